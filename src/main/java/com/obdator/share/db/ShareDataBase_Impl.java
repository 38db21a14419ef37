/*
 * Implements the share database on Room, with a single table, `quick_transfer_table`. Room first
 * calls createOpenHelper, which wraps a schema delegate at version 2. That delegate creates, drops
 * and validates the table and fans lifecycle events out to any registered callbacks. The
 * invalidation tracker observes the same table, and onOpen initialises it once the connection is
 * open. The single DAO is built lazily and shared by every caller of getQuickTransferDao.
 */
package com.obdator.share.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.transfer.db.QuickTransferFileDao;
import app.transfer.db.QuickTransferFileDaoImpl;

public final class ShareDataBase_Impl extends ShareDataBase {
  /**
   * Volatile so the unsynchronised fast path in getQuickTransferDao never sees a half-built DAO
   * published by another thread.
   */
  public volatile QuickTransferFileDaoImpl quickTransferFileDao;
  
  @Override
  public final QuickTransferFileDao getQuickTransferDao() {
    QuickTransferFileDaoImpl quickTransferFileDao;
    if (this.quickTransferFileDao != null)
      return this.quickTransferFileDao; 
    // Double-checked locking: the second null test under the lock stops two racing threads from
    // each creating a DAO, so exactly one instance serves this database.
    synchronized (this) {
      if (this.quickTransferFileDao == null)
        this.quickTransferFileDao = new QuickTransferFileDaoImpl(this); 
      quickTransferFileDao = this.quickTransferFileDao;
      return quickTransferFileDao;
    } 
  }
  
  @Override
  public final void clearAllTables() {
    // Room's check rejects this call on the main thread unless the builder allowed main-thread
    // queries, because the delete and VACUUM below can block.
    super.assertNotMainThread();
    SupportSQLiteDatabase supportSQLiteDatabase = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      supportSQLiteDatabase.execSQL("DELETE FROM `quick_transfer_table`");
      super.setTransactionSuccessful();
      return;
    } finally {
      // Runs even when the DELETE throws, so the transaction is always closed before the cleanup
      // steps.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages back into the main file, so the deleted
      // rows are gone from disk and not just from the log.
      supportSQLiteDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped if an outer transaction is
      // still open on this connection.
      if (!supportSQLiteDatabase.inTransaction())
        supportSQLiteDatabase.execSQL("VACUUM"); 
    } 
  }
  
  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so both maps stay empty; the table list must name every
    // table whose changes observers should hear about.
    HashMap<String, String> shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[] { "quick_transfer_table" });
  }
  
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version; opening an older file triggers migration, and none is supplied
    // here, so a destructive migration would have to be allowed elsewhere.
    RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
          @Override
          public final void createAllTables(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `quick_transfer_table` (`fileUUID` TEXT NOT NULL, `fileName` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `mimeType` TEXT NOT NULL, `fileType` INTEGER NOT NULL, `fileThumbnail` TEXT NOT NULL, `senderIp` TEXT NOT NULL, `senderName` TEXT NOT NULL, `senderHead` INTEGER NOT NULL, `isSend` INTEGER NOT NULL, `transferFilePath` TEXT NOT NULL, `state` INTEGER NOT NULL, `transferLength` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `beginTime` INTEGER NOT NULL, `completeTime` INTEGER NOT NULL, `speed` INTEGER NOT NULL, `toName` TEXT NOT NULL, `connectedTime` INTEGER NOT NULL, `sendOrReceiveTime` INTEGER NOT NULL, PRIMARY KEY(`fileUUID`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Row 42 records the identity hash; on open Room compares it with the first hash
            // passed to RoomOpenHelper below, so the two values must stay identical.
            database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c97dd850cb572c5b4ba5952094c512f')");
          }
          
          @Override
          public final void dropAllTables(SupportSQLiteDatabase database) {
            // Called on destructive migration: the table is dropped and then recreated by
            // createAllTables, losing all stored transfers, so callbacks are told first.
            database.execSQL("DROP TABLE IF EXISTS `quick_transfer_table`");
            List<? extends RoomDatabase.Callback> list = ShareDataBase_Impl.this.mCallbacks;
            if (list != null) {
              int size = list.size();
              for (int index = 0; index < size; index++)
                ((RoomDatabase.Callback)ShareDataBase_Impl.this.mCallbacks.get(index))
                  .onDestructiveMigration(database); 
            } 
          }
          
          @Override
          public final void onCreate(SupportSQLiteDatabase database) {
            List<? extends RoomDatabase.Callback> list = ShareDataBase_Impl.this.mCallbacks;
            if (list != null) {
              int size = list.size();
              for (int index = 0; index < size; index++)
                ((RoomDatabase.Callback)ShareDataBase_Impl.this.mCallbacks.get(index))
                  .onCreate(database); 
            } 
          }
          
          @Override
          public final void onOpen(SupportSQLiteDatabase database) {
            // mDatabase must be set before the tracker is initialised, because the tracker works
            // against this open connection.
            ShareDataBase_Impl.this.mDatabase = database;
            ShareDataBase_Impl.this.internalInitInvalidationTracker(database);
            List<? extends RoomDatabase.Callback> list = ShareDataBase_Impl.this.mCallbacks;
            if (list != null) {
              int size = list.size();
              for (int index = 0; index < size; index++)
                ((RoomDatabase.Callback)ShareDataBase_Impl.this.mCallbacks.get(index))
                  .onOpen(database); 
            } 
          }
          
          @Override
          public final void onPostMigrate(SupportSQLiteDatabase database) {}
          
          @Override
          public final void onPreMigrate(SupportSQLiteDatabase database) {
            // Removes FTS sync triggers before migration so they do not fire while tables are
            // rewritten.
            DBUtil.dropFtsSyncTriggers(database);
          }
          
          @Override
          public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase database) {
            // Each column is built from name, type, not-null flag and primary-key position. Only
            // fileUUID has position 1, matching PRIMARY KEY(`fileUUID`) in createAllTables. Any
            // change to the CREATE statement must be mirrored here, or validation fails.
            HashMap<String, TableInfo.Column> columns = new HashMap<>(20);
            columns.put("fileUUID", new TableInfo.Column("fileUUID", "TEXT", true, 1, null, 1));
            columns.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, 1));
            columns.put("fileSize", new TableInfo.Column("fileSize", "INTEGER", true, 0, null, 1));
            columns.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0, null, 1));
            columns.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, 1));
            columns.put("fileThumbnail", new TableInfo.Column("fileThumbnail", "TEXT", true, 0, null, 1));
            columns.put("senderIp", new TableInfo.Column("senderIp", "TEXT", true, 0, null, 1));
            columns.put("senderName", new TableInfo.Column("senderName", "TEXT", true, 0, null, 1));
            columns.put("senderHead", new TableInfo.Column("senderHead", "INTEGER", true, 0, null, 1));
            columns.put("isSend", new TableInfo.Column("isSend", "INTEGER", true, 0, null, 1));
            columns.put("transferFilePath", new TableInfo.Column("transferFilePath", "TEXT", true, 0, null, 1));
            columns.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
            columns.put("transferLength", new TableInfo.Column("transferLength", "INTEGER", true, 0, null, 1));
            columns.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
            columns.put("beginTime", new TableInfo.Column("beginTime", "INTEGER", true, 0, null, 1));
            columns.put("completeTime", new TableInfo.Column("completeTime", "INTEGER", true, 0, null, 1));
            columns.put("speed", new TableInfo.Column("speed", "INTEGER", true, 0, null, 1));
            columns.put("toName", new TableInfo.Column("toName", "TEXT", true, 0, null, 1));
            columns.put("connectedTime", new TableInfo.Column("connectedTime", "INTEGER", true, 0, null, 1));
            columns.put("sendOrReceiveTime", new TableInfo.Column("sendOrReceiveTime", "INTEGER", true, 0, null, 1));
            HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
            HashSet<TableInfo.Index> indices = new HashSet<>(0);
            TableInfo expected = new TableInfo("quick_transfer_table", columns, foreignKeys, indices);
            TableInfo existing = TableInfo.read(database, "quick_transfer_table");
            // A mismatch of any column, key or index makes Room fail the open with this
            // expected-versus-found message, so the table is never used with an unexpected layout.
            if (!expected.equals(existing))
              return new RoomOpenHelper.ValidationResult(false, "quick_transfer_table(com.obdator.share.db.QuickTransferFileEntity).\n Expected:\n" + expected + "\n Found:\n" + existing); 
            return new RoomOpenHelper.ValidationResult(true, null);
          }
        },"3c97dd850cb572c5b4ba5952094c512f","cc13deb6a8b3d3a3045437caf66f082c");
    SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    // A null name gives an in-memory database that disappears when closed.
    builder = builder.name(configuration.name);
    builder = builder.callback(roomOpenHelper);
    return configuration.sqliteOpenHelperFactory
      .create(builder.build());
  }
  
  @Override
  public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
    // Returns an empty list because no automatic migrations are declared.
    return Arrays.asList(new Migration[0]);
  }
  
  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }
  
  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
    // Registers the DAO with an empty list, meaning it needs no type converters.
    hashMap.put(QuickTransferFileDao.class, Collections.emptyList());
    return hashMap;
  }
}
