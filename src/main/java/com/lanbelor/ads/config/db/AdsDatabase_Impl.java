/*
 * Room implementation of the ads database. It builds the open helper that creates, drops, opens
 * and validates the two tables at version 3, and it sets up change tracking for them. It also
 * clears both tables, and it hands out one lazily created DAO of each kind per database object.
 */
package com.lanbelor.ads.config.db;

import ads.db.dao.ImpressionDao;
import ads.db.dao.ImpressionDaoImpl;
import ads.db.dao.LimitPlatformDao;
import ads.db.dao.LimitPlatformDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AdsDatabase_Impl
extends AdsDatabase {
    public volatile LimitPlatformDaoImpl limitPlatformDaoImpl;
    public volatile ImpressionDaoImpl adImpressionDaoImpl;

    /**
     * Wraps the schema delegate in a RoomOpenHelper and passes it as the callback to the
     * configured SQLite helper factory. Room then calls the delegate's hooks as the file is
     * created, migrated or opened.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The delegate version 3 must match the @Database version. The first hash string must
        // equal the identity hash that createAllTables stores, or Room treats the stored schema as
        // a mismatch.
        RoomOpenHelper openHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(3){

            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // A fresh install gets the full version 3 tables here and skips both migrations.
                // The column set of each table must therefore match what the migrations produce
                // and what onValidateSchema expects.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `limit_platforms` (`platform_id` TEXT NOT NULL, `limit_start_timestamp` INTEGER NOT NULL, `limit_duration` INTEGER NOT NULL, PRIMARY KEY(`platform_id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `AdImpressionInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chain_id` TEXT, `ad_format` INTEGER NOT NULL, `placement_id` TEXT, `platform_id` INTEGER NOT NULL, `unit_id` TEXT, `value` REAL NOT NULL, `timestamp` INTEGER NOT NULL)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 of room_master_table records the schema identity. It is later read back
                // and compared with the hash that was passed to RoomOpenHelper.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '13720760aacd6ea76419207f48733d9c')");
            }

            // Runs on destructive migration. It drops both tables and then notifies each
            // registered callback with the same database handle.
            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `limit_platforms`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `AdImpressionInfo`");
                if (AdsDatabase_Impl.this.mCallbacks != null) {
                    int size = AdsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback)AdsDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            // Notifies each registered callback after the tables exist in a new file. A null
            // callback list is skipped.
            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (AdsDatabase_Impl.this.mCallbacks != null) {
                    int size = AdsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback)AdsDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database handle and the invalidation tracker are set before the callbacks
                // run, so a callback that queries or observes tables in onOpen already finds them
                // ready.
                AdsDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                AdsDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (AdsDatabase_Impl.this.mCallbacks != null) {
                    int size = AdsDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; ++i) {
                        ((RoomDatabase.Callback)AdsDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Removes FTS sync triggers before a migration runs. This schema declares no FTS
            // tables.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            // Builds the expected TableInfo for each table, reads the real one from the file, and
            // compares them. It returns a failure for the first table that differs, with both
            // versions in the message, and it succeeds only if both tables match.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(3);
                // Column arguments are name, type affinity, not-null, primary-key position (0 if
                // none), default value and how it was created. Here platform_id is the one
                // primary-key column, at position 1.
                hashMap.put("platform_id", new TableInfo.Column("platform_id", "TEXT", true, 1, null, 1));
                hashMap.put("limit_start_timestamp", new TableInfo.Column("limit_start_timestamp", "INTEGER", true, 0, null, 1));
                hashMap.put("limit_duration", new TableInfo.Column("limit_duration", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
                TableInfo tableInfo = new TableInfo("limit_platforms", hashMap, hashSet, hashSet2);
                TableInfo tableInfo2 = TableInfo.read(supportSQLiteDatabase, "limit_platforms");
                if (!tableInfo.equals(tableInfo2)) return new RoomOpenHelper.ValidationResult(false, "limit_platforms(com.lanbelor.ads.config.db.bean.LimitPlatform).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
                HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(8);
                // In this table only id is a key column. The text columns allow null, and the
                // other numeric columns are NOT NULL.
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("chain_id", new TableInfo.Column("chain_id", "TEXT", false, 0, null, 1));
                hashMap2.put("ad_format", new TableInfo.Column("ad_format", "INTEGER", true, 0, null, 1));
                hashMap2.put("placement_id", new TableInfo.Column("placement_id", "TEXT", false, 0, null, 1));
                hashMap2.put("platform_id", new TableInfo.Column("platform_id", "INTEGER", true, 0, null, 1));
                hashMap2.put("unit_id", new TableInfo.Column("unit_id", "TEXT", false, 0, null, 1));
                hashMap2.put("value", new TableInfo.Column("value", "REAL", true, 0, null, 1));
                hashMap2.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet4 = new HashSet<>(0);
                TableInfo tableInfo3 = new TableInfo("AdImpressionInfo", hashMap2, hashSet3, hashSet4);
                TableInfo tableInfo4 = TableInfo.read(supportSQLiteDatabase, "AdImpressionInfo");
                if (tableInfo3.equals(tableInfo4)) return new RoomOpenHelper.ValidationResult(true, null);
                return new RoomOpenHelper.ValidationResult(false, "AdImpressionInfo(com.lanbelor.ads.config.db.bean.AdImpressionInfo).\n Expected:\n" + tableInfo3 + "\n Found:\n" + tableInfo4);
            }
        }, "13720760aacd6ea76419207f48733d9c", "4659e45ff7777d585fd9ecfd5456d59a");
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(openHelper).build();
        SupportSQLiteOpenHelper supportSQLiteOpenHelper = databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
        return supportSQLiteOpenHelper;
    }

    /**
     * No view tables or shadow tables are mapped, so change notifications cover just the two named
     * tables.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "limit_platforms", "AdImpressionInfo");
    }

    @Override
    public void clearAllTables() {
        // Runs the deletes on the writable database and refuses the main thread, because this
        // blocking work would stall the UI.
        super.assertNotMainThread();
        SupportSQLiteDatabase supportSQLiteDatabase = super.getOpenHelper().getWritableDatabase();
        // Both deletes run in one transaction, so a failure leaves neither table cleared.
        try {
            super.beginTransaction();
            supportSQLiteDatabase.execSQL("DELETE FROM `limit_platforms`");
            supportSQLiteDatabase.execSQL("DELETE FROM `AdImpressionInfo`");
            super.setTransactionSuccessful();
        }
        finally {
            // The transaction ends even when a delete throws. Without setTransactionSuccessful the
            // deletes are rolled back.
            super.endTransaction();
            // The full WAL checkpoint writes the logged changes back into the main file, so the
            // VACUUM that follows can reclaim the freed space.
            supportSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if (!supportSQLiteDatabase.inTransaction()) {
                supportSQLiteDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Lazy double-checked creation. The volatile field lets the fast path return without locking,
     * and the locked recheck keeps two threads from creating two DAOs.
     */
    @Override
    public ImpressionDao getAdImpressionDao() {
        if (this.adImpressionDaoImpl != null) {
            return this.adImpressionDaoImpl;
        }
        synchronized (this) {
            if (this.adImpressionDaoImpl == null) {
                this.adImpressionDaoImpl = new ImpressionDaoImpl(this);
            }
            return this.adImpressionDaoImpl;
        }
    }

    /**
     * Same double-checked pattern as getAdImpressionDao, so this database object has at most one
     * platform-limit DAO.
     */
    @Override
    public LimitPlatformDao getLimitPlatformDao() {
        if (this.limitPlatformDaoImpl != null) {
            return this.limitPlatformDaoImpl;
        }
        synchronized (this) {
            if (this.limitPlatformDaoImpl == null) {
                this.limitPlatformDaoImpl = new LimitPlatformDaoImpl(this);
            }
            return this.limitPlatformDaoImpl;
        }
    }

}
