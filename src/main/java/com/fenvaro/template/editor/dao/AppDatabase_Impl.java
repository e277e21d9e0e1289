/*
 * Opens the template likes database through a RoomOpenHelper. Its delegate creates the LikeData
 * and master tables, records the database on open and checks the table's shape against the
 * LikeData entity. The same class supplies the invalidation tracker, table clearing and one lazily
 * built LikeDao shared by all callers.
 */
package com.fenvaro.template.editor.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for AppDatabase: one table, LikeData, at schema version 1.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile LikeDao likeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 is the schema version handed to the SQLite open callback.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `LikeData` (`id` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash stored here must equal the first hash passed to the open helper below, or
        // opening the database fails Room's identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f1c0e8d2a7b4c5e9d6f8a1b2c3d4e5f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `LikeData`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        AppDatabase_Impl.this.mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Before a migration, drops the triggers Room keeps for FTS tables.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(2);
        // id is NOT NULL and first in the primary key; time is NOT NULL and outside the key
        // (position 0).
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columns.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        final TableInfo _info = new TableInfo("LikeData", _columns, new HashSet<>(0), new HashSet<>(0));
        final TableInfo _existing = TableInfo.read(db, "LikeData");
        // Compares the expected table with what TableInfo.read finds. Any difference in columns,
        // types, keys or indices makes the result invalid, with both shapes in the message, and
        // the open helper then refuses the database.
        if (!_info.equals(_existing)) {
          return new RoomOpenHelper.ValidationResult(false, "LikeData(com.fenvaro.template.editor.data.LikeData).\n"
                  + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f1c0e8d2a7b4c5e9d6f8a1b2c3d4e5f", "9a8b7c6d5e4f30211f2e3d4c5b6a7980");
    final SupportSQLiteOpenHelper.Configuration _config = SupportSQLiteOpenHelper.Configuration
        .builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_config);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0),
        new HashMap<String, Set<String>>(0), "LikeData");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LikeData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _map = new HashMap<Class<?>, List<Class<?>>>();
    _map.put(LikeDao.class, Collections.<Class<?>>emptyList());
    return _map;
  }

  @Override
  public LikeDao likeDao() {
    // Double-checked creation on the volatile field: the unlocked read is the fast path, and the
    // check inside the lock keeps two threads from building two DAOs.
    if (likeDao != null) {
      return likeDao;
    }
    synchronized (this) {
      if (likeDao == null) {
        likeDao = new LikeDao_Impl(this);
      }
      return likeDao;
    }
  }
}
