/*
 * Builds one shared Room database file, any_share.db, at schema version 2 and gives access to its
 * quick-transfer DAO. Callers go through getDatabase, which creates the instance lazily under
 * double-checked locking and registers the 1-to-2 migration so that an older file can be upgraded.
 */
package com.obdator.share.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.transfer.db.QuickTransferFileDao

/**
 * 主数据库
 */
@Database(entities = [QuickTransferFileEntity::class], version = 2)
abstract class ShareDataBase : RoomDatabase() {

    /**
     * 获取快速传输dao对象
     */
    abstract fun getQuickTransferDao(): QuickTransferFileDao

    companion object {
        @Volatile
        private var INSTANCE: ShareDataBase? = null

        fun getDatabase(context: Context): ShareDataBase {
            // Using the application context keeps the singleton from holding an Activity.
            val application = context.applicationContext;
            if (INSTANCE == null) {
                synchronized(this) {
                    // The check is repeated inside the lock because another thread may have built
                    // the instance while this one was waiting.
                    if (INSTANCE == null) {
                        INSTANCE = Room.databaseBuilder(
                            application,
                            ShareDataBase::class.java,
                            "any_share.db"
                        ).addMigrations(MigrationsHelper.MIGRATION_1_2).build()

                    }
                }
            }
            return INSTANCE!!
        }
    }

}
