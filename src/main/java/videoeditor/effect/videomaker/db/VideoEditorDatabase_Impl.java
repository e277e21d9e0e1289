/*
 * Builds the SQLite open helper for the draft database at schema version 1 with its single
 * xg_draft table, checks on open that the table on disk has the expected columns, and hands out
 * one DraftDao per database. createOpenHelper wires the delegate's create, drop and validate steps
 * into the configured helper factory. onOpen keeps the opened database and starts change tracking
 * for xg_draft. clearAllTables empties the table off the main thread and then compacts the file.
 */
package videoeditor.effect.videomaker.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import dao.DraftDao;
import dao.DraftDao_Impl;

/** Room-style implementation of VideoEditorDatabase (version 1, table xg_draft). */
public final class VideoEditorDatabase_Impl extends VideoEditorDatabase {
  /**
   * Volatile, so the unlocked first check in draftDao sees a DAO that another thread has fully
   * published.
   */
  private volatile DraftDao _draftDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and nullability here must match onValidateSchema exactly, or validation on
        // open fails: id, title, draft_path and latest_time are NOT NULL, while cover may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `xg_draft` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `draft_path` TEXT NOT NULL, `cover` TEXT, `latest_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row holds the first hash passed to RoomOpenHelper below, which Room compares against
        // on each later open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b3a1f0c2d4e5f60718293a4b5c6d7e8f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `xg_draft`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Kept before the invalidation tracker starts, so the tracker and later calls work through
        // this opened connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of xg_draft: the 1 on id marks it as primary-key position 1 and every
        // other column has 0, with no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(5);
        _columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("draft_path", new TableInfo.Column("draft_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("latest_time", new TableInfo.Column("latest_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _info = new TableInfo("xg_draft", _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existing = TableInfo.read(_db, "xg_draft");
        // Equality with what TableInfo.read finds on disk decides the result, so a column with a
        // different type, nullability or key position fails the open.
        if (!_info.equals(_existing)) {
          // The message names the entity class and prints both shapes, so a missing cover column,
          // for example, shows up as the difference between Expected and Found.
          return new RoomOpenHelper.ValidationResult(false, "xg_draft(videoeditor.effect.videomaker.db.XgDraftEntity).\n"
              + " Expected:\n" + _info + "\n Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b3a1f0c2d4e5f60718293a4b5c6d7e8f", "5e2f4a1b0c9d8e7f6a5b4c3d2e1f0a9b");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No views and no shadow tables are mapped; xg_draft is the only table watched for changes.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "xg_draft");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The delete runs inside a transaction, so the clear is all or nothing.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `xg_draft`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, after endTransaction, so freed space is
      // reclaimed even if the delete failed; VACUUM is skipped while an outer transaction is still
      // open, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DraftDao draftDao() {
    // Double-checked lazy creation: the fast path reads the volatile field without locking, and
    // the lock lets only one DraftDao_Impl be built when two threads race on first use.
    if (_draftDao != null) {
      return _draftDao;
    } else {
      synchronized (this) {
        if (_draftDao == null) {
          _draftDao = new DraftDao_Impl(this);
        }
        return _draftDao;
      }
    }
  }
}
