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

import s1.g_2;
import s1.h_2;

/**
 * Room database implementation for AppDatabase: one table, MusicItem, at schema version 2.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so the double-checked locking in getMusicDao never hands another thread a half-built
  // DAO.
  public volatile MusicItemDao musicItemDao;

  @Override
  public h_2 createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 and the identity hash go together; any change to the table shape needs both
    // updated along with the validation map below.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(g_2 db) {
        // path is the primary key, so a second row with the same path conflicts; every column
        // rejects null.
        db.z("CREATE TABLE IF NOT EXISTS `MusicItem` (`path` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` TEXT NOT NULL, `size` TEXT NOT NULL, `albumId` INTEGER NOT NULL, `isFromVideo` INTEGER NOT NULL, `durationRaw` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Fixed id 42 with INSERT OR REPLACE keeps exactly one row; this hash must equal the
        // identity hash passed to RoomOpenHelper.
        db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e81ff26bffbf23bde0efffa9128525dc')");
      }

      @Override
      public void dropAllTables(g_2 db) {
        db.z("DROP TABLE IF EXISTS `MusicItem`");
        // Callbacks hear about the destructive migration only after the table is gone.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(g_2 db) {
        // Runs only when the file is first created, after createAllTables.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(g_2 db) {
        // The database is stored before the invalidation tracker and callbacks run, so they can
        // already use it.
        AppDatabase_Impl.this.mDatabase = db;
        internalInitInvalidationTracker(db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(g_2 db) {
        p1.b_2.b(db);
      }

      @Override
      public void onPostMigrate(g_2 db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(g_2 db) {
        // Must list every column from the CREATE TABLE statement with the same type and
        // nullability; only path carries a non-zero key position.
        final HashMap<String, p1.e_2.a_2> _columnsMusicItem = new HashMap<String, p1.e_2.a_2>(7);
        _columnsMusicItem.put("path", new p1.e_2.a_2("path", "TEXT", true, 1, null, 1));
        _columnsMusicItem.put("title", new p1.e_2.a_2("title", "TEXT", true, 0, null, 1));
        _columnsMusicItem.put("duration", new p1.e_2.a_2("duration", "TEXT", true, 0, null, 1));
        _columnsMusicItem.put("size", new p1.e_2.a_2("size", "TEXT", true, 0, null, 1));
        _columnsMusicItem.put("albumId", new p1.e_2.a_2("albumId", "INTEGER", true, 0, null, 1));
        _columnsMusicItem.put("isFromVideo", new p1.e_2.a_2("isFromVideo", "INTEGER", true, 0, null, 1));
        _columnsMusicItem.put("durationRaw", new p1.e_2.a_2("durationRaw", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysMusicItem = new HashSet(0);
        final HashSet _indicesMusicItem = new HashSet(0);
        final p1.e_2 _infoMusicItem = new p1.e_2("MusicItem", _columnsMusicItem, _foreignKeysMusicItem, _indicesMusicItem);
        final p1.e_2 _existingMusicItem = p1.e_2.a(db, "MusicItem");
        // Any difference fails validation with both schemas in the message rather than repairing
        // the table.
        if (!_infoMusicItem.equals(_existingMusicItem)) {
          return new RoomOpenHelper.ValidationResult(false, "MusicItem(com.fenvaro.music.selector.data.MusicItem).\n"
                  + " Expected:\n" + _infoMusicItem + "\n"
                  + " Found:\n" + _existingMusicItem);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e81ff26bffbf23bde0efffa9128525dc", "8222f33872ed9e14ddd27be19fdb54b4");
    final h_2.b_2 builder = h_2.b_2.a(configuration.context).d(configuration.name).c(_openCallback).b();
    final h_2 _helper = configuration.sqliteOpenHelperFactory.a(builder);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so only MusicItem changes reach observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MusicItem");
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread.
    super.assertNotMainThread();
    final g_2 _db = super.getOpenHelper().k0();
    try {
      super.beginTransaction();
      _db.z("DELETE FROM `MusicItem`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally, so the checkpoint and VACUUM also run when the delete throws.
      super.endTransaction();
      // The query result is closed at once; only the checkpoint matters.
      _db.n0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.H0()) {
        _db.z("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MusicItemDao.class, MusicItemDaoImpl.emptyRecords());
    return _typeConvertersMap;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // Empty: this schema declares no auto migration specs.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    // Empty: no auto migrations are declared.
    List _autoMigrations = Arrays.asList(new o1.b_2[0]);
    return _autoMigrations;
  }

  @Override
  public MusicItemDao getMusicDao() {
    // Lock-free fast path; the lock is taken only until the DAO exists, and one DAO serves each
    // database instance.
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
