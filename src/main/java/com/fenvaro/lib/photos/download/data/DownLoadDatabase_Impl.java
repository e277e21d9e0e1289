/*
 * Defines the SQLite schema of sixteen download tables for a Room database and supplies what Room
 * needs from a concrete database class: an open helper, an invalidation tracker, a bulk clear and
 * one lazily built DAO. When the file is first opened, RoomOpenHelper reads the stored version and
 * identity hash and calls the delegate built in createOpenHelper to create, drop, validate or just
 * open the tables. Every table name must stay in step across five places: createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, all of which list
 * the tables in the same order. The DAO is cached in a volatile field shared by all callers.
 */
package com.fenvaro.lib.photos.download.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.sticker.dao.StickerDao;
import app.sticker.dao.StickerDaoImpl;

/**
 * Concrete subclass of DownLoadDatabase that fills in the Room hooks the parent leaves abstract,
 * plus getDownloadDao. Room calls createInvalidationTracker while constructing the object and
 * createOpenHelper when initializing it with its configuration, so callers normally obtain
 * instances from Room's builder rather than constructing one themselves.
 */
public final class DownLoadDatabase_Impl extends DownLoadDatabase {
  /**
   * Holds the single DAO for this database. It is null until the first getDownloadDao call. It is
   * volatile so that a reference written inside the synchronized block is fully visible to threads
   * reading it on the unlocked fast path.
   */
  public volatile StickerDao _downloadDao;

  /**
   * Builds the open helper that Room uses for every connection. The anonymous delegate holds the
   * whole schema. RoomOpenHelper wraps it and, when the file is opened, compares the stored
   * version and identity hash to decide whether to create tables, migrate or only open. No file is
   * opened here; that happens when the returned helper's database is first requested.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Delegate version 11 is the schema version that RoomOpenHelper hands to SQLite. A file stored
    // at a lower version goes through migrations and then onValidateSchema, so any change to the
    // tables below needs this number raised. The first string after the delegate is the identity
    // hash, which must equal the value inserted into room_master_table. The second is a legacy
    // hash, accepted in its place when an existing file is checked.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(11) {
      // Runs when the file has none of the tables yet, and again right after dropAllTables during
      // a destructive migration. Every statement uses IF NOT EXISTS, so on a file that already
      // holds some of these tables only the missing ones are created. Existing tables are left
      // untouched, even if their columns are stale.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Sticker has 14 columns and primary key id. The last nine columns, id through
        // versionCode, recur with the same types in all sixteen tables. In every table here, each
        // INTEGER column is NOT NULL and each TEXT column accepts null, with no defaults declared,
        // so an insert that omits an INTEGER column fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sticker` (`type` INTEGER NOT NULL, `position` INTEGER NOT NULL, `lastClickTime` INTEGER NOT NULL, `clickCount` INTEGER NOT NULL, `isSvg` INTEGER NOT NULL, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // StickerGroup is the widest group table at 20 columns. Besides the storeImg, needPay,
        // kind, position, bgColor and enName set used by the other group tables, it adds
        // downloadTime, shopPosition, displayImg, modelImg and stickerSize. Its kind column is
        // plain type rather than a prefixed name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StickerGroup` (`storeImg` TEXT, `needPay` INTEGER NOT NULL, `type` INTEGER NOT NULL, `position` INTEGER NOT NULL, `bgColor` TEXT, `enName` TEXT, `downloadTime` INTEGER NOT NULL, `shopPosition` INTEGER NOT NULL, `displayImg` TEXT, `modelImg` TEXT, `stickerSize` INTEGER NOT NULL, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // FreeGroup uses the 15-column group layout: storeImg, needPay, a kind column (here
        // freeType), position, bgColor and enName, then the nine shared columns. PosterGroup,
        // SplicingGroup, CutoutBackgroundGroup, CutoutStencilGroup, MosaicGroup and FontGroup
        // repeat this layout, each with its own kind column name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FreeGroup` (`storeImg` TEXT, `needPay` INTEGER NOT NULL, `freeType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `bgColor` TEXT, `enName` TEXT, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // FreeSticker uses the 15-column item layout: a kind column, position, needPay, progress,
        // downloadState and isHot, then the nine shared columns. No foreign key links it to
        // FreeGroup even though both carry freeType, so any pairing of their rows is up to the
        // code that queries them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FreeSticker` (`freeType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `needPay` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // PosterGroup repeats the group layout with posterType as its kind column, for 15 columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PosterGroup` (`storeImg` TEXT, `needPay` INTEGER NOT NULL, `posterType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `bgColor` TEXT, `enName` TEXT, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // PosterSticker repeats the item layout with posterType, for 15 columns. As with the free
        // pair, no foreign key ties it to PosterGroup.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PosterSticker` (`posterType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `needPay` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // SplicingGroup repeats the group layout with splicingType, for 15 columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SplicingGroup` (`storeImg` TEXT, `needPay` INTEGER NOT NULL, `splicingType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `bgColor` TEXT, `enName` TEXT, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // SplicingSticker is the item layout plus isSvg, which also appears in Sticker, for 16
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SplicingSticker` (`splicingType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `needPay` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `isSvg` INTEGER NOT NULL, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // CutoutBackgroundGroup repeats the group layout with cutoutBackgroundType, for 15
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CutoutBackgroundGroup` (`storeImg` TEXT, `needPay` INTEGER NOT NULL, `cutoutBackgroundType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `bgColor` TEXT, `enName` TEXT, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // CutoutBackground has 19 columns: the item layout plus cutoutGroupName, thumbHigh, width
        // and height. Width and height are NOT NULL without a default, so every insert must supply
        // them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CutoutBackground` (`cutoutBackgroundType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `needPay` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `cutoutGroupName` TEXT, `thumbHigh` TEXT, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // CutoutStencil is the widest table at 41 columns: 26 cutout-specific columns sit between
        // the six item columns and the nine shared ones. Each of its INTEGER columns, including
        // cutoutX, cutoutY, cutoutScale and cutoutRotate, is NOT NULL, while the color, name and
        // path columns are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CutoutStencil` (`cutoutStencilType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `needPay` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `cutoutGroupName` TEXT, `cutoutThumbPath` TEXT, `cutoutThumbHigh` TEXT, `cutoutCoverPath` TEXT, `cutoutBackgroundPath` TEXT, `cutoutX` INTEGER NOT NULL, `cutoutY` INTEGER NOT NULL, `isCutoutTransparent` INTEGER NOT NULL, `isBackgroundColor` INTEGER NOT NULL, `cutoutBackgroundColor` TEXT, `cutoutWidth` INTEGER NOT NULL, `cutoutHeight` INTEGER NOT NULL, `cutoutScale` INTEGER NOT NULL, `cutoutFilterName` TEXT, `cutoutStrokePosition` INTEGER NOT NULL, `cutoutCoverLocalPath` TEXT, `cutoutBackgroundLocalPath` TEXT, `cutoutCoverName` TEXT, `cutoutBackgroundName` TEXT, `cutoutThumbName` TEXT, `cutoutThumbLocalPath` TEXT, `isCutoutCenter` INTEGER NOT NULL, `cutoutStrokeColorPosition` INTEGER NOT NULL, `cutoutStrokeColor` TEXT, `cutoutRotate` INTEGER NOT NULL, `isCutoutShow` INTEGER NOT NULL, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // CutoutStencilGroup repeats the group layout with cutoutStencilType, for 15 columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CutoutStencilGroup` (`storeImg` TEXT, `needPay` INTEGER NOT NULL, `cutoutStencilType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `bgColor` TEXT, `enName` TEXT, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // Mosaic has 17 columns: the item layout plus mosaicHeightThumb and mosaicId. mosaicId is
        // a separate NOT NULL integer from the key id and has no uniqueness constraint, so several
        // rows may share it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Mosaic` (`mosaicType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `needPay` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `mosaicHeightThumb` TEXT, `mosaicId` INTEGER NOT NULL, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // MosaicGroup repeats the group layout with mosaicType, for 15 columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MosaicGroup` (`storeImg` TEXT, `needPay` INTEGER NOT NULL, `mosaicType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `bgColor` TEXT, `enName` TEXT, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // Font has 17 columns: the item layout plus fontName and shopPosition, a column also found
        // in StickerGroup.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Font` (`fontType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `needPay` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `isHot` INTEGER NOT NULL, `fontName` TEXT, `shopPosition` INTEGER NOT NULL, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // FontGroup is the last of the sixteen entity tables, with the group layout and fontType.
        // A new table must be added here and in dropAllTables, onValidateSchema,
        // createInvalidationTracker and clearAllTables, or those paths will not know about it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FontGroup` (`storeImg` TEXT, `needPay` INTEGER NOT NULL, `fontType` INTEGER NOT NULL, `position` INTEGER NOT NULL, `bgColor` TEXT, `enName` TEXT, `id` INTEGER NOT NULL, `fileName` TEXT, `downloadPath` TEXT, `downloaded` INTEGER NOT NULL, `localPath` TEXT, `groupName` TEXT, `downloadType` TEXT, `thumbPath` TEXT, `versionCode` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds Room's stored identity hash. It is absent from dropAllTables,
        // the tracker list and clearAllTables, so it survives destructive migrations and clears.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row with key 42 when this runs again after a
        // destructive drop, overwriting the stored hash instead of failing on the key. On later
        // opens RoomOpenHelper compares this value with both hashes passed to it, and a value
        // matching neither makes the open fail.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e4b296cdc20fbec0bbf280d35f23b27')");
      }

      // RoomOpenHelper calls this during a destructive migration, when the version has changed, no
      // migration path exists and the builder allows the fallback. createAllTables runs right
      // afterwards, so every row in these sixteen tables is lost. Dropping in creation order
      // causes no errors because no table references another.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Sticker`");
        _db.execSQL("DROP TABLE IF EXISTS `StickerGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `FreeGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `FreeSticker`");
        _db.execSQL("DROP TABLE IF EXISTS `PosterGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `PosterSticker`");
        _db.execSQL("DROP TABLE IF EXISTS `SplicingGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `SplicingSticker`");
        _db.execSQL("DROP TABLE IF EXISTS `CutoutBackgroundGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `CutoutBackground`");
        _db.execSQL("DROP TABLE IF EXISTS `CutoutStencil`");
        _db.execSQL("DROP TABLE IF EXISTS `CutoutStencilGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `Mosaic`");
        _db.execSQL("DROP TABLE IF EXISTS `MosaicGroup`");
        _db.execSQL("DROP TABLE IF EXISTS `Font`");
        _db.execSQL("DROP TABLE IF EXISTS `FontGroup`");
        // Callbacks are notified only after all sixteen drops have run. mCallbacks may be null, so
        // the loop is guarded, and the size is read once before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each callback gets the database after the drops but before createAllTables recreates
            // them, so a callback that queries these tables at this point finds them missing.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once for a new file, after RoomOpenHelper has run createAllTables. Callbacks are
      // forwarded in registration order, so a callback that seeds rows finds every table already
      // in place.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any creation or migration has finished. The database field and
      // the invalidation tracker are both set up before user callbacks run, so a callback that
      // queries or observes through this database works against a ready instance.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Prepares the tracker's change bookkeeping on this connection. Without it, observers
        // registered on the tables listed in createInvalidationTracker would receive no change
        // notifications.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. DBUtil.dropFtsSyncTriggers removes Room's FTS content-sync
      // triggers from the file. Every table created above is an ordinary table, which is
      // consistent with onPostMigrate having nothing to rebuild.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Does nothing once migrations end. The schema check is separate: RoomOpenHelper calls
      // onValidateSchema after migrating.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. Tables are checked in creation order and the method returns at the
      // first mismatch, so a report names one table even when several differ. A false result makes
      // RoomOpenHelper raise an error carrying the Expected and Found text; true is returned only
      // after all sixteen match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected Sticker columns, keyed by name; the map capacity of 14 equals the column count.
        // In each TableInfo.Column the third argument is the NOT NULL flag, true exactly for the
        // INTEGER columns, and the fourth is the column's place in the primary key. The default
        // value is null because the CREATE statement declares none.
        final HashMap<String, TableInfo.Column> _columnsSticker = new HashMap<String, TableInfo.Column>(14);
        _columnsSticker.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsSticker.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsSticker.put("lastClickTime", new TableInfo.Column("lastClickTime", "INTEGER", true, 0, null, 1));
        _columnsSticker.put("clickCount", new TableInfo.Column("clickCount", "INTEGER", true, 0, null, 1));
        _columnsSticker.put("isSvg", new TableInfo.Column("isSvg", "INTEGER", true, 0, null, 1));
        // Only id has primary-key position 1; every other column has 0. If the CREATE statement
        // moved the key to another column without the same change here, the next validation would
        // fail.
        _columnsSticker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSticker.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsSticker.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsSticker.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsSticker.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsSticker.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsSticker.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsSticker.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsSticker.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        // The empty foreign-key and index sets mean the expected table has neither. Adding an
        // index or foreign key to the Sticker CREATE statement needs matching entries here, or the
        // comparison will differ.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSticker = new TableInfo("Sticker", _columnsSticker, _foreignKeysSticker, _indicesSticker);
        final TableInfo _existingSticker = TableInfo.read(_db, "Sticker");
        // Example: if the file's Sticker table lacks clickCount, read finds 13 columns against 14
        // expected, equals is false, and the method returns here without checking StickerGroup or
        // any later table.
        if (!_infoSticker.equals(_existingSticker)) {
          // The message names the table and its entity class and then prints both descriptions, so
          // the differing column can be found by comparing the Expected and Found blocks.
          return new RoomOpenHelper.ValidationResult(false, "Sticker(com.fenvaro.lib.photos.download.bean.Sticker).\n"
                  + " Expected:\n" + _infoSticker + "\n"
                  + " Found:\n" + _existingSticker);
        }
        // StickerGroup expects 20 columns, matching the capacity. Columns are matched by name, so
        // the order of these puts does not have to follow the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsStickerGroup = new HashMap<String, TableInfo.Column>(20);
        _columnsStickerGroup.put("storeImg", new TableInfo.Column("storeImg", "TEXT", false, 0, null, 1));
        _columnsStickerGroup.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsStickerGroup.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
        _columnsStickerGroup.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsStickerGroup.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0, null, 1));
        _columnsStickerGroup.put("enName", new TableInfo.Column("enName", "TEXT", false, 0, null, 1));
        // downloadTime is NOT NULL here, as in the CREATE statement. Making it nullable in one
        // place only would break the match.
        _columnsStickerGroup.put("downloadTime", new TableInfo.Column("downloadTime", "INTEGER", true, 0, null, 1));
        _columnsStickerGroup.put("shopPosition", new TableInfo.Column("shopPosition", "INTEGER", true, 0, null, 1));
        _columnsStickerGroup.put("displayImg", new TableInfo.Column("displayImg", "TEXT", false, 0, null, 1));
        _columnsStickerGroup.put("modelImg", new TableInfo.Column("modelImg", "TEXT", false, 0, null, 1));
        _columnsStickerGroup.put("stickerSize", new TableInfo.Column("stickerSize", "INTEGER", true, 0, null, 1));
        // As in every table, id is the single primary-key column, with position 1.
        _columnsStickerGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsStickerGroup.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsStickerGroup.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsStickerGroup.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsStickerGroup.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsStickerGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsStickerGroup.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsStickerGroup.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsStickerGroup.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStickerGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStickerGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStickerGroup = new TableInfo("StickerGroup", _columnsStickerGroup, _foreignKeysStickerGroup, _indicesStickerGroup);
        // Read only if Sticker matched; the early return above skips this otherwise.
        final TableInfo _existingStickerGroup = TableInfo.read(_db, "StickerGroup");
        if (!_infoStickerGroup.equals(_existingStickerGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "StickerGroup(com.fenvaro.lib.photos.download.bean.StickerGroup).\n"
                  + " Expected:\n" + _infoStickerGroup + "\n"
                  + " Found:\n" + _existingStickerGroup);
        }
        // FreeGroup expects the 15-column group layout. This block and the other six group blocks
        // differ only in the kind column name and the table name.
        final HashMap<String, TableInfo.Column> _columnsFreeGroup = new HashMap<String, TableInfo.Column>(15);
        _columnsFreeGroup.put("storeImg", new TableInfo.Column("storeImg", "TEXT", false, 0, null, 1));
        _columnsFreeGroup.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsFreeGroup.put("freeType", new TableInfo.Column("freeType", "INTEGER", true, 0, null, 1));
        _columnsFreeGroup.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsFreeGroup.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0, null, 1));
        _columnsFreeGroup.put("enName", new TableInfo.Column("enName", "TEXT", false, 0, null, 1));
        _columnsFreeGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFreeGroup.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsFreeGroup.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsFreeGroup.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsFreeGroup.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsFreeGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsFreeGroup.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsFreeGroup.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsFreeGroup.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFreeGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFreeGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFreeGroup = new TableInfo("FreeGroup", _columnsFreeGroup, _foreignKeysFreeGroup, _indicesFreeGroup);
        final TableInfo _existingFreeGroup = TableInfo.read(_db, "FreeGroup");
        if (!_infoFreeGroup.equals(_existingFreeGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "FreeGroup(com.fenvaro.lib.photos.download.bean.FreeGroup).\n"
                  + " Expected:\n" + _infoFreeGroup + "\n"
                  + " Found:\n" + _existingFreeGroup);
        }
        // FreeSticker expects the 15-column item layout. progress and downloadState are NOT NULL
        // integers, so a stored null in either fails the check.
        final HashMap<String, TableInfo.Column> _columnsFreeSticker = new HashMap<String, TableInfo.Column>(15);
        _columnsFreeSticker.put("freeType", new TableInfo.Column("freeType", "INTEGER", true, 0, null, 1));
        _columnsFreeSticker.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsFreeSticker.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsFreeSticker.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsFreeSticker.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, 1));
        _columnsFreeSticker.put("isHot", new TableInfo.Column("isHot", "INTEGER", true, 0, null, 1));
        _columnsFreeSticker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFreeSticker.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsFreeSticker.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsFreeSticker.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsFreeSticker.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsFreeSticker.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsFreeSticker.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsFreeSticker.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsFreeSticker.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFreeSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFreeSticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFreeSticker = new TableInfo("FreeSticker", _columnsFreeSticker, _foreignKeysFreeSticker, _indicesFreeSticker);
        final TableInfo _existingFreeSticker = TableInfo.read(_db, "FreeSticker");
        if (!_infoFreeSticker.equals(_existingFreeSticker)) {
          return new RoomOpenHelper.ValidationResult(false, "FreeSticker(com.fenvaro.lib.photos.download.bean.FreeSticker).\n"
                  + " Expected:\n" + _infoFreeSticker + "\n"
                  + " Found:\n" + _existingFreeSticker);
        }
        // PosterGroup expects the group layout with posterType, for 15 columns.
        final HashMap<String, TableInfo.Column> _columnsPosterGroup = new HashMap<String, TableInfo.Column>(15);
        _columnsPosterGroup.put("storeImg", new TableInfo.Column("storeImg", "TEXT", false, 0, null, 1));
        _columnsPosterGroup.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsPosterGroup.put("posterType", new TableInfo.Column("posterType", "INTEGER", true, 0, null, 1));
        _columnsPosterGroup.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsPosterGroup.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0, null, 1));
        _columnsPosterGroup.put("enName", new TableInfo.Column("enName", "TEXT", false, 0, null, 1));
        _columnsPosterGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPosterGroup.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsPosterGroup.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsPosterGroup.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsPosterGroup.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsPosterGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsPosterGroup.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsPosterGroup.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsPosterGroup.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosterGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPosterGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPosterGroup = new TableInfo("PosterGroup", _columnsPosterGroup, _foreignKeysPosterGroup, _indicesPosterGroup);
        final TableInfo _existingPosterGroup = TableInfo.read(_db, "PosterGroup");
        if (!_infoPosterGroup.equals(_existingPosterGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "PosterGroup(com.fenvaro.lib.photos.download.bean.PosterGroup).\n"
                  + " Expected:\n" + _infoPosterGroup + "\n"
                  + " Found:\n" + _existingPosterGroup);
        }
        // PosterSticker expects the item layout with posterType, for 15 columns.
        final HashMap<String, TableInfo.Column> _columnsPosterSticker = new HashMap<String, TableInfo.Column>(15);
        _columnsPosterSticker.put("posterType", new TableInfo.Column("posterType", "INTEGER", true, 0, null, 1));
        _columnsPosterSticker.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsPosterSticker.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsPosterSticker.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsPosterSticker.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, 1));
        _columnsPosterSticker.put("isHot", new TableInfo.Column("isHot", "INTEGER", true, 0, null, 1));
        _columnsPosterSticker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPosterSticker.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsPosterSticker.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsPosterSticker.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsPosterSticker.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsPosterSticker.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsPosterSticker.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsPosterSticker.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsPosterSticker.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosterSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPosterSticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPosterSticker = new TableInfo("PosterSticker", _columnsPosterSticker, _foreignKeysPosterSticker, _indicesPosterSticker);
        final TableInfo _existingPosterSticker = TableInfo.read(_db, "PosterSticker");
        if (!_infoPosterSticker.equals(_existingPosterSticker)) {
          return new RoomOpenHelper.ValidationResult(false, "PosterSticker(com.fenvaro.lib.photos.download.bean.PosterSticker).\n"
                  + " Expected:\n" + _infoPosterSticker + "\n"
                  + " Found:\n" + _existingPosterSticker);
        }
        // SplicingGroup expects the group layout with splicingType, for 15 columns.
        final HashMap<String, TableInfo.Column> _columnsSplicingGroup = new HashMap<String, TableInfo.Column>(15);
        _columnsSplicingGroup.put("storeImg", new TableInfo.Column("storeImg", "TEXT", false, 0, null, 1));
        _columnsSplicingGroup.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsSplicingGroup.put("splicingType", new TableInfo.Column("splicingType", "INTEGER", true, 0, null, 1));
        _columnsSplicingGroup.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsSplicingGroup.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0, null, 1));
        _columnsSplicingGroup.put("enName", new TableInfo.Column("enName", "TEXT", false, 0, null, 1));
        _columnsSplicingGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSplicingGroup.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsSplicingGroup.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsSplicingGroup.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsSplicingGroup.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsSplicingGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsSplicingGroup.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsSplicingGroup.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsSplicingGroup.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSplicingGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSplicingGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSplicingGroup = new TableInfo("SplicingGroup", _columnsSplicingGroup, _foreignKeysSplicingGroup, _indicesSplicingGroup);
        final TableInfo _existingSplicingGroup = TableInfo.read(_db, "SplicingGroup");
        if (!_infoSplicingGroup.equals(_existingSplicingGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "SplicingGroup(com.fenvaro.lib.photos.download.bean.SplicingGroup).\n"
                  + " Expected:\n" + _infoSplicingGroup + "\n"
                  + " Found:\n" + _existingSplicingGroup);
        }
        // SplicingSticker expects 16 columns: the item layout plus isSvg.
        final HashMap<String, TableInfo.Column> _columnsSplicingSticker = new HashMap<String, TableInfo.Column>(16);
        _columnsSplicingSticker.put("splicingType", new TableInfo.Column("splicingType", "INTEGER", true, 0, null, 1));
        _columnsSplicingSticker.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsSplicingSticker.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsSplicingSticker.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsSplicingSticker.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, 1));
        _columnsSplicingSticker.put("isHot", new TableInfo.Column("isHot", "INTEGER", true, 0, null, 1));
        // isSvg is the one column that sets SplicingSticker apart from the other item tables.
        _columnsSplicingSticker.put("isSvg", new TableInfo.Column("isSvg", "INTEGER", true, 0, null, 1));
        _columnsSplicingSticker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSplicingSticker.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsSplicingSticker.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsSplicingSticker.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsSplicingSticker.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsSplicingSticker.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsSplicingSticker.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsSplicingSticker.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsSplicingSticker.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSplicingSticker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSplicingSticker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSplicingSticker = new TableInfo("SplicingSticker", _columnsSplicingSticker, _foreignKeysSplicingSticker, _indicesSplicingSticker);
        final TableInfo _existingSplicingSticker = TableInfo.read(_db, "SplicingSticker");
        if (!_infoSplicingSticker.equals(_existingSplicingSticker)) {
          return new RoomOpenHelper.ValidationResult(false, "SplicingSticker(com.fenvaro.lib.photos.download.bean.SplicingSticker).\n"
                  + " Expected:\n" + _infoSplicingSticker + "\n"
                  + " Found:\n" + _existingSplicingSticker);
        }
        // CutoutBackgroundGroup expects the group layout with cutoutBackgroundType, for 15
        // columns.
        final HashMap<String, TableInfo.Column> _columnsCutoutBackgroundGroup = new HashMap<String, TableInfo.Column>(15);
        _columnsCutoutBackgroundGroup.put("storeImg", new TableInfo.Column("storeImg", "TEXT", false, 0, null, 1));
        _columnsCutoutBackgroundGroup.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsCutoutBackgroundGroup.put("cutoutBackgroundType", new TableInfo.Column("cutoutBackgroundType", "INTEGER", true, 0, null, 1));
        _columnsCutoutBackgroundGroup.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsCutoutBackgroundGroup.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0, null, 1));
        _columnsCutoutBackgroundGroup.put("enName", new TableInfo.Column("enName", "TEXT", false, 0, null, 1));
        _columnsCutoutBackgroundGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCutoutBackgroundGroup.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsCutoutBackgroundGroup.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsCutoutBackgroundGroup.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsCutoutBackgroundGroup.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsCutoutBackgroundGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsCutoutBackgroundGroup.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsCutoutBackgroundGroup.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsCutoutBackgroundGroup.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCutoutBackgroundGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCutoutBackgroundGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCutoutBackgroundGroup = new TableInfo("CutoutBackgroundGroup", _columnsCutoutBackgroundGroup, _foreignKeysCutoutBackgroundGroup, _indicesCutoutBackgroundGroup);
        final TableInfo _existingCutoutBackgroundGroup = TableInfo.read(_db, "CutoutBackgroundGroup");
        if (!_infoCutoutBackgroundGroup.equals(_existingCutoutBackgroundGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "CutoutBackgroundGroup(com.fenvaro.lib.photos.download.bean.CutoutBackgroundGroup).\n"
                  + " Expected:\n" + _infoCutoutBackgroundGroup + "\n"
                  + " Found:\n" + _existingCutoutBackgroundGroup);
        }
        // CutoutBackground expects 19 columns, including the NOT NULL width and height and the
        // nullable cutoutGroupName and thumbHigh.
        final HashMap<String, TableInfo.Column> _columnsCutoutBackground = new HashMap<String, TableInfo.Column>(19);
        _columnsCutoutBackground.put("cutoutBackgroundType", new TableInfo.Column("cutoutBackgroundType", "INTEGER", true, 0, null, 1));
        _columnsCutoutBackground.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsCutoutBackground.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsCutoutBackground.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsCutoutBackground.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, 1));
        _columnsCutoutBackground.put("isHot", new TableInfo.Column("isHot", "INTEGER", true, 0, null, 1));
        _columnsCutoutBackground.put("cutoutGroupName", new TableInfo.Column("cutoutGroupName", "TEXT", false, 0, null, 1));
        _columnsCutoutBackground.put("thumbHigh", new TableInfo.Column("thumbHigh", "TEXT", false, 0, null, 1));
        _columnsCutoutBackground.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
        _columnsCutoutBackground.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
        _columnsCutoutBackground.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCutoutBackground.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsCutoutBackground.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsCutoutBackground.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsCutoutBackground.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsCutoutBackground.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsCutoutBackground.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsCutoutBackground.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsCutoutBackground.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCutoutBackground = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCutoutBackground = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCutoutBackground = new TableInfo("CutoutBackground", _columnsCutoutBackground, _foreignKeysCutoutBackground, _indicesCutoutBackground);
        final TableInfo _existingCutoutBackground = TableInfo.read(_db, "CutoutBackground");
        if (!_infoCutoutBackground.equals(_existingCutoutBackground)) {
          return new RoomOpenHelper.ValidationResult(false, "CutoutBackground(com.fenvaro.lib.photos.download.bean.CutoutBackground).\n"
                  + " Expected:\n" + _infoCutoutBackground + "\n"
                  + " Found:\n" + _existingCutoutBackground);
        }
        // CutoutStencil expects 41 columns, the most of any table; the capacity matches that
        // count. A column added to or removed from its CREATE statement needs the same change
        // here.
        final HashMap<String, TableInfo.Column> _columnsCutoutStencil = new HashMap<String, TableInfo.Column>(41);
        _columnsCutoutStencil.put("cutoutStencilType", new TableInfo.Column("cutoutStencilType", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("isHot", new TableInfo.Column("isHot", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("cutoutGroupName", new TableInfo.Column("cutoutGroupName", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("cutoutThumbPath", new TableInfo.Column("cutoutThumbPath", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("cutoutThumbHigh", new TableInfo.Column("cutoutThumbHigh", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("cutoutCoverPath", new TableInfo.Column("cutoutCoverPath", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("cutoutBackgroundPath", new TableInfo.Column("cutoutBackgroundPath", "TEXT", false, 0, null, 1));
        // cutoutX and cutoutY are NOT NULL integers, like the other numeric cutout columns in this
        // block.
        _columnsCutoutStencil.put("cutoutX", new TableInfo.Column("cutoutX", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("cutoutY", new TableInfo.Column("cutoutY", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("isCutoutTransparent", new TableInfo.Column("isCutoutTransparent", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("isBackgroundColor", new TableInfo.Column("isBackgroundColor", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("cutoutBackgroundColor", new TableInfo.Column("cutoutBackgroundColor", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("cutoutWidth", new TableInfo.Column("cutoutWidth", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("cutoutHeight", new TableInfo.Column("cutoutHeight", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("cutoutScale", new TableInfo.Column("cutoutScale", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("cutoutFilterName", new TableInfo.Column("cutoutFilterName", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("cutoutStrokePosition", new TableInfo.Column("cutoutStrokePosition", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("cutoutCoverLocalPath", new TableInfo.Column("cutoutCoverLocalPath", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("cutoutBackgroundLocalPath", new TableInfo.Column("cutoutBackgroundLocalPath", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("cutoutCoverName", new TableInfo.Column("cutoutCoverName", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("cutoutBackgroundName", new TableInfo.Column("cutoutBackgroundName", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("cutoutThumbName", new TableInfo.Column("cutoutThumbName", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("cutoutThumbLocalPath", new TableInfo.Column("cutoutThumbLocalPath", "TEXT", false, 0, null, 1));
        // isCutoutCenter, like each is-prefixed column in this block, is a NOT NULL INTEGER.
        _columnsCutoutStencil.put("isCutoutCenter", new TableInfo.Column("isCutoutCenter", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("cutoutStrokeColorPosition", new TableInfo.Column("cutoutStrokeColorPosition", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("cutoutStrokeColor", new TableInfo.Column("cutoutStrokeColor", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("cutoutRotate", new TableInfo.Column("cutoutRotate", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("isCutoutShow", new TableInfo.Column("isCutoutShow", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCutoutStencil.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencil.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsCutoutStencil.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCutoutStencil = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCutoutStencil = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCutoutStencil = new TableInfo("CutoutStencil", _columnsCutoutStencil, _foreignKeysCutoutStencil, _indicesCutoutStencil);
        final TableInfo _existingCutoutStencil = TableInfo.read(_db, "CutoutStencil");
        if (!_infoCutoutStencil.equals(_existingCutoutStencil)) {
          return new RoomOpenHelper.ValidationResult(false, "CutoutStencil(com.fenvaro.lib.photos.download.bean.CutoutStencil).\n"
                  + " Expected:\n" + _infoCutoutStencil + "\n"
                  + " Found:\n" + _existingCutoutStencil);
        }
        // CutoutStencilGroup expects the group layout with cutoutStencilType, for 15 columns.
        final HashMap<String, TableInfo.Column> _columnsCutoutStencilGroup = new HashMap<String, TableInfo.Column>(15);
        _columnsCutoutStencilGroup.put("storeImg", new TableInfo.Column("storeImg", "TEXT", false, 0, null, 1));
        _columnsCutoutStencilGroup.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencilGroup.put("cutoutStencilType", new TableInfo.Column("cutoutStencilType", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencilGroup.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencilGroup.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0, null, 1));
        _columnsCutoutStencilGroup.put("enName", new TableInfo.Column("enName", "TEXT", false, 0, null, 1));
        _columnsCutoutStencilGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCutoutStencilGroup.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsCutoutStencilGroup.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsCutoutStencilGroup.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsCutoutStencilGroup.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsCutoutStencilGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsCutoutStencilGroup.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsCutoutStencilGroup.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsCutoutStencilGroup.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCutoutStencilGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCutoutStencilGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCutoutStencilGroup = new TableInfo("CutoutStencilGroup", _columnsCutoutStencilGroup, _foreignKeysCutoutStencilGroup, _indicesCutoutStencilGroup);
        final TableInfo _existingCutoutStencilGroup = TableInfo.read(_db, "CutoutStencilGroup");
        if (!_infoCutoutStencilGroup.equals(_existingCutoutStencilGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "CutoutStencilGroup(com.fenvaro.lib.photos.download.bean.CutoutStencilGroup).\n"
                  + " Expected:\n" + _infoCutoutStencilGroup + "\n"
                  + " Found:\n" + _existingCutoutStencilGroup);
        }
        // Mosaic expects 17 columns: the item layout plus mosaicHeightThumb and mosaicId.
        final HashMap<String, TableInfo.Column> _columnsMosaic = new HashMap<String, TableInfo.Column>(17);
        _columnsMosaic.put("mosaicType", new TableInfo.Column("mosaicType", "INTEGER", true, 0, null, 1));
        _columnsMosaic.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsMosaic.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsMosaic.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsMosaic.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, 1));
        _columnsMosaic.put("isHot", new TableInfo.Column("isHot", "INTEGER", true, 0, null, 1));
        _columnsMosaic.put("mosaicHeightThumb", new TableInfo.Column("mosaicHeightThumb", "TEXT", false, 0, null, 1));
        // mosaicId has primary-key position 0. It is an ordinary column, distinct from the key id.
        _columnsMosaic.put("mosaicId", new TableInfo.Column("mosaicId", "INTEGER", true, 0, null, 1));
        _columnsMosaic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMosaic.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsMosaic.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsMosaic.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsMosaic.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsMosaic.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsMosaic.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsMosaic.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsMosaic.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMosaic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMosaic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMosaic = new TableInfo("Mosaic", _columnsMosaic, _foreignKeysMosaic, _indicesMosaic);
        final TableInfo _existingMosaic = TableInfo.read(_db, "Mosaic");
        if (!_infoMosaic.equals(_existingMosaic)) {
          return new RoomOpenHelper.ValidationResult(false, "Mosaic(com.fenvaro.lib.photos.download.bean.Mosaic).\n"
                  + " Expected:\n" + _infoMosaic + "\n"
                  + " Found:\n" + _existingMosaic);
        }
        // MosaicGroup expects the group layout with mosaicType, for 15 columns.
        final HashMap<String, TableInfo.Column> _columnsMosaicGroup = new HashMap<String, TableInfo.Column>(15);
        _columnsMosaicGroup.put("storeImg", new TableInfo.Column("storeImg", "TEXT", false, 0, null, 1));
        _columnsMosaicGroup.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsMosaicGroup.put("mosaicType", new TableInfo.Column("mosaicType", "INTEGER", true, 0, null, 1));
        _columnsMosaicGroup.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsMosaicGroup.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0, null, 1));
        _columnsMosaicGroup.put("enName", new TableInfo.Column("enName", "TEXT", false, 0, null, 1));
        _columnsMosaicGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMosaicGroup.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsMosaicGroup.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsMosaicGroup.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsMosaicGroup.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsMosaicGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsMosaicGroup.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsMosaicGroup.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsMosaicGroup.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMosaicGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMosaicGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMosaicGroup = new TableInfo("MosaicGroup", _columnsMosaicGroup, _foreignKeysMosaicGroup, _indicesMosaicGroup);
        final TableInfo _existingMosaicGroup = TableInfo.read(_db, "MosaicGroup");
        if (!_infoMosaicGroup.equals(_existingMosaicGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "MosaicGroup(com.fenvaro.lib.photos.download.bean.MosaicGroup).\n"
                  + " Expected:\n" + _infoMosaicGroup + "\n"
                  + " Found:\n" + _existingMosaicGroup);
        }
        // Font expects 17 columns: the item layout plus fontName and shopPosition.
        final HashMap<String, TableInfo.Column> _columnsFont = new HashMap<String, TableInfo.Column>(17);
        _columnsFont.put("fontType", new TableInfo.Column("fontType", "INTEGER", true, 0, null, 1));
        _columnsFont.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsFont.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsFont.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
        _columnsFont.put("downloadState", new TableInfo.Column("downloadState", "INTEGER", true, 0, null, 1));
        _columnsFont.put("isHot", new TableInfo.Column("isHot", "INTEGER", true, 0, null, 1));
        _columnsFont.put("fontName", new TableInfo.Column("fontName", "TEXT", false, 0, null, 1));
        _columnsFont.put("shopPosition", new TableInfo.Column("shopPosition", "INTEGER", true, 0, null, 1));
        _columnsFont.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFont.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsFont.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsFont.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsFont.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsFont.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsFont.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsFont.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsFont.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFont = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFont = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFont = new TableInfo("Font", _columnsFont, _foreignKeysFont, _indicesFont);
        final TableInfo _existingFont = TableInfo.read(_db, "Font");
        if (!_infoFont.equals(_existingFont)) {
          return new RoomOpenHelper.ValidationResult(false, "Font(com.fenvaro.lib.photos.download.bean.Font).\n"
                  + " Expected:\n" + _infoFont + "\n"
                  + " Found:\n" + _existingFont);
        }
        // FontGroup is the last table checked; its success leads straight to the valid result.
        final HashMap<String, TableInfo.Column> _columnsFontGroup = new HashMap<String, TableInfo.Column>(15);
        _columnsFontGroup.put("storeImg", new TableInfo.Column("storeImg", "TEXT", false, 0, null, 1));
        _columnsFontGroup.put("needPay", new TableInfo.Column("needPay", "INTEGER", true, 0, null, 1));
        _columnsFontGroup.put("fontType", new TableInfo.Column("fontType", "INTEGER", true, 0, null, 1));
        _columnsFontGroup.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsFontGroup.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0, null, 1));
        _columnsFontGroup.put("enName", new TableInfo.Column("enName", "TEXT", false, 0, null, 1));
        _columnsFontGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFontGroup.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, 1));
        _columnsFontGroup.put("downloadPath", new TableInfo.Column("downloadPath", "TEXT", false, 0, null, 1));
        _columnsFontGroup.put("downloaded", new TableInfo.Column("downloaded", "INTEGER", true, 0, null, 1));
        _columnsFontGroup.put("localPath", new TableInfo.Column("localPath", "TEXT", false, 0, null, 1));
        _columnsFontGroup.put("groupName", new TableInfo.Column("groupName", "TEXT", false, 0, null, 1));
        _columnsFontGroup.put("downloadType", new TableInfo.Column("downloadType", "TEXT", false, 0, null, 1));
        _columnsFontGroup.put("thumbPath", new TableInfo.Column("thumbPath", "TEXT", false, 0, null, 1));
        _columnsFontGroup.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFontGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFontGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFontGroup = new TableInfo("FontGroup", _columnsFontGroup, _foreignKeysFontGroup, _indicesFontGroup);
        final TableInfo _existingFontGroup = TableInfo.read(_db, "FontGroup");
        if (!_infoFontGroup.equals(_existingFontGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "FontGroup(com.fenvaro.lib.photos.download.bean.FontGroup).\n"
                  + " Expected:\n" + _infoFontGroup + "\n"
                  + " Found:\n" + _existingFontGroup);
        }
        // Reached only after all sixteen tables have matched. The message is null because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1e4b296cdc20fbec0bbf280d35f23b27", "0b2a32dd67136c3a8758ce000ea8e0c2");
    // The configuration's context and name pick the database file. The RoomOpenHelper built above
    // is installed as the SQLite callback, so its create, upgrade, downgrade and open hooks reach
    // the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the SQLite implementation can be swapped
    // without touching this class. Room keeps the returned helper and uses it for every connection
    // to the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder);
    return _helper;
  }

  /**
   * Lists the sixteen tables whose changes observers can watch. The first empty map would pair
   * shadow tables with their content tables and the second would map views to the tables they
   * read; both are empty because no FTS tables or views are declared. Registering an observer on a
   * table name not in this list fails.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "Sticker","StickerGroup","FreeGroup","FreeSticker","PosterGroup","PosterSticker","SplicingGroup","SplicingSticker","CutoutBackgroundGroup","CutoutBackground","CutoutStencil","CutoutStencilGroup","Mosaic","MosaicGroup","Font","FontGroup");
  }

  /**
   * Empties the sixteen tables but keeps them and room_master_table, so the schema, version and
   * stored hash survive. It must not run on the main thread: assertNotMainThread throws there
   * unless the builder allowed main-thread queries.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which can run the create or
    // migration path in the delegate before any delete happens.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All sixteen deletes share one transaction. If one throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the deletes already done, leaving every table as it
      // was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Sticker`");
      _db.execSQL("DELETE FROM `StickerGroup`");
      _db.execSQL("DELETE FROM `FreeGroup`");
      _db.execSQL("DELETE FROM `FreeSticker`");
      _db.execSQL("DELETE FROM `PosterGroup`");
      _db.execSQL("DELETE FROM `PosterSticker`");
      _db.execSQL("DELETE FROM `SplicingGroup`");
      _db.execSQL("DELETE FROM `SplicingSticker`");
      _db.execSQL("DELETE FROM `CutoutBackgroundGroup`");
      _db.execSQL("DELETE FROM `CutoutBackground`");
      _db.execSQL("DELETE FROM `CutoutStencil`");
      _db.execSQL("DELETE FROM `CutoutStencilGroup`");
      _db.execSQL("DELETE FROM `Mosaic`");
      _db.execSQL("DELETE FROM `MosaicGroup`");
      _db.execSQL("DELETE FROM `Font`");
      _db.execSQL("DELETE FROM `FontGroup`");
      // Success is marked only after the last delete; the rows are gone for good only once
      // endTransaction commits.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back this level. If the caller already had a transaction open, only the
      // nested level closes and the outer transaction remains open.
      super.endTransaction();
      // Checkpoint the WAL, then reclaim space when no transaction is open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction is
      // still open after endTransaction. Because this code sits in finally, the checkpoint above
      // and this check also run after a rollback.
      if (!_db.inTransaction()) {
        // Rewrites the file to give back the pages freed by the deletes. The work grows with the
        // size of the data still stored.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns one StickerDaoImpl per database instance, created on the first call. The unlocked null
   * check skips locking once the DAO exists, and the second check inside synchronized(this) stops
   * two threads that both saw null from each building one. Example: threads A and B both see null;
   * A takes the lock and creates the DAO, then B takes it, finds the field set and returns A's
   * instance.
   */
  @Override
  public StickerDao getDownloadDao() {
    if (_downloadDao != null) {
      return _downloadDao;
    } else {
      synchronized(this) {
        if(_downloadDao == null) {
          _downloadDao = new StickerDaoImpl(this);
        }
        return _downloadDao;
      }
    }
  }
}
