/*
 * Deletes the quick_transfer_table row matching one fileUUID as a Room callable. It borrows the
 * DAO's shared delete statement, binds the key, runs the delete inside a transaction and hands the
 * statement back.
 */
package app.transfer.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteByUuidCallable implements Callable {
    public final QuickTransferFileDaoImpl dao;
    public final String fileUUID;

    public DeleteByUuidCallable(QuickTransferFileDaoImpl quickTransferFileDaoImpl, String str) {
        this.dao = quickTransferFileDaoImpl;
        this.fileUUID = str;
    }

    @Override
    public Object call() throws Exception {
        SupportSQLiteStatement acquire = this.dao.deleteByUuidStatement.acquire();
        String str = this.fileUUID;
        // A null UUID is bound as SQL NULL, and since "fileUUID=?" never matches NULL, that call
        // deletes nothing.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.dao.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.database.endTransaction();
            // The release sits in the finally block after endTransaction, so the pooled statement
            // goes back even when the delete throws.
            this.dao.deleteByUuidStatement.release(acquire);
        }
    }
}
