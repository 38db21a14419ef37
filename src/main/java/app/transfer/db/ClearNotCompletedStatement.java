/*
 * Supplies a shared, reusable Room delete statement that removes every quick_transfer_table row
 * whose state column holds any value other than 2.
 */
package app.transfer.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearNotCompletedStatement extends SharedSQLiteStatement {
    public ClearNotCompletedStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM quick_transfer_table WHERE state != 2";
    }
}
