/*
 * Creates, checks and opens the SQLite schema behind AppMediaDatabase and hands out its DAO.
 * createOpenHelper wraps a RoomOpenHelper delegate that builds the seven tables from shared column
 * strings, drops them by the TABLES list, and on validation checks only that each listed table
 * exists; onOpen keeps the database and starts the invalidation tracker, which watches the same
 * list. clearAllTables empties every listed table in one transaction and then compacts the file,
 * and mediaDao builds one MediaDaoImpl on first use and reuses it.
 */
package com.fenvaro.photos.gallery.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.gallery.dao.MediaDao;
import app.gallery.dao.MediaDaoImpl;

/**
 * The database class that Room's annotation processor would generate for AppMediaDatabase
 * (version 6, seven tables); Room.databaseBuilder finds it by this name.
 */
public final class AppMediaDatabase_Impl extends AppMediaDatabase {
    /**
     * The schema version the delegate reports to RoomOpenHelper when the database is opened.
     */
    static final int VERSION = 6;
    /**
     * Stored in room_master_table when the tables are created and given to RoomOpenHelper as both
     * the identity hash and the legacy hash, so the stored value is compared against this one on
     * open.
     */
    static final String IDENTITY_HASH = "c9a5e1b7f3d24a86b0e4d1f2a7c3b958";

    /**
     * Columns of every media table, named like the MediaStore columns the item classes read and
     * write; every INTEGER and REAL column is NOT NULL with no default, so an insert must give
     * each of them a value.
     */
    private static final String MEDIA_COLUMNS = "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
            + "`datetaken` INTEGER NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, "
            + "`title` TEXT, `_display_name` TEXT, `mime_type` TEXT, `width` INTEGER NOT NULL, "
            + "`height` INTEGER NOT NULL, `_size` INTEGER NOT NULL, `_data` TEXT, `bucket_id` INTEGER NOT NULL, "
            + "`bucket_display_name` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, "
            + "`favorite` INTEGER NOT NULL, `private` INTEGER NOT NULL, `privatePath` TEXT, "
            + "`recycled` INTEGER NOT NULL, `recycledDate` INTEGER NOT NULL, `recycleBinPath` TEXT, "
            + "`address` TEXT, `admin` TEXT, `locality` TEXT, `thoroughfare` TEXT, `countryName` TEXT, "
            + "`clickTimes` INTEGER NOT NULL, `label` TEXT, `mediaYear` TEXT, `mediaMonth` TEXT, "
            + "`mediaDay` TEXT, `mediaTimelineMonth` TEXT";
    /**
     * Image tables add orientation; video tables add duration and resolution, the extra columns
     * ImageItem and VideoItem carry.
     */
    private static final String IMAGE = MEDIA_COLUMNS + ", `orientation` INTEGER NOT NULL";
    private static final String VIDEO = MEDIA_COLUMNS + ", `duration` INTEGER NOT NULL, `resolution` TEXT";

    /**
     * The single list of table names that dropping, validation, invalidation tracking and clearing
     * all walk; a table created below but absent here would be skipped by all four.
     */
    static final String[] TABLES = {"ImageItem", "VideoItem", "FeaturedImageItem", "FeaturedVideoItem",
            "CacheImageItem", "CacheVideoItem", "TopAlbum"};

    /**
     * Volatile so that the double-checked creation in mediaDao publishes a fully built DAO to
     * other threads.
     */
    private volatile MediaDao mediaDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS leaves any table already present untouched, so only missing tables
                // are added.
                db.execSQL("CREATE TABLE IF NOT EXISTS `ImageItem` (" + IMAGE + ")");
                db.execSQL("CREATE TABLE IF NOT EXISTS `VideoItem` (" + VIDEO + ")");
                // The featured tables hold every image or video column plus featuredYear.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FeaturedImageItem` (" + IMAGE + ", `featuredYear` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `FeaturedVideoItem` (" + VIDEO + ", `featuredYear` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CacheImageItem` (" + IMAGE + ")");
                db.execSQL("CREATE TABLE IF NOT EXISTS `CacheVideoItem` (" + VIDEO + ")");
                // bucket_id is the primary key, so TopAlbum keeps at most one row per album;
                // bucket_id and add_time both default to 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS `TopAlbum` (`bucket_id` INTEGER PRIMARY KEY NOT NULL DEFAULT 0, "
                        + "`_data` TEXT, `add_time` INTEGER NOT NULL DEFAULT 0)");
                // INSERT OR REPLACE keeps a single row under the same id, so running this again
                // overwrites the stored hash rather than adding a row.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS makes a table that is already gone no error, so the loop always
                // reaches every name.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            /**
             * Checks that every table is there after a migration; the DAO's queries name each
             * column, so a missing one fails at its first read.
             */
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    // The table name is bound as a parameter; moveToFirst is false when
                    // sqlite_master has no table of that name, and the first such table ends the
                    // check with a failed result naming it.
                    try (android.database.Cursor c = db.query("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new Object[]{table})) {
                        if (!c.moveToFirst()) {
                            return new RoomOpenHelper.ValidationResult(false, "missing table " + table);
                        }
                    }
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Keeps the opened database as the RoomDatabase's mDatabase before the
                // invalidation tracker is set up on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration helperConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build();
        return configuration.sqliteOpenHelperFactory.create(helperConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Watching the same TABLES means observers of any of these tables are told of writes made
        // through this database.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Refuses a call from the main thread unless the configuration allows main-thread queries,
        // since deleting and vacuuming can take long.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // All deletes share one transaction: if any fails, setTransactionSuccessful is skipped
            // and endTransaction rolls every table back.
            super.beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so it follows a failed delete too: a full WAL checkpoint writes the
            // log back into the main file, and VACUUM, which SQLite rejects inside a transaction,
            // runs only when no outer transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MediaDao mediaDao() {
        // Double-checked locking: the outer check skips the lock once the DAO exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (mediaDao == null) {
            synchronized (this) {
                if (mediaDao == null) {
                    mediaDao = new MediaDaoImpl(this);
                }
            }
        }
        return mediaDao;
    }
}
