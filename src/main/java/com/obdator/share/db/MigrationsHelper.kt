/*
 * Upgrades the quick_transfer_table schema from version 1 to version 2 by adding three non-null
 * columns.
 */
package com.obdator.share.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MigrationsHelper {
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Each column needs NOT NULL with a DEFAULT so that existing rows are filled with ''
            // or 0 when Room opens a version-1 file.
            database.execSQL("ALTER TABLE quick_transfer_table ADD COLUMN toName TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE quick_transfer_table ADD COLUMN connectedTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE quick_transfer_table ADD COLUMN sendOrReceiveTime INTEGER NOT NULL DEFAULT 0")
        }
    }
}
