/*
 * Builds one Room EditorDatabase in the file photo-editor-db and provides its background DAO.
 * Three migrations bring older schemas to version 3: 1→2 adds columns to the sticker tables and
 * creates the two background tables, 2→3 drops the sticker tables, and 1→3 drops them and creates
 * the background tables in one step. getInstance lazily creates a static instance from the
 * application context, which BackgroundViewModel reads through getDao.
 */
package app.editor.background;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import com.fenvaro.lib.photos.editor.data.EditorDatabase;


public class BackgroundDatabase {
    public EditorDatabase database;

    /**
     * Adds columns to StickerGroup and Sticker; NOT NULL columns get defaults so existing rows
     * stay valid, for example downloaded starts at 1 and the counters at 0.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE StickerGroup ADD COLUMN netType INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE StickerGroup ADD COLUMN iconUrl TEXT");
            database.execSQL("ALTER TABLE StickerGroup ADD COLUMN count INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE StickerGroup ADD COLUMN downloadCount INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE StickerGroup ADD COLUMN downloaded INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE StickerGroup ADD COLUMN payment INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE StickerGroup ADD COLUMN paid INTEGER NOT NULL DEFAULT 0");
            // SQLite reads the type name Text the same as TEXT.
            database.execSQL("ALTER TABLE StickerGroup ADD COLUMN versionCode Text");

            database.execSQL("ALTER TABLE Sticker ADD COLUMN iconUrl TEXT");
            database.execSQL("ALTER TABLE Sticker ADD COLUMN highResUrl TEXT");
            database.execSQL("ALTER TABLE Sticker ADD COLUMN netType INTEGER NOT NULL DEFAULT 0");
            database.execSQL("ALTER TABLE Sticker ADD COLUMN downloaded INTEGER NOT NULL DEFAULT 1");
            database.execSQL("ALTER TABLE Sticker ADD COLUMN versionCode Text");
            // Room checks the migrated schema against the entities of EditorDatabase, so these
            // column names and types must match BackgroundItem and BackgroundGroupItem.
            database.execSQL("CREATE TABLE IF NOT EXISTS 'Background'" +
                    " ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'name' TEXT," +
                    "'icon' TEXT," +
                    "'highRes' TEXT," +
                    "'groupName' TEXT," +
                    "'type' TEXT," +
                    "'localPath' TEXT" +
                    ")");
            database.execSQL("CREATE TABLE IF NOT EXISTS 'BackgroundGroup'" +
                    " ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'name' TEXT," +
                    "'icon' TEXT" +
                    ")");
        }
    };


    /**
     * When both paths exist, Room takes the direct 1→3 migration over chaining 1→2 and 2→3, so a
     * version 1 database never gets the sticker columns added.
     */
    public static final Migration MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // DROP TABLE without IF EXISTS needs both sticker tables to exist in the database
            // being migrated.
            database.execSQL("DROP TABLE Sticker");
            database.execSQL("DROP TABLE StickerGroup");
            database.execSQL("CREATE TABLE IF NOT EXISTS 'Background'" +
                    " ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'name' TEXT," +
                    "'icon' TEXT," +
                    "'highRes' TEXT," +
                    "'groupName' TEXT," +
                    "'type' TEXT," +
                    "'localPath' TEXT" +
                    ")");
            database.execSQL("CREATE TABLE IF NOT EXISTS 'BackgroundGroup'" +
                    " ('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'name' TEXT," +
                    "'icon' TEXT" +
                    ")");
        }
    };

    /**
     * Drops only the sticker tables; the background tables are expected to exist already from 1→2.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE Sticker");
            database.execSQL("DROP TABLE StickerGroup");
        }
    };

    public BackgroundDatabase(Context context) {
        // The application context is used so the database does not hold on to an Activity passed
        // in as context.
        database = Room.databaseBuilder(context.getApplicationContext(), EditorDatabase.class, "photo-editor-db")

                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_1_3, MIGRATION_2_3)
                .build();
    }

    /**
     * A single shared instance for the process; it is set on the first getInstance call that has a
     * non-null context.
     */
    public static BackgroundDatabase instance;

    public static BackgroundDatabase getInstance(Context context) {
        // With no instance yet and a null context this returns null, so callers that can pass null
        // must handle a null result.
        if (instance == null && context != null) {
            instance = new BackgroundDatabase(context);
        }
        return instance;
    }

    public BackgroundDao getDao() {
        if (database != null) {
            return database.getBackgroundDao();
        }
        // Fall back to the shared instance built from the editor's application context
        return getInstance(PhotoEditorConfig.appContext).getDao();
    }
}
