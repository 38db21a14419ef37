/*
 * Runs on AdLimitManager's handler thread: inserts newly triggered limit rows, then deletes rows
 * whose limit has run out. Insert and delete use separate transactions. The expiry scan reads
 * owner.records, the list LimitListObserver last installed, rather than the rows just inserted.
 */
package com.lanbelor.ads.config.limit;

import ads.db.dao.LimitPlatformDaoImpl;

import ad.model.LimitPlatform;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PersistLimitsTask implements Runnable {

    public final AdLimitManager owner;
    public final List records;

    public PersistLimitsTask(AdLimitManager owner, ArrayList records) {
        this.owner = owner;
        this.records = records;
    }

    @Override
    public final void run() {
        if (this.records.size() > 0) {
            LimitPlatformDaoImpl daoImpl = (LimitPlatformDaoImpl) owner.dao;
            RoomDatabase db = daoImpl.__db;
            db.assertNotSuspendingTransaction();
            db.beginTransaction();
            try {
                daoImpl.__insertionAdapterOfLimitPlatform.insert(this.records);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        List<LimitPlatform> expired = new ArrayList<>();
        // Iterating a CopyOnWriteArrayList walks a snapshot, so if the observer swaps in a new
        // list meanwhile, this loop is not disturbed.
        Iterator<LimitPlatform> iterator = owner.records.iterator();

        while (iterator.hasNext()) {
            LimitPlatform protocol = iterator.next();
            if (protocol != null) {
                // 如果 限制开始时间 + 限制时长 (就是限制结束时间戳) 不大于 当前时间: 则是过期
                if (protocol.limitStartTimestamp + protocol.limitDuration <= System.currentTimeMillis()) {
                    expired.add(protocol);
                }
            }
        }

        if (expired.size() > 0) {
            LimitPlatformDaoImpl daoImpl = (LimitPlatformDaoImpl) owner.dao;
            RoomDatabase db = daoImpl.__db;
            db.assertNotSuspendingTransaction();
            db.beginTransaction();
            try {
                daoImpl.__deletionAdapterOfLimitPlatform.handleMultiple(expired);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

    }
}
