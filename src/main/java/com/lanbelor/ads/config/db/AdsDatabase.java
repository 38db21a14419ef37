/*
 * Defines the library's Room database of platform limits and ad impressions at schema version 3,
 * with migrations from versions 1 and 2. getInstance builds it lazily as one process-wide object
 * that all callers share.
 */
package com.lanbelor.ads.config.db;

import android.content.Context;

import androidx.annotation.RestrictTo;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ad.model.AdImpressionInfo;
import ad.model.LimitPlatform;
import ads.db.dao.ImpressionDao;
import ads.db.dao.LimitPlatformDao;

@Database(entities={LimitPlatform.class, AdImpressionInfo.class}, version=3)
@RestrictTo(value=RestrictTo.Scope.LIBRARY)
public abstract class AdsDatabase
extends RoomDatabase {
    public static AdsDatabase instance;
    // Brings a version 1 file up to version 2 by creating the impression table with only its first
    // four columns. The columns added in version 3 arrive in the next migration.
    public static final Migration migration1To2 = new Migration(1, 2){

        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `AdImpressionInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`unit_id` TEXT,`value` REAL NOT NULL,`timestamp` INTEGER NOT NULL)");
        }
    };
    public static final Migration migration2To3 = new Migration(2, 3){

        @Override
        public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            supportSQLiteDatabase.execSQL("ALTER TABLE `AdImpressionInfo` ADD COLUMN `chain_id` TEXT");
            // SQLite needs a default value when it adds a NOT NULL column to a table that already
            // has rows, so both integer columns default to 0.
            supportSQLiteDatabase.execSQL("ALTER TABLE `AdImpressionInfo` ADD  COLUMN `ad_format` INTEGER DEFAULT 0 NOT NULL");
            supportSQLiteDatabase.execSQL("ALTER TABLE `AdImpressionInfo` ADD COLUMN `placement_id` TEXT");
            supportSQLiteDatabase.execSQL("ALTER TABLE `AdImpressionInfo` ADD COLUMN `platform_id` INTEGER DEFAULT 0 NOT NULL");
        }
    };

    public static AdsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AdsDatabase.class) {
                if (instance == null) {
                    // The application context is used so that the database does not hold on to an
                    // activity. Both migrations are registered, so a version 1 file runs 1→2 and
                    // then 2→3. Opening fails if a migration is missing or if the result does not
                    // match the schema that the implementation class validates.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AdsDatabase.class, "_lib_ads.db").addMigrations(migration1To2).addMigrations(migration2To3).build();
                }
            }
        }
        return instance;
    }

    public abstract ImpressionDao getAdImpressionDao();

    public abstract LimitPlatformDao getLimitPlatformDao();
}
