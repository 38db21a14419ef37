/*
 * Clears every stored limit row in one transaction, using the DAO implementation's prepared clear
 * statement directly. AdLimitManager posts it to its handler thread when a strategy payload asks
 * for overwrite.
 */
package com.lanbelor.ads.config.limit;

import ads.db.dao.LimitPlatformDaoImpl;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteAllLimitsTask implements Runnable {

    public final AdLimitManager owner;

    public DeleteAllLimitsTask(AdLimitManager owner) {
        this.owner = owner;
    }

    /**
     * 移除所有数据
     * */
    @Override
    public final void run() {
        LimitPlatformDaoImpl daoImpl = (LimitPlatformDaoImpl) this.owner.dao;
        RoomDatabase db = daoImpl.__db;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement deleteAllStatement = daoImpl.__preparedStmtOfClearLimitPlatforms;
        // The acquired statement is released in the finally block even if the delete throws, so
        // the shared statement stays reusable.
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAllStatement.release(statement);
        }
    }
}
