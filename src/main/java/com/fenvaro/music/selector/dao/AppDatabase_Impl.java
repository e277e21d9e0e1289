/*
 * Room database implementation for a single MusicItem table at schema version 2. createOpenHelper
 * wraps a delegate in a RoomOpenHelper, which creates, validates or drops the table as the stored
 * version and hash require, then passes it to the configured SQLite helper factory. On open, the
 * stored database and invalidation tracker are set up, and the tracker watches MusicItem only.
 * getMusicDao lazily builds one shared DAO, and clearAllTables empties the table off the main
 * thread.
 */
package com.fenvaro.music.selector.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.database.MusicItemDao;
import app.database.MusicItemDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written once under the lock in getMusicDao; volatile so a thread taking the unlocked fast path
  // sees a fully built DAO, never a half-published one.
  public volatile MusicItemDao musicItemDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 given to the delegate is the schema version; the two strings after the delegate are
    // the hashes Room checks against room_master_table to spot a changed schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `MusicItem` (`path` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` TEXT NOT NULL, `size` TEXT NOT NULL, `albumId` INTEGER NOT NULL, `isFromVideo` INTEGER NOT NULL, `durationRaw` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must match the first string passed to RoomOpenHelper below, or Room treats the
        // stored schema as different on the next open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e81ff26bffbf23bde0efffa9128525dc')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `MusicItem`");
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored and the tracker set up before user callbacks run, so both are
        // ready if a callback reads or writes.
        AppDatabase_Impl.this.mDatabase = db;
        internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        androidx.room.util.DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsMusicItem = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        // The fourth argument is the primary-key position: 1 for path and 0 for every other
        // column, so path alone is the key, as in the CREATE TABLE.
        _columnsMusicItem.put("path", new androidx.room.util.TableInfo.Column("path", "TEXT", true, 1, null, 1));
        _columnsMusicItem.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsMusicItem.put("duration", new androidx.room.util.TableInfo.Column("duration", "TEXT", true, 0, null, 1));
        _columnsMusicItem.put("size", new androidx.room.util.TableInfo.Column("size", "TEXT", true, 0, null, 1));
        _columnsMusicItem.put("albumId", new androidx.room.util.TableInfo.Column("albumId", "INTEGER", true, 0, null, 1));
        _columnsMusicItem.put("isFromVideo", new androidx.room.util.TableInfo.Column("isFromVideo", "INTEGER", true, 0, null, 1));
        _columnsMusicItem.put("durationRaw", new androidx.room.util.TableInfo.Column("durationRaw", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysMusicItem = new HashSet(0);
        final HashSet _indicesMusicItem = new HashSet(0);
        final androidx.room.util.TableInfo _infoMusicItem = new androidx.room.util.TableInfo("MusicItem", _columnsMusicItem, _foreignKeysMusicItem, _indicesMusicItem);
        final androidx.room.util.TableInfo _existingMusicItem = androidx.room.util.TableInfo.read(db, "MusicItem");
        // TableInfo equality covers columns, foreign keys and indices; one differing column, such
        // as durationRaw stored as TEXT, makes this false and the open fails with the
        // Expected/Found text.
        if (!_infoMusicItem.equals(_existingMusicItem)) {
          return new RoomOpenHelper.ValidationResult(false, "MusicItem(com.fenvaro.music.selector.data.MusicItem).\n"
                  + " Expected:\n" + _infoMusicItem + "\n"
                  + " Found:\n" + _existingMusicItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e81ff26bffbf23bde0efffa9128525dc", "8222f33872ed9e14ddd27be19fdb54b4");
    // Only configures the helper; the database file is opened when a readable or writable database
    // is first requested.
    final SupportSQLiteOpenHelper.Configuration builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(builder);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // With no shadow tables or views, MusicItem is the only table whose writes notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MusicItem");
  }

  @Override
  public void clearAllTables() {
    // Refuses main-thread calls because the delete, checkpoint and VACUUM below can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MusicItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the checkpoint happens even if the delete threw, folding the
      // write-ahead log into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction; if the caller wrapped this call in its own
      // transaction, endTransaction leaves it open and the VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MusicItemDao.class, MusicItemDaoImpl.getEmptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    List _autoMigrations = Arrays.asList(new androidx.room.migration.Migration[0]);
    return _autoMigrations;
  }

  @Override
  public MusicItemDao getMusicDao() {
    // Double-checked locking: the unlocked read serves every call after the first, and the null
    // check inside the lock stops two racing threads from each building a DAO.
    if (musicItemDao != null) {
      return musicItemDao;
    } else {
      synchronized(this) {
        if(musicItemDao == null) {
          musicItemDao = new MusicItemDaoImpl(this);
        }
        return musicItemDao;
      }
    }
  }
}
