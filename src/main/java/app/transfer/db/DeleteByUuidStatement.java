/*
 * Supplies the shared, parameterized Room statement that deletes quick_transfer_table rows whose
 * fileUUID equals the single bound argument.
 */
package app.transfer.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByUuidStatement extends SharedSQLiteStatement {
    public DeleteByUuidStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM quick_transfer_table WHERE fileUUID=?";
    }
}
