/*
 * Provides Room data access for quick_transfer_table rows mapped to QuickTransferFileEntity.
 * Inserts and updates go through the two entity adapters, and deletes go through two shared
 * statements, each wrapped in a transaction on one RoomDatabase. The two observe methods return
 * LiveData from the invalidation tracker, which reruns a cursor-to-entity mapping whenever the
 * table changes while the data is observed. All helpers are built once in the constructor around
 * the same database, and every acquire of a shared statement is paired with a release in a finally
 * block. deleteByUuid is the only suspending method; it hands DeleteByUuidCallable to
 * CoroutinesRoom.
 */
package app.transfer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obdator.share.db.QuickTransferFileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class QuickTransferFileDaoImpl implements QuickTransferFileDao {
    /**
     * This is the one database that every adapter, statement and query here runs against.
     * DeleteByUuidCallable reads it, together with deleteByUuidStatement, from outside this class.
     */
    public final RoomDatabase database;
    public final QuickTransferFileInsertAdapter insertionAdapter;
    public final ClearNotCompletedStatement clearNotCompletedStatement;
    /**
     * No method of this class runs this statement directly; DeleteByUuidCallable acquires and
     * releases it for deleteByUuid.
     */
    public final DeleteByUuidStatement deleteByUuidStatement;
    public final QuickTransferFileUpdateAdapter updateAdapter;

    /**
     * Each helper is created once with the same database, so statement pools and transactions are
     * all tied to that instance.
     */
    public QuickTransferFileDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new QuickTransferFileInsertAdapter(roomDatabase);
        this.updateAdapter = new QuickTransferFileUpdateAdapter(roomDatabase);
        this.clearNotCompletedStatement = new ClearNotCompletedStatement(roomDatabase);
        this.deleteByUuidStatement = new DeleteByUuidStatement(roomDatabase);
    }

    @Override
    public void insertFile(QuickTransferFileEntity file) {
        // This is Room's check that a blocking call like this one is not made from inside a
        // suspending transaction on the current thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter's INSERT OR REPLACE replaces a row that conflicts on a unique column
            // instead of failing. setTransactionSuccessful is reached only if the insert did not
            // throw, and endTransaction in the finally block then commits or rolls back.
            this.insertionAdapter.insert(file);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateFile(QuickTransferFileEntity file) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle runs UPDATE OR ABORT keyed by the entity's fileUUID. An entity whose UUID
            // matches no row changes nothing and does not throw.
            this.updateAdapter.handle(file);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<QuickTransferFileEntity>> observeFilesBySend(boolean isSend) {
        // The pooled query is bound once here, so this LiveData reruns with the same isSend value
        // for its whole life. It returns only rows whose state is 2, newest createTime first.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM quick_transfer_table WHERE state = 2 AND isSend = ? ORDER BY createTime DESC", 1);
        // The flag is bound as 1 or 0 to match the adapters' encoding. For example, true binds 1
        // and selects only rows stored with isSend = 1.
        acquire.bindLong(1, isSend ? 1L : 0L);
        // The tracker reruns the callable on a background executor whenever quick_transfer_table
        // is invalidated while the LiveData is active. The false argument means the query is not
        // wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"quick_transfer_table"}, false, new Callable<List<QuickTransferFileEntity>>() {
            // The pooled query is returned only when the garbage collector finalizes this
            // callable, that is after the LiveData is no longer referenced. Until then the bound
            // query belongs to this LiveData.
            protected void finalize() {
                acquire.release();
            }

            @Override
            public List<QuickTransferFileEntity> call() throws Exception {
                String string;
                String str;
                String string2;
                // The cursor is read directly rather than copied (false), and no cancellation
                // signal is passed (null).
                Cursor query = DBUtil.query(QuickTransferFileDaoImpl.this.database, acquire, false, null);
                try {
                    // Column positions are looked up by name on every run, so the order of SELECT
                    // * does not matter. A missing column makes the lookup throw instead of
                    // reading the wrong data.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fileUUID");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "fileName");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "fileSize");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "mimeType");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "fileType");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "fileThumbnail");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "senderIp");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "senderName");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "senderHead");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "isSend");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "transferFilePath");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "state");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "transferLength");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "createTime");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "beginTime");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "completeTime");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "speed");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "toName");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "connectedTime");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "sendOrReceiveTime");
                    // The list is presized to the row count. An empty result yields an empty list,
                    // never null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (true) {
                        // The loop exits only through this return once the cursor is exhausted.
                        // The finally block closes the cursor on both the normal and the exception
                        // path.
                        if (!query.moveToNext()) {
                            return arrayList;
                        }
                        // Text columns are checked with isNull before getString so stored NULLs
                        // come back as null. The numeric columns below are read without that
                        // check.
                        if (query.isNull(columnIndexOrThrow)) {
                            string = null;
                        } else {
                            string = query.getString(columnIndexOrThrow);
                        }
                        if (query.isNull(columnIndexOrThrow2)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow2);
                        }
                        long j = query.getLong(columnIndexOrThrow3);
                        if (query.isNull(columnIndexOrThrow4)) {
                            string2 = null;
                        } else {
                            string2 = query.getString(columnIndexOrThrow4);
                        }
                        int i = query.getInt(columnIndexOrThrow5);
                        String string3 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        String string4 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        String string5 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                        int i2 = query.getInt(columnIndexOrThrow9);
                        // Any nonzero stored value reads as true, for example 1 becomes true and 0
                        // becomes false.
                        boolean z = query.getInt(columnIndexOrThrow10) != 0;
                        String string6 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                        int i5 = query.getInt(columnIndexOrThrow12);
                        long j2 = query.getLong(columnIndexOrThrow13);
                        long j3 = query.getLong(columnIndexOrThrow14);
                        long j4 = query.getLong(columnIndexOrThrow15);
                        long j5 = query.getLong(columnIndexOrThrow16);
                        long j6 = query.getLong(columnIndexOrThrow17);
                        // The constructor takes the first 17 columns in table order, fileUUID
                        // through speed. toName, connectedTime and sendOrReceiveTime are not
                        // constructor parameters and are set just after.
                        QuickTransferFileEntity quickTransferFileEntity = new QuickTransferFileEntity(string, str, j, string2, i, string3, string4, string5, i2, z, string6, i5, j2, j3, j4, j5, j6);
                        quickTransferFileEntity.setToName(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                        quickTransferFileEntity.setConnectedTime(query.getLong(columnIndexOrThrow19));
                        quickTransferFileEntity.setSendOrReceiveTime(query.getLong(columnIndexOrThrow20));
                        arrayList.add(quickTransferFileEntity);
                    }
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public LiveData<List<QuickTransferFileEntity>> observeFilesSince(long since) {
        // This query covers all states and both directions, oldest first. For example, with since
        // = 1000 it returns rows created at 1000 and 1500 but not at 999.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM quick_transfer_table WHERE createTime >= ? ORDER BY createTime", 1);
        acquire.bindLong(1, since);
        // The mapping below is the same as in observeFilesBySend, line for line, so a column
        // change in the table needs both copies updated.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"quick_transfer_table"}, false, new Callable<List<QuickTransferFileEntity>>() {
            protected void finalize() {
                acquire.release();
            }

            @Override
            public List<QuickTransferFileEntity> call() throws Exception {
                String string;
                String str;
                String string2;
                // The query is bound only once, so every rerun uses the same since value.
                Cursor query = DBUtil.query(QuickTransferFileDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "fileUUID");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "fileName");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "fileSize");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "mimeType");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "fileType");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "fileThumbnail");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "senderIp");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "senderName");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "senderHead");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "isSend");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "transferFilePath");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "state");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "transferLength");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "createTime");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "beginTime");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "completeTime");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "speed");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "toName");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "connectedTime");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "sendOrReceiveTime");
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (true) {
                        if (!query.moveToNext()) {
                            return arrayList;
                        }
                        if (query.isNull(columnIndexOrThrow)) {
                            string = null;
                        } else {
                            string = query.getString(columnIndexOrThrow);
                        }
                        if (query.isNull(columnIndexOrThrow2)) {
                            str = null;
                        } else {
                            str = query.getString(columnIndexOrThrow2);
                        }
                        long j = query.getLong(columnIndexOrThrow3);
                        if (query.isNull(columnIndexOrThrow4)) {
                            string2 = null;
                        } else {
                            string2 = query.getString(columnIndexOrThrow4);
                        }
                        int i = query.getInt(columnIndexOrThrow5);
                        String string3 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        String string4 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        String string5 = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                        int i2 = query.getInt(columnIndexOrThrow9);
                        boolean z = query.getInt(columnIndexOrThrow10) != 0;
                        String string6 = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                        int i5 = query.getInt(columnIndexOrThrow12);
                        long j2 = query.getLong(columnIndexOrThrow13);
                        long j3 = query.getLong(columnIndexOrThrow14);
                        long j4 = query.getLong(columnIndexOrThrow15);
                        long j5 = query.getLong(columnIndexOrThrow16);
                        long j6 = query.getLong(columnIndexOrThrow17);
                        QuickTransferFileEntity quickTransferFileEntity = new QuickTransferFileEntity(string, str, j, string2, i, string3, string4, string5, i2, z, string6, i5, j2, j3, j4, j5, j6);
                        quickTransferFileEntity.setToName(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                        quickTransferFileEntity.setConnectedTime(query.getLong(columnIndexOrThrow19));
                        quickTransferFileEntity.setSendOrReceiveTime(query.getLong(columnIndexOrThrow20));
                        arrayList.add(quickTransferFileEntity);
                    }
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public void deleteUnfinished() {
        // The shared statement is acquired before the transaction begins and released in the
        // finally block after it ends, so the pool gets it back even if the delete fails.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.clearNotCompletedStatement.acquire();
        this.database.beginTransaction();
        try {
            // Rows with state NULL survive, because NULL != 2 is not true in SQL. Only rows with a
            // non-null state other than 2 are removed.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearNotCompletedStatement.release(acquire);
        }
    }

    @Override
    public Object deleteByUuid(String str, Continuation<? super Unit> completion) {
        // The Object return follows the Kotlin suspend-function convention: the result is either
        // Unit or a suspension marker, with completion resumed later. The true argument makes
        // CoroutinesRoom run the callable on Room's transaction executor, and the callable opens
        // its own transaction there.
        return CoroutinesRoom.execute(this.database, true, new DeleteByUuidCallable(this, str), completion);
    }
}
