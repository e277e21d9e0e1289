/*
 * Room implementation of EditorDatabase for the BackgroundGroup and Background tables. Room calls
 * createOpenHelper to get a helper whose delegate creates, drops and validates both tables at
 * schema version 3 and notifies registered callbacks. Room also calls createInvalidationTracker,
 * which watches both tables. onOpen stores the open database and starts invalidation tracking
 * before user callbacks run. clearAllTables empties both tables, and getBackgroundDao builds one
 * BackgroundDaoImpl on first use.
 */
package com.fenvaro.lib.photos.editor.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.editor.background.BackgroundDao;
import app.editor.background.BackgroundDaoImpl;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class EditorDatabase_Impl extends EditorDatabase {
    /**
     * Volatile so the unsynchronized first check in getBackgroundDao sees a fully published
     * instance.
     */
    public volatile BackgroundDao _backgroundDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 3 is the schema version that RoomOpenHelper compares with the version stored in the file
        // to decide between creating, migrating or recreating.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `BackgroundGroup` (`_id` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, PRIMARY KEY(`_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Background` (`_id` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `highRes` TEXT, `groupName` TEXT, `type` TEXT, `localPath` TEXT, PRIMARY KEY(`_id`))");
                // Records the schema identity hash. On later opens RoomOpenHelper compares it with
                // the hash passed to its constructor, which detects a schema change made without a
                // version change.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2a0107ba2550d34813d807f03453c455')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when migrations are missing and destructive fallback is allowed; callbacks
                // are told only after both tables are gone.
                _db.execSQL("DROP TABLE IF EXISTS `BackgroundGroup`");
                _db.execSQL("DROP TABLE IF EXISTS `Background`");
                List _callbacks = EditorDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    int _size = _callbacks.size();

                    // The size is read once, so callbacks added during the loop are not called.
                    for (int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback) EditorDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }

            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                List _callbacks = EditorDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    int _size = _callbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback) EditorDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase must be set before the invalidation tracker is initialised, and
                // callbacks run last so they see a ready database.
                EditorDatabase_Impl.this.mDatabase = _db;
                EditorDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List _callbacks = EditorDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    int _size = _callbacks.size();

                    for (int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback) EditorDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }

            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before migrations run; neither table here is FTS.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsBackgroundGroup = new HashMap(3);
                _columnsBackgroundGroup.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, (String) null, 1));
                _columnsBackgroundGroup.put("name", new TableInfo.Column("name", "TEXT", false, 0, (String) null, 1));
                _columnsBackgroundGroup.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, (String) null, 1));
                HashSet _foreignKeysBackgroundGroup = new HashSet(0);
                HashSet _indicesBackgroundGroup = new HashSet(0);
                TableInfo _infoBackgroundGroup = new TableInfo("BackgroundGroup", _columnsBackgroundGroup, _foreignKeysBackgroundGroup, _indicesBackgroundGroup);
                TableInfo _existingBackgroundGroup = TableInfo.read(_db, "BackgroundGroup");
                // A mismatch in BackgroundGroup returns at once with the expected and found
                // descriptions, so Background is checked only when the first table matches.
                // RoomOpenHelper then fails the open.
                if (!_infoBackgroundGroup.equals(_existingBackgroundGroup)) {
                    return new RoomOpenHelper.ValidationResult(false, "BackgroundGroup(com.fenvaro.lib.photos.editor.background.BackgroundGroup).\n Expected:\n" + _infoBackgroundGroup + "\n Found:\n" + _existingBackgroundGroup);
                } else {
                    HashMap<String, TableInfo.Column> _columnsBackground = new HashMap(7);
                    _columnsBackground.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, (String) null, 1));
                    _columnsBackground.put("name", new TableInfo.Column("name", "TEXT", false, 0, (String) null, 1));
                    _columnsBackground.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, (String) null, 1));
                    _columnsBackground.put("highRes", new TableInfo.Column("highRes", "TEXT", false, 0, (String) null, 1));
                    _columnsBackground.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, (String) null, 1));
                    _columnsBackground.put("type", new TableInfo.Column("type", "TEXT", false, 0, (String) null, 1));
                    _columnsBackground.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, (String) null, 1));
                    HashSet _foreignKeysBackground = new HashSet(0);
                    HashSet _indicesBackground = new HashSet(0);
                    TableInfo _infoBackground = new TableInfo("Background", _columnsBackground, _foreignKeysBackground, _indicesBackground);
                    TableInfo _existingBackground = TableInfo.read(_db, "Background");
                    if (!_infoBackground.equals(_existingBackground)) {
                        return new RoomOpenHelper.ValidationResult(false, "Background(com.fenvaro.lib.photos.editor.background.Background).\n Expected:\n" + _infoBackground + "\n Found:\n" + _existingBackground);
                    } else {
                        // Both tables match, so the schema is accepted.
                        return new RoomOpenHelper.ValidationResult(true, (String) null);
                    }
                }
            }
        }, "2a0107ba2550d34813d807f03453c455", "ae3b3609f5c0792c156328f6576a678f");
        // The helper uses the configured name, so a null name gives an in-memory database.
        // _openCallback drives creation, upgrades and validation.
        SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty; observers can watch
        // only the two listed tables.
        HashMap<String, String> _shadowTablesMap = new HashMap(0);
        HashMap<String, Set<String>> _viewTables = new HashMap(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"BackgroundGroup", "Background"});
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try {
            // Both deletes commit together or not at all.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `BackgroundGroup`");
            _db.execSQL("DELETE FROM `Background`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs even when a delete fails. The checkpoint writes the WAL back to the main file.
            // VACUUM, which SQLite refuses inside a transaction, is skipped if an outer
            // transaction is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }

    @Override
    public BackgroundDao getBackgroundDao() {
        // Double-checked locking: the lock is taken only until the DAO exists, and the second
        // check stops two threads from creating separate instances.
        if (this._backgroundDao != null) {
            return this._backgroundDao;
        } else {
            synchronized(this) {
                if (this._backgroundDao == null) {
                    this._backgroundDao = new BackgroundDaoImpl(this);
                }

                return this._backgroundDao;
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
        // No auto-migrations are declared, so Room gets an empty list.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        // Tells Room which type converters the DAO needs so it can check that they were supplied.
        _typeConvertersMap.put(BackgroundDao.class, BackgroundDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
