/*
 * Binds a QuickTransferFileEntity into Room's keyed update statement for quick_transfer_table.
 * QuickTransferFileDaoImpl.updateFile calls handle inside its transaction, and Room's base adapter
 * acquires the shared statement, calls bind, executes the statement and releases it. The first 20
 * bindings repeat the insert adapter's order, and a 21st placeholder selects the row.
 */
package app.transfer.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obdator.share.db.QuickTransferFileEntity;

public final class QuickTransferFileUpdateAdapter extends EntityDeletionOrUpdateAdapter<QuickTransferFileEntity> {
    public QuickTransferFileUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        // UPDATE OR ABORT undoes this statement's changes and raises an error on a constraint
        // conflict. Every column, fileUUID included, is rewritten. For example, an entity with
        // UUID "x" overwrites all 20 columns of row "x"; if no row has "x", no row changes.
        return "UPDATE OR ABORT `quick_transfer_table` SET `fileUUID` = ?,`fileName` = ?,`fileSize` = ?,`mimeType` = ?,`fileType` = ?,`fileThumbnail` = ?,`senderIp` = ?,`senderName` = ?,`senderHead` = ?,`isSend` = ?,`transferFilePath` = ?,`state` = ?,`transferLength` = ?,`createTime` = ?,`beginTime` = ?,`completeTime` = ?,`speed` = ?,`toName` = ?,`connectedTime` = ?,`sendOrReceiveTime` = ? WHERE `fileUUID` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, QuickTransferFileEntity entity) {
        // Nullable text fields are bound as SQL NULL when their getter returns null, because
        // bindString expects a non-null value.
        if (entity.getFileUUID() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, entity.getFileUUID());
        }
        if (entity.getFileName() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, entity.getFileName());
        }
        supportSQLiteStatement.bindLong(3, entity.getFileSize());
        if (entity.getMimeType() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, entity.getMimeType());
        }
        supportSQLiteStatement.bindLong(5, entity.getFileType());
        if (entity.getFileThumbnail() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, entity.getFileThumbnail());
        }
        if (entity.getSenderIp() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, entity.getSenderIp());
        }
        if (entity.getSenderName() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, entity.getSenderName());
        }
        supportSQLiteStatement.bindLong(9, entity.getSenderHead());
        // The boolean is written as 1 or 0, the encoding the DAO's readers and the isSend filter
        // expect.
        supportSQLiteStatement.bindLong(10, entity.isSend() ? 1L : 0L);
        if (entity.getTransferFilePath() == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, entity.getTransferFilePath());
        }
        // State is written as the raw integer that the DAO's queries compare against 2.
        supportSQLiteStatement.bindLong(12, entity.getState());
        supportSQLiteStatement.bindLong(13, entity.getTransferLength());
        supportSQLiteStatement.bindLong(14, entity.getCreateTime());
        supportSQLiteStatement.bindLong(15, entity.getBeginTime());
        supportSQLiteStatement.bindLong(16, entity.getCompleteTime());
        supportSQLiteStatement.bindLong(17, entity.getSpeed());
        if (entity.getToName() == null) {
            supportSQLiteStatement.bindNull(18);
        } else {
            supportSQLiteStatement.bindString(18, entity.getToName());
        }
        supportSQLiteStatement.bindLong(19, entity.getConnectedTime());
        supportSQLiteStatement.bindLong(20, entity.getSendOrReceiveTime());
        // Key for the WHERE clause
        if (entity.getFileUUID() == null) {
            // Placeholder 21 binds the same value as placeholder 1, so the row keeps its key while
            // every other column is overwritten. With a null UUID, "fileUUID = NULL" never matches
            // and nothing is updated.
            supportSQLiteStatement.bindNull(21);
        } else {
            supportSQLiteStatement.bindString(21, entity.getFileUUID());
        }
    }
}
