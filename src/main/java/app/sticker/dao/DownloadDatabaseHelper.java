/*
 * Builds the app's Room download database through one shared helper and hands out its DAO,
 * upgrading older database files along the schema steps registered with Room. getInstance saves
 * the application context and creates the helper once. The constructor calls buildDatabase, which
 * registers every Migration with Room's builder; on certain exceptions it builds again, once with
 * a destructive fallback added. It then opens the writable database, which makes Room run any
 * needed steps, and records the resulting file version in the static version field. getDao returns
 * the DAO of the built database, or asks the shared instance when this object has none.
 */
package app.sticker.dao;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import androidx.room.Room;

import com.fenvaro.lib.photos.download.data.DownLoadDatabase;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Opens the Room database "download-db" and holds the Migration steps that bring older
 * schemas of it up to date. One shared instance is kept in a static field.
 */
public class DownloadDatabaseHelper {
    /**
     * Application context saved by getInstance on every call. getDao passes it back to getInstance
     * when this object has no database, so getInstance must have run at least once before that
     * path is taken.
     */
    public static Context appContext;
    /**
     * Shared helper. getInstance sets it only while it is null, so the first helper built there is
     * the one every later call returns.
     */
    public static DownloadDatabaseHelper instance;
    /**
     * Room database assigned by buildDatabase or by the constructor's fallback chain. Each build
     * replaces the reference, and the constructor reads the file version from whichever one was
     * assigned last.
     */
    public DownLoadDatabase database;
    /**
     * Starts at 2 and is overwritten by the constructor with the version of the opened file, so it
     * only reflects the real file after a helper has been constructed.
     */
    public static int version = 2;

    /**
     * Step from schema 1 to 2: adds two nullable text columns to StickerGroup, and existing rows
     * read NULL in both. ALTER TABLE ADD COLUMN fails when the column already exists, so this step
     * only works on a file that has never had them.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN bgColor TEXT");
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN enName TEXT");
        }
    };

    /**
     * Direct step from 1 to 3. It repeats every statement of MIGRATION_1_2 and then every
     * statement of MIGRATION_2_3, so a version 1 file reaches 3 in one pass. If either of those
     * steps changes, this one must change with it, or files upgraded along the two routes end with
     * different tables.
     */
    public static final Migration MIGRATION_1_3 = new Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN bgColor TEXT");
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN enName TEXT");

            // CREATE TABLE IF NOT EXISTS does nothing when FreeGroup already exists, so this
            // column list only takes effect on a file without the table. After migrating, Room
            // compares each table against the entity it expects, so these names and types must
            // match that entity.
            String sqlGroupPayFree = "CREATE TABLE IF NOT EXISTS 'FreeGroup'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    "'storeImg' TEXT, " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'freeType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0, " +
                    "'bgColor' TEXT, " +
                    "'enName' TEXT) ";
            db.execSQL(sqlGroupPayFree);

            // FreeSticker lacks the storeImg, bgColor and enName columns that FreeGroup has, but
            // carries progress and downloadState. The lone space segment only adds whitespace to
            // the statement.
            String sqlStickerPayFree = "CREATE TABLE IF NOT EXISTS 'FreeSticker'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    " " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'freeType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0 ," +
                    "'progress' INTEGER NOT NULL DEFAULT 0 ," +
                    "'downloadState' INTEGER NOT NULL DEFAULT 0) ";
            db.execSQL(sqlStickerPayFree);
            // NOT NULL with DEFAULT 0 lets SQLite add this column to a table that already holds
            // rows, and each existing row reads 0. SQLite rejects adding a NOT NULL column that
            // has no non-null default.
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN downloadTime INTEGER NOT NULL DEFAULT 0");

            // Two counters for Sticker; each existing row starts with 0 in both.
            db.execSQL("ALTER TABLE Sticker ADD COLUMN clickCount INTEGER  NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE Sticker ADD COLUMN lastClickTime INTEGER  NOT NULL DEFAULT 0");
        }
    };

    /**
     * Step from 2 to 3: creates FreeGroup and FreeSticker and widens StickerGroup and Sticker.
     * Statement for statement it is the second half of MIGRATION_1_3.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Same FreeGroup definition as in MIGRATION_1_3, MIGRATION_1_4 and MIGRATION_2_4. The
            // copies must stay identical, or the table a user ends with depends on which route
            // Room took.
            String sqlGroupPayFree = "CREATE TABLE IF NOT EXISTS 'FreeGroup'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    "'storeImg' TEXT, " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'freeType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0, " +
                    "'bgColor' TEXT, " +
                    "'enName' TEXT) ";
            db.execSQL(sqlGroupPayFree);
            String sqlStickerPayFree = "CREATE TABLE IF NOT EXISTS 'FreeSticker'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    " " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'freeType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0 ," +
                    "'progress' INTEGER NOT NULL DEFAULT 0 ," +
                    "'downloadState' INTEGER NOT NULL DEFAULT 0) ";
            db.execSQL(sqlStickerPayFree);
            // Each ALTER here fails if its column already exists, so a file has to arrive at this
            // step exactly at version 2.
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN downloadTime INTEGER NOT NULL DEFAULT 0");

            db.execSQL("ALTER TABLE Sticker ADD COLUMN clickCount INTEGER  NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE Sticker ADD COLUMN lastClickTime INTEGER  NOT NULL DEFAULT 0");
        }
    };

    /**
     * Direct step from 1 to 4. Room picks its own path through the registered steps. Because steps
     * start at 1 and 2 and end at 3 and 4, a file at 1 or 2 can reach 4 by more than one route,
     * and every route must leave the same tables. This one creates the Poster tables, runs all of
     * MIGRATION_1_3, and ends with FreeSticker's isHot. The order differs from 1→3→4, but each
     * statement touches a different table or column, so the result matches.
     */
    public static final Migration MIGRATION_1_4 = new Migration(1, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // PosterGroup has the same columns as FreeGroup, with posterType in place of freeType.
            String sqlGroupPayPoster = "CREATE TABLE IF NOT EXISTS 'PosterGroup'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    "'storeImg' TEXT, " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'posterType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0, " +
                    "'bgColor' TEXT, " +
                    "'enName' TEXT) ";
            db.execSQL(sqlGroupPayPoster);
            // PosterSticker is created with isHot already in its column list, so unlike
            // FreeSticker it needs no later ALTER.
            String sqlStickerPayPoster = "CREATE TABLE IF NOT EXISTS 'PosterSticker'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    " " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'posterType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0 ," +
                    "'progress' INTEGER NOT NULL DEFAULT 0 ," +
                    "'downloadState' INTEGER NOT NULL DEFAULT 0,'isHot' INTEGER NOT NULL DEFAULT 0) ";
            // PosterSticker ends with isHot; its group table PosterGroup has no such column.
            db.execSQL(sqlStickerPayPoster);
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN bgColor TEXT");
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN enName TEXT");

            String sqlGroupPayFree = "CREATE TABLE IF NOT EXISTS 'FreeGroup'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    "'storeImg' TEXT, " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'freeType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0, " +
                    "'bgColor' TEXT, " +
                    "'enName' TEXT) ";
            db.execSQL(sqlGroupPayFree);

            String sqlStickerPayFree = "CREATE TABLE IF NOT EXISTS 'FreeSticker'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    " " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'freeType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0 ," +
                    "'progress' INTEGER NOT NULL DEFAULT 0 ," +
                    "'downloadState' INTEGER NOT NULL DEFAULT 0) ";
            db.execSQL(sqlStickerPayFree);
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN downloadTime INTEGER NOT NULL DEFAULT 0");

            db.execSQL("ALTER TABLE Sticker ADD COLUMN clickCount INTEGER  NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE Sticker ADD COLUMN lastClickTime INTEGER  NOT NULL DEFAULT 0");

            // FreeSticker was created above without isHot, so the column has to be added after the
            // CREATE. If the table had already existed, CREATE IF NOT EXISTS would not have added
            // the column either.
            db.execSQL("ALTER TABLE FreeSticker ADD COLUMN isHot INTEGER  NOT NULL DEFAULT 0");
        }
    };
    /**
     * Direct step from 2 to 4. It runs the statements of MIGRATION_2_3 and MIGRATION_3_4, adding
     * isHot to FreeSticker right after that table is created rather than at the end.
     */
    public static final Migration MIGRATION_2_4 = new Migration(2, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            String sqlGroupPayPoster = "CREATE TABLE IF NOT EXISTS 'PosterGroup'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    "'storeImg' TEXT, " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'posterType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0, " +
                    "'bgColor' TEXT, " +
                    "'enName' TEXT) ";
            db.execSQL(sqlGroupPayPoster);
            String sqlStickerPayPoster = "CREATE TABLE IF NOT EXISTS 'PosterSticker'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    " " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'posterType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0 ," +
                    "'progress' INTEGER NOT NULL DEFAULT 0 ," +
                    "'downloadState' INTEGER NOT NULL DEFAULT 0,'isHot' INTEGER NOT NULL DEFAULT 0) ";
            db.execSQL(sqlStickerPayPoster);


            String sqlGroupPayFree = "CREATE TABLE IF NOT EXISTS 'FreeGroup'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    "'storeImg' TEXT, " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'freeType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0, " +
                    "'bgColor' TEXT, " +
                    "'enName' TEXT) ";
            db.execSQL(sqlGroupPayFree);

            String sqlStickerPayFree = "CREATE TABLE IF NOT EXISTS 'FreeSticker'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    " " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'freeType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0 ," +
                    "'progress' INTEGER NOT NULL DEFAULT 0 ," +
                    "'downloadState' INTEGER NOT NULL DEFAULT 0) ";
            db.execSQL(sqlStickerPayFree);

            db.execSQL("ALTER TABLE FreeSticker ADD COLUMN isHot INTEGER  NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN downloadTime INTEGER NOT NULL DEFAULT 0");


            db.execSQL("ALTER TABLE Sticker ADD COLUMN clickCount INTEGER  NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE Sticker ADD COLUMN lastClickTime INTEGER  NOT NULL DEFAULT 0");

        }
    };

    /**
     * Step from 3 to 4: adds the two Poster tables and gives FreeSticker, created in the 2 to 3
     * step, its isHot column, with 0 on every existing row.
     */
    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            String sqlGroupPayPoster = "CREATE TABLE IF NOT EXISTS 'PosterGroup'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    "'storeImg' TEXT, " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'posterType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0, " +
                    "'bgColor' TEXT, " +
                    "'enName' TEXT) ";
            db.execSQL(sqlGroupPayPoster);
            String sqlStickerPayPoster = "CREATE TABLE IF NOT EXISTS 'PosterSticker'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    " " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'posterType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0 ," +
                    "'progress' INTEGER NOT NULL DEFAULT 0 ," +
                    "'downloadState' INTEGER NOT NULL DEFAULT 0,'isHot' INTEGER NOT NULL DEFAULT 0) ";
            db.execSQL(sqlStickerPayPoster);


            db.execSQL("ALTER TABLE FreeSticker ADD COLUMN isHot INTEGER  NOT NULL DEFAULT 0");
        }
    };

    /**
     * Step from 4 to 5: creates SplicingGroup and SplicingSticker, then adds isSvg to Sticker and
     * shopPosition to StickerGroup. From here on each step starts at the version where the
     * previous one ended, so a file at 4 or later has a single route upward.
     */
    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // SplicingGroup follows the same column pattern as the other group tables, with
            // splicingType in the type slot.
            String sqlGroupPayPoster = "CREATE TABLE IF NOT EXISTS 'SplicingGroup'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    "'storeImg' TEXT, " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'splicingType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0, " +
                    "'bgColor' TEXT, " +
                    "'enName' TEXT) ";
            db.execSQL(sqlGroupPayPoster);
            // SplicingSticker is created with both isHot and isSvg; each defaults to 0.
            String sqlStickerPayPoster = "CREATE TABLE IF NOT EXISTS 'SplicingSticker'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    " " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'splicingType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0 ," +
                    "'progress' INTEGER NOT NULL DEFAULT 0 ," +
                    "'downloadState' INTEGER NOT NULL DEFAULT 0," +
                    "'isHot' INTEGER NOT NULL DEFAULT 0 ," +
                    "'isSvg' INTEGER NOT NULL DEFAULT 0) ";
            db.execSQL(sqlStickerPayPoster);
            // Sticker gets the same isSvg flag through ALTER, since that table already exists and
            // a CREATE IF NOT EXISTS could not change it.
            db.execSQL("ALTER TABLE Sticker ADD COLUMN isSvg INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN shopPosition INTEGER NOT NULL DEFAULT 0");

        }
    };


    /**
     * Step from 5 to 6: creates four tables, a background group and item table and a stencil group
     * and item table, and alters no existing table.
     */
    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            String sqlGroupPayPoster = "CREATE TABLE IF NOT EXISTS 'CutoutBackgroundGroup'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    "'storeImg' TEXT, " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'cutoutBackgroundType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0, " +
                    "'bgColor' TEXT, " +
                    "'enName' TEXT) ";
            db.execSQL(sqlGroupPayPoster);
            // CutoutBackground adds cutoutGroupName to the usual item columns. Its thumbHigh,
            // width and height columns are not listed here and arrive in later steps through
            // ALTER.
            String sqlStickerPayPoster = "CREATE TABLE IF NOT EXISTS 'CutoutBackground'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    " " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'cutoutBackgroundType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0 ," +
                    "'progress' INTEGER NOT NULL DEFAULT 0 ," +
                    "'downloadState' INTEGER NOT NULL DEFAULT 0 ," +
                    "'cutoutGroupName' TEXT ," +
                    "'isHot' INTEGER NOT NULL DEFAULT 0 ) ";
            db.execSQL(sqlStickerPayPoster);

            String sqlGroupSticker = "CREATE TABLE IF NOT EXISTS 'CutoutStencilGroup'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    "'storeImg' TEXT, " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'cutoutStencilType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0, " +
                    "'bgColor' TEXT, " +
                    "'enName' TEXT) ";
            db.execSQL(sqlGroupSticker);
            // CutoutStencil keeps many per-item values as columns. Every INTEGER column is NOT
            // NULL with DEFAULT 0 and every TEXT column may be NULL, so an insert that leaves any
            // of them out still succeeds.
            String sqlSticker = "CREATE TABLE IF NOT EXISTS 'CutoutStencil'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    " " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'cutoutStencilType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0 ," +
                    "'progress' INTEGER NOT NULL DEFAULT 0 ," +
                    "'downloadState' INTEGER NOT NULL DEFAULT 0 ," +
                    "'cutoutGroupName' TEXT ," +
                    "'cutoutThumbPath' TEXT," +
                    "'cutoutThumbHigh' TEXT," +
                    "'cutoutCoverPath' TEXT," +
                    "'cutoutBackgroundPath' TEXT , " +
                    "'cutoutX' INTEGER NOT NULL DEFAULT 0 ," +
                    "'cutoutY' INTEGER NOT NULL DEFAULT 0," +
                    "'isCutoutTransparent' INTEGER NOT NULL DEFAULT 0, " +
                    "'isHot' INTEGER NOT NULL DEFAULT 0 ," +
                    "'isBackgroundColor' INTEGER NOT NULL DEFAULT 0 , " +
                    "'cutoutBackgroundColor' TEXT," +
                    "'cutoutWidth' INTEGER NOT NULL DEFAULT 0," +
                    "'cutoutHeight' INTEGER NOT NULL DEFAULT 0 ," +
                    "'cutoutScale' INTEGER NOT NULL DEFAULT 0 ," +
                    "'cutoutFilterName' TEXT ," +
                    "'cutoutStrokePosition' INTEGER NOT NULL DEFAULT 0," +
                    "'cutoutCoverLocalPath' TEXT, " +
                    "'cutoutBackgroundLocalPath' TEXT , " +
                    "'cutoutCoverName' TEXT , " +
                    "'cutoutBackgroundName' TEXT ," +
                    "'cutoutThumbName' TEXT , " +
                    "'cutoutThumbLocalPath' TEXT," +
                    "'isCutoutCenter' INTEGER NOT NULL DEFAULT 0," +
                    "'cutoutStrokeColorPosition' INTEGER NOT NULL DEFAULT 0," +
                    "'cutoutStrokeColor' TEXT," +
                    "'cutoutRotate' INTEGER NOT NULL DEFAULT 0," +
                    "'isCutoutShow' INTEGER NOT NULL DEFAULT 0) ";
            db.execSQL(sqlSticker);

        }
    };
    /**
     * Step from 6 to 7: adds a nullable thumbHigh text column to CutoutBackground; rows already
     * there read NULL.
     */
    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE CutoutBackground ADD COLUMN thumbHigh TEXT");

        }
    };
    /**
     * Step from 7 to 8: creates MosaicGroup and Mosaic. Mosaic lists mosaicType, position and
     * needPay in a different order from the other item tables. SQLite keeps that order, while Room
     * checks columns by name.
     */
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            String sqlGroupSticker = "CREATE TABLE IF NOT EXISTS 'MosaicGroup'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    "'storeImg' TEXT, " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'mosaicType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0," +
                    "'bgColor' TEXT,  " +
                    "'enName' TEXT) ";
            db.execSQL(sqlGroupSticker);
            // Besides the shared item columns, Mosaic carries a mosaicHeightThumb text column and
            // a mosaicId integer that defaults to 0.
            String sqlSticker = "CREATE TABLE IF NOT EXISTS 'Mosaic'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath'  TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    " " +
                    "'mosaicType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0  ," +
                    "'needPay' INTEGER NOT NULL DEFAULT 0," +
                    "'progress' INTEGER NOT NULL DEFAULT 0," +
                    "'downloadState' INTEGER NOT NULL DEFAULT 0,  " +
                    "'isHot' INTEGER NOT NULL DEFAULT 0 , " +
                    "'mosaicHeightThumb' TEXT," +
                    "'mosaicId' INTEGER NOT NULL DEFAULT 0 ) ";
            db.execSQL(sqlSticker);
        }
    };
    /**
     * Step from 8 to 9: adds width and height to CutoutBackground; existing rows read 0 for both.
     */
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE CutoutBackground ADD COLUMN width INTEGER NOT NULL DEFAULT 0");
            db.execSQL("ALTER TABLE CutoutBackground ADD COLUMN height INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Step from 9 to 10: creates FontGroup and Font. Besides the shared item columns, Font has
     * shopPosition and a nullable fontName.
     */
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            String sqlGroupSticker = "CREATE TABLE IF NOT EXISTS 'FontGroup'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath' TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    "'storeImg' TEXT, " +
                    "'needPay' INTEGER NOT NULL DEFAULT 0, " +
                    "'fontType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0," +
                    "'bgColor' TEXT,  " +
                    "'enName' TEXT) ";
            db.execSQL(sqlGroupSticker);
            String sqlSticker = "CREATE TABLE IF NOT EXISTS 'Font'(" +
                    "'id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0, " +
                    "'fileName' TEXT, " +
                    "'downloadPath'  TEXT, " +
                    "'downloaded' INTEGER NOT NULL DEFAULT 0, " +
                    "'localPath' TEXT, " +
                    "'groupName' TEXT, " +
                    "'downloadType' TEXT, " +
                    "'thumbPath' TEXT, " +
                    "'versionCode' TEXT, " +
                    " " +
                    "'fontType' INTEGER NOT NULL DEFAULT 0, " +
                    "'position' INTEGER NOT NULL DEFAULT 0  ," +
                    "'needPay' INTEGER NOT NULL DEFAULT 0," +
                    "'progress' INTEGER NOT NULL DEFAULT 0," +
                    "'downloadState' INTEGER NOT NULL DEFAULT 0,  " +
                    "'isHot' INTEGER NOT NULL DEFAULT 0 ," +
                    "'shopPosition' INTEGER NOT NULL DEFAULT 0 , " +
                    "'fontName' TEXT) ";
            db.execSQL(sqlSticker);
        }
    };
    /**
     * Step from 10 to 11: adds two nullable text columns and a stickerSize integer, defaulting to
     * 0, to StickerGroup. Of all the registered steps, it has the highest end version.
     */
    public static final Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN displayImg TEXT");
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN modelImg TEXT");
            db.execSQL("ALTER TABLE StickerGroup ADD COLUMN stickerSize INTEGER NOT NULL DEFAULT 0");
        }
    };

    /**
     * Returns the shared helper, building it and its database on the first call. The caller's
     * context is swapped for the application context each time, so both the helper and the static
     * field refer to the process-wide context rather than the caller's.
     */
    public static DownloadDatabaseHelper getInstance(final Context context) {
        appContext = context.getApplicationContext();
        // Only the first call gets here with a null instance. The constructor it runs opens the
        // database and may run migrations, so that first call does disk work.
        if (instance == null) {
            instance = new DownloadDatabaseHelper(appContext);
        }
        return instance;
    }

    /**
     * Builds the database, retries on certain failures, then opens it to record its version. A
     * SQLiteException, or any exception other than IllegalStateException, leads to one more
     * buildDatabase call. If that second call throws, its exception leaves the constructor.
     */
    public DownloadDatabaseHelper(Context context) {
        try {
            buildDatabase(context);
        } catch (SQLiteException e) {
            // Second attempt with the same chain and no destructive fallback.
            buildDatabase(context);
        } catch (IllegalStateException e) {
            // Reached only when the first build throws IllegalStateException. The chain here is
            // the one in buildDatabase with an extra fallbackToDestructiveMigration() call at its
            // head, under the same "download-db" name. A new migration has to be added to both
            // chains, or this path will not have it.
            database = Room.databaseBuilder(context, DownLoadDatabase.class, "download-db")
                    .fallbackToDestructiveMigration()
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_1_3)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_1_4)
                    .addMigrations(MIGRATION_2_4)
                    .addMigrations(MIGRATION_3_4)
                    .addMigrations(MIGRATION_4_5)
                    .addMigrations(MIGRATION_5_6)
                    .addMigrations(MIGRATION_6_7)
                    .addMigrations(MIGRATION_7_8)
                    .addMigrations(MIGRATION_8_9)
                    .addMigrations(MIGRATION_9_10)
                    .addMigrations(MIGRATION_10_11)
                    .build();
        } catch (Exception e) {
            // Any other exception, including unchecked ones from Room's builder, also gets one
            // retry with the normal chain and no destructive fallback.
            buildDatabase(context);
        }
        // Room opens the file on first access, so this call is where any registered migration runs
        // and where the destructive fallback, if it was configured, would recreate the tables. The
        // version read afterwards is that of the opened, upgraded file and is stored in the static
        // field.
        version = database.getOpenHelper().getWritableDatabase().getVersion();
    }

    /**
     * Builds a Room database named "download-db" with every migration step and assigns it to the
     * database field. The builder does not open the file; that happens on first use, as at the end
     * of the constructor.
     */
    public final void buildDatabase(Context context) {
        // Every Migration defined above is passed here, and the constructor's fallback
        // chain repeats the same list, so the two must be kept in step. The file name
        // "download-db" must also match the one there, or the two paths would open different
        // database files.
        database = Room.databaseBuilder(context, DownLoadDatabase.class, "download-db")
                .addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_1_3)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_1_4)
                .addMigrations(MIGRATION_2_4)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .addMigrations(MIGRATION_8_9)
                .addMigrations(MIGRATION_9_10)
                .addMigrations(MIGRATION_10_11)
                .build();
    }

    /**
     * Returns the DAO of this helper's database. A helper that finished construction has a
     * non-null database, because the constructor reads from it before returning. So when this
     * field is null, the shared instance from getInstance answers instead.
     */
    public StickerDao getDao(){
        if (database!=null){
            return database.getDownloadDao();
        }else {
            // appContext comes from an earlier getInstance call. If none has run, it is null, and
            // getInstance fails when it calls getApplicationContext on it.
            return getInstance(appContext).getDao();
        }
    }
}
