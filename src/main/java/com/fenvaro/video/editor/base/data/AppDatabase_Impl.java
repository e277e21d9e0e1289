/*
 * Defines the SQLite schema for audio, effect, background and video ending items, each tied to its
 * own group table, plus a draft table, and hands out one DAO object per kind. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates, drops, opens and validates the nine tables, then
 * lets the configured factory build the helper; the version 8, the identity hash and the
 * automigration list must agree for an existing database to open. createInvalidationTracker,
 * clearAllTables and dropAllTables name the same nine tables, so a table added to createAllTables
 * needs adding to each. The DAO getters create each implementation on first use and share it
 * through volatile fields.
 */
package com.fenvaro.video.editor.base.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.fenvaro.video.editor.base.data.dao.AudioDao;
import com.fenvaro.video.editor.base.data.dao.AudioDaoImpl;
import com.fenvaro.video.editor.base.data.dao.BackgroundDao;
import com.fenvaro.video.editor.base.data.dao.BackgroundDaoImpl;
import com.fenvaro.video.editor.base.data.dao.BaseVideoEndingDao;
import com.fenvaro.video.editor.base.data.dao.BaseVideoEndingDaoImpl;
import com.fenvaro.video.editor.base.data.dao.CoEffectDaoImpl;
import com.fenvaro.video.editor.base.data.dao.DraftDao;
import com.fenvaro.video.editor.base.data.dao.DraftDaoImpl;
import com.fenvaro.video.editor.base.data.dao.EffectDao;

import media.item.AutoMigration1;
import media.item.AutoMigration2;
import media.item.AutoMigration3;
import media.item.AutoMigration4;
import media.item.AutoMigration5;
import media.item.AutoMigration6;
import media.item.AutoMigration7;

import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * The unchecked suppression covers the raw Set, HashSet and Map types used by the automigration
 * methods near the end of the class.
 */
@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached AudioDao, created once by getAudioDao; volatile so a thread that reads it as non-null
   * outside the lock also sees the fully built AudioDaoImpl.
   */
  public volatile AudioDao _audioDao;

  /**
   * This field holds the BaseVideoEndingDao instance, created as BaseVideoEndingDaoImpl in
   * getBaseVideoEndingDao.
   */
  public volatile BaseVideoEndingDao _baseVideoEndingDao;

  /**
   * This field holds the EffectDao instance, created as CoEffectDaoImpl in getEffectDao.
   */
  public volatile EffectDao _effectDao;

  /**
   * This field holds the BackgroundDao instance, created as BackgroundDaoImpl in
   * getBackgroundDao.
   */
  public volatile BackgroundDao _backgroundDao;

  /**
   * Cached DraftDao, filled on the first call to getDraftDao and then returned on every later call
   * for this database instance.
   */
  public volatile DraftDao _draftDao;

  /**
   * Builds the SQLite open helper whose callback is the RoomOpenHelper below; none of the delegate
   * methods run here, they run when the database is first opened through the returned helper.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 8 is the schema version the delegate reports. On a new file RoomOpenHelper calls
    // createAllTables and then onCreate; on an older version it runs onPreMigrate, the matching
    // migrations, onValidateSchema and onPostMigrate; every open ends in onOpen. The two strings
    // after the delegate are the identity hash and legacy hash checked against room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Creates the audio item table. Once foreign keys are on, group_id must name an existing
        // audio_group id, and deleting or renumbering a group row cascades to its audios. SQLite
        // accepts the reference even though audio_group is created afterwards, because foreign
        // keys are only checked when rows change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audios` (`id` INTEGER NOT NULL, `md5` TEXT NOT NULL, `file_name` TEXT NOT NULL, `title` TEXT NOT NULL, `duration_us` INTEGER NOT NULL, `group_id` INTEGER NOT NULL, `group_name` TEXT NOT NULL, `sample_rate` INTEGER NOT NULL, `hot` INTEGER NOT NULL, `file_size` INTEGER NOT NULL, `relative_path` TEXT NOT NULL, `cover_name` TEXT, `cover_md5` TEXT, `download_status` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`group_id`) REFERENCES `audio_group`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The index on the child key column lets cascades and group filters find rows without
        // scanning the whole table; the next index serves lookups by group_name.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_audios_group_id` ON `audios` (`group_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_audios_group_name` ON `audios` (`group_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `audio_group` (`id` INTEGER NOT NULL, `group_name` TEXT NOT NULL, `group_index` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Effect items. Columns with DEFAULT clauses, such as scale_mode 2, blend_mode 13,
        // effect_gl -1 and support_version 0, take those values when an insert omits them; each
        // default here has a matching default text in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `co_video_effect` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `item_name` TEXT NOT NULL, `group_id` INTEGER NOT NULL, `group_name` TEXT NOT NULL, `hot` INTEGER NOT NULL, `hot_index` INTEGER NOT NULL, `item_index` INTEGER NOT NULL, `only_content` INTEGER NOT NULL, `scale_mode` INTEGER NOT NULL DEFAULT 2, `blend_mode` INTEGER NOT NULL DEFAULT 13, `for_vip` INTEGER NOT NULL, `free_now` INTEGER NOT NULL DEFAULT False, `for_sell` INTEGER NOT NULL, `price` REAL NOT NULL, `request_ad` INTEGER NOT NULL, `relative_path` TEXT NOT NULL, `cover` TEXT DEFAULT NULL, `cover_md5` TEXT DEFAULT NULL, `cover_thumb` TEXT DEFAULT NULL, `cover_thumb_md5` TEXT DEFAULT NULL, `effect_mode` INTEGER NOT NULL, `effect_gl` INTEGER NOT NULL DEFAULT -1, `pag_s` TEXT DEFAULT NULL, `pag_s_md5` TEXT DEFAULT NULL, `pag_h` TEXT DEFAULT NULL, `pag_h_md5` TEXT DEFAULT NULL, `pag_v` TEXT DEFAULT NULL, `pag_v_md5` TEXT DEFAULT NULL, `support_version` INTEGER NOT NULL DEFAULT 0, `download_status` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `is_favourite` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`group_id`) REFERENCES `co_video_effect_group`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_co_video_effect_group_id` ON `co_video_effect` (`group_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_co_video_effect_group_name` ON `co_video_effect` (`group_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `co_video_effect_group` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `group_name` TEXT NOT NULL, `group_index` INTEGER NOT NULL, `group_cover` TEXT DEFAULT NULL, `cover_md5` TEXT DEFAULT NULL, PRIMARY KEY(`id`))");
        // Background items cascade from co_video_background_group in the same way as effects;
        // last_use_time defaults to -1 and free_now to 0 for rows written without them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `co_video_background` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `item_name` TEXT NOT NULL, `group_id` INTEGER NOT NULL, `group_name` TEXT NOT NULL, `background_type` INTEGER NOT NULL, `hot` INTEGER NOT NULL, `hot_index` INTEGER NOT NULL, `item_index` INTEGER NOT NULL, `for_vip` INTEGER NOT NULL, `free_now` INTEGER NOT NULL DEFAULT 0, `for_sell` INTEGER NOT NULL, `price` REAL NOT NULL, `request_ad` INTEGER NOT NULL, `relative_path` TEXT NOT NULL, `cover` TEXT DEFAULT NULL, `cover_md5` TEXT DEFAULT NULL, `cover_thumb` TEXT DEFAULT NULL, `cover_thumb_md5` TEXT DEFAULT NULL, `color` TEXT, `gradient_color_0` TEXT, `gradient_color_1` TEXT, `gradient_color_2` TEXT, `gradient_color_3` TEXT, `gradient_color_4` TEXT, `img_path` TEXT, `img_md5` TEXT, `pag_path` TEXT DEFAULT NULL, `pag_md5` TEXT DEFAULT NULL, `support_version` INTEGER NOT NULL DEFAULT 0, `download_status` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `is_favourite` INTEGER NOT NULL, `last_use_time` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`id`), FOREIGN KEY(`group_id`) REFERENCES `co_video_background_group`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_co_video_background_group_id` ON `co_video_background` (`group_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_co_video_background_group_name` ON `co_video_background` (`group_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `co_video_background_group` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `group_name` TEXT NOT NULL, `group_index` INTEGER NOT NULL, `group_type` INTEGER NOT NULL, `group_cover` TEXT DEFAULT NULL, `cover_md5` TEXT DEFAULT NULL, PRIMARY KEY(`id`))");
        // Video ending items reference co_base_video_ending_group, so that group table name has to
        // stay in step between this clause, the group CREATE statement and the
        // TableInfo.ForeignKey built in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `base_video_ending` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `item_name` TEXT NOT NULL, `group_id` INTEGER NOT NULL, `group_name` TEXT NOT NULL, `hot` INTEGER NOT NULL, `hot_index` INTEGER NOT NULL, `item_index` INTEGER NOT NULL, `for_vip` INTEGER NOT NULL, `free_now` INTEGER NOT NULL DEFAULT 0, `for_sell` INTEGER NOT NULL, `price` REAL NOT NULL, `request_ad` INTEGER NOT NULL, `relative_path` TEXT NOT NULL, `cover` TEXT DEFAULT NULL, `cover_md5` TEXT DEFAULT NULL, `cover_thumb` TEXT DEFAULT NULL, `cover_thumb_md5` TEXT DEFAULT NULL, `pag_text_path` TEXT DEFAULT NULL, `pag_text_md5` TEXT DEFAULT NULL, `pag_logo_path` TEXT DEFAULT NULL, `pag_logo_md5` TEXT DEFAULT NULL, `support_version` INTEGER NOT NULL DEFAULT 0, `download_status` INTEGER NOT NULL, `is_deleted` INTEGER NOT NULL, `is_favourite` INTEGER NOT NULL, `last_use_time` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`id`), FOREIGN KEY(`group_id`) REFERENCES `co_base_video_ending_group`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_base_video_ending_group_id` ON `base_video_ending` (`group_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_base_video_ending_group_name` ON `base_video_ending` (`group_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `co_base_video_ending_group` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `group_name` TEXT NOT NULL, `group_index` INTEGER NOT NULL, `group_cover` TEXT DEFAULT NULL, `cover_md5` TEXT DEFAULT NULL, PRIMARY KEY(`id`))");
        // Drafts are the only table with AUTOINCREMENT, so SQLite assigns their ids and never
        // reuses the id of a deleted draft; draft has no foreign keys and no link to the media
        // tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draft` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `draft_path` TEXT NOT NULL, `first_media_path` TEXT DEFAULT NULL, `cover` TEXT DEFAULT NULL, `latest_time` INTEGER NOT NULL, `out_put_uri` TEXT DEFAULT NULL, `version` INTEGER NOT NULL)");
        // Room's bookkeeping table, kept outside the nine entity tables and never dropped by
        // dropAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single row with id 42 holds the identity hash that RoomOpenHelper compares on later
        // opens, and INSERT OR REPLACE keeps it to one row. This string must equal the first
        // string passed after the delegate, or reopening the file fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'af095a928397b65ca6161b6f37108de8')");
      }

      // Drops the nine entity tables and then tells every registered callback through
      // onDestructiveMigration; this path is taken when the file is rebuilt rather than migrated,
      // after which the tables are created again from scratch.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `audios`");
        _db.execSQL("DROP TABLE IF EXISTS `audio_group`");
        _db.execSQL("DROP TABLE IF EXISTS `co_video_effect`");
        _db.execSQL("DROP TABLE IF EXISTS `co_video_effect_group`");
        _db.execSQL("DROP TABLE IF EXISTS `co_video_background`");
        _db.execSQL("DROP TABLE IF EXISTS `co_video_background_group`");
        _db.execSQL("DROP TABLE IF EXISTS `base_video_ending`");
        _db.execSQL("DROP TABLE IF EXISTS `co_base_video_ending_group`");
        _db.execSQL("DROP TABLE IF EXISTS `draft`");
        // mCallbacks is null when no callbacks were registered; otherwise each one is called in
        // list order.
        List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a newly created file, right after createAllTables, handing the new database
      // to each registered callback in list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step. The connection is stored in
      // mDatabase first so the rest of the database class can use it.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        AppDatabase_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection so the InvalidationTracker from
        // createInvalidationTracker sees writes to the nine tables; user onOpen callbacks run only
        // after this.
        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = AppDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // Room's FTS sync triggers are removed before migrations run; the empty shadow table map in
      // createInvalidationTracker shows that no table here is an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing runs after migrations; by this point onValidateSchema has already checked the
      // result.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares the expected shape of each table with what TableInfo.read finds in the file and
      // returns the first mismatch as a failure whose message shows both; true comes back only
      // when all nine match. For example, if co_video_background lacked last_use_time, the four
      // earlier tables would pass, the result would be false with the co_video_background message,
      // and the later tables would not be checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Capacity 15 equals the number of audios columns put below. Each Column gives name,
        // declared type, NOT NULL flag, position in the primary key (1 for id, 0 otherwise), the
        // default value text and a created-from marker of 1.
        final HashMap<String, TableInfo.Column> _columnsAudios = new HashMap<String, TableInfo.Column>(15);
        _columnsAudios.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAudios.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, 1));
        _columnsAudios.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        _columnsAudios.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsAudios.put("duration_us", new TableInfo.Column("duration_us", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, 1));
        _columnsAudios.put("sample_rate", new TableInfo.Column("sample_rate", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("hot", new TableInfo.Column("hot", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("relative_path", new TableInfo.Column("relative_path", "TEXT", true, 0, null, 1));
        // cover_name and cover_md5 are nullable with no DEFAULT clause in the CREATE statement, so
        // their expected default is null, unlike columns declared DEFAULT NULL, which are recorded
        // as the text NULL.
        _columnsAudios.put("cover_name", new TableInfo.Column("cover_name", "TEXT", false, 0, null, 1));
        _columnsAudios.put("cover_md5", new TableInfo.Column("cover_md5", "TEXT", false, 0, null, 1));
        _columnsAudios.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0, null, 1));
        _columnsAudios.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudios = new HashSet<TableInfo.ForeignKey>(1);
        // The expected foreign key mirrors the CREATE clause: group_id references audio_group.id
        // with CASCADE on update and on delete.
        _foreignKeysAudios.add(new TableInfo.ForeignKey("audio_group", "CASCADE", "CASCADE", Arrays.asList("group_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAudios = new HashSet<TableInfo.Index>(2);
        // Index name, uniqueness flag false and column order must match the CREATE INDEX
        // statements; ASC is the order SQLite reports for an index declared without one.
        _indicesAudios.add(new TableInfo.Index("index_audios_group_id", false, Arrays.asList("group_id"), Arrays.asList("ASC")));
        _indicesAudios.add(new TableInfo.Index("index_audios_group_name", false, Arrays.asList("group_name"), Arrays.asList("ASC")));
        final TableInfo _infoAudios = new TableInfo("audios", _columnsAudios, _foreignKeysAudios, _indicesAudios);
        // TableInfo.read returns what the open file actually contains, and equals compares
        // columns, foreign keys and indices together.
        final TableInfo _existingAudios = TableInfo.read(_db, "audios");
        if (!_infoAudios.equals(_existingAudios)) {
          // The failure message names the table and its entity class, then prints the expected and
          // found shapes so the differing column or index can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "audios(com.fenvaro.video.editor.base.data.dao.Audio).\n"
                  + " Expected:\n" + _infoAudios + "\n"
                  + " Found:\n" + _existingAudios);
        }
        // audio_group has three columns and, like the other group tables, empty foreign key and
        // index sets.
        final HashMap<String, TableInfo.Column> _columnsAudioGroup = new HashMap<String, TableInfo.Column>(3);
        _columnsAudioGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAudioGroup.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, 1));
        _columnsAudioGroup.put("group_index", new TableInfo.Column("group_index", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudioGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudioGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudioGroup = new TableInfo("audio_group", _columnsAudioGroup, _foreignKeysAudioGroup, _indicesAudioGroup);
        final TableInfo _existingAudioGroup = TableInfo.read(_db, "audio_group");
        if (!_infoAudioGroup.equals(_existingAudioGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "audio_group(com.fenvaro.video.editor.base.data.dao.AudioGroup).\n"
                  + " Expected:\n" + _infoAudioGroup + "\n"
                  + " Found:\n" + _existingAudioGroup);
        }
        // Effect items: 33 columns. Default texts are the literal DEFAULT clauses from
        // createAllTables, such as 2 for scale_mode and -1 for effect_gl.
        final HashMap<String, TableInfo.Column> _columnsCoEffect = new HashMap<String, TableInfo.Column>(33);
        _columnsCoEffect.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCoEffect.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsCoEffect.put("item_name", new TableInfo.Column("item_name", "TEXT", true, 0, null, 1));
        _columnsCoEffect.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
        _columnsCoEffect.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, 1));
        _columnsCoEffect.put("hot", new TableInfo.Column("hot", "INTEGER", true, 0, null, 1));
        _columnsCoEffect.put("hot_index", new TableInfo.Column("hot_index", "INTEGER", true, 0, null, 1));
        _columnsCoEffect.put("item_index", new TableInfo.Column("item_index", "INTEGER", true, 0, null, 1));
        _columnsCoEffect.put("only_content", new TableInfo.Column("only_content", "INTEGER", true, 0, null, 1));
        _columnsCoEffect.put("scale_mode", new TableInfo.Column("scale_mode", "INTEGER", true, 0, "2", 1));
        _columnsCoEffect.put("blend_mode", new TableInfo.Column("blend_mode", "INTEGER", true, 0, "13", 1));
        _columnsCoEffect.put("for_vip", new TableInfo.Column("for_vip", "INTEGER", true, 0, null, 1));
        _columnsCoEffect.put("free_now", new TableInfo.Column("free_now", "INTEGER", true, 0, "False", 1));
        _columnsCoEffect.put("for_sell", new TableInfo.Column("for_sell", "INTEGER", true, 0, null, 1));
        _columnsCoEffect.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columnsCoEffect.put("request_ad", new TableInfo.Column("request_ad", "INTEGER", true, 0, null, 1));
        _columnsCoEffect.put("relative_path", new TableInfo.Column("relative_path", "TEXT", true, 0, null, 1));
        // Columns declared DEFAULT NULL carry the text NULL as their expected default, matching
        // the CREATE statement.
        _columnsCoEffect.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, "NULL", 1));
        _columnsCoEffect.put("cover_md5", new TableInfo.Column("cover_md5", "TEXT", false, 0, "NULL", 1));
        _columnsCoEffect.put("cover_thumb", new TableInfo.Column("cover_thumb", "TEXT", false, 0, "NULL", 1));
        _columnsCoEffect.put("cover_thumb_md5", new TableInfo.Column("cover_thumb_md5", "TEXT", false, 0, "NULL", 1));
        _columnsCoEffect.put("effect_mode", new TableInfo.Column("effect_mode", "INTEGER", true, 0, null, 1));
        _columnsCoEffect.put("effect_gl", new TableInfo.Column("effect_gl", "INTEGER", true, 0, "-1", 1));
        _columnsCoEffect.put("pag_s", new TableInfo.Column("pag_s", "TEXT", false, 0, "NULL", 1));
        _columnsCoEffect.put("pag_s_md5", new TableInfo.Column("pag_s_md5", "TEXT", false, 0, "NULL", 1));
        _columnsCoEffect.put("pag_h", new TableInfo.Column("pag_h", "TEXT", false, 0, "NULL", 1));
        _columnsCoEffect.put("pag_h_md5", new TableInfo.Column("pag_h_md5", "TEXT", false, 0, "NULL", 1));
        _columnsCoEffect.put("pag_v", new TableInfo.Column("pag_v", "TEXT", false, 0, "NULL", 1));
        _columnsCoEffect.put("pag_v_md5", new TableInfo.Column("pag_v_md5", "TEXT", false, 0, "NULL", 1));
        _columnsCoEffect.put("support_version", new TableInfo.Column("support_version", "INTEGER", true, 0, "0", 1));
        _columnsCoEffect.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0, null, 1));
        _columnsCoEffect.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsCoEffect.put("is_favourite", new TableInfo.Column("is_favourite", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoEffect = new HashSet<TableInfo.ForeignKey>(1);
        // Effects cascade from co_video_effect_group, as declared in createAllTables.
        _foreignKeysCoEffect.add(new TableInfo.ForeignKey("co_video_effect_group", "CASCADE", "CASCADE", Arrays.asList("group_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCoEffect = new HashSet<TableInfo.Index>(2);
        _indicesCoEffect.add(new TableInfo.Index("index_co_video_effect_group_id", false, Arrays.asList("group_id"), Arrays.asList("ASC")));
        _indicesCoEffect.add(new TableInfo.Index("index_co_video_effect_group_name", false, Arrays.asList("group_name"), Arrays.asList("ASC")));
        final TableInfo _infoCoEffect = new TableInfo("co_video_effect", _columnsCoEffect, _foreignKeysCoEffect, _indicesCoEffect);
        final TableInfo _existingCoEffect = TableInfo.read(_db, "co_video_effect");
        if (!_infoCoEffect.equals(_existingCoEffect)) {
          return new RoomOpenHelper.ValidationResult(false, "co_video_effect(com.fenvaro.video.editor.base.data.dao.CoEffect).\n"
                  + " Expected:\n" + _infoCoEffect + "\n"
                  + " Found:\n" + _existingCoEffect);
        }
        final HashMap<String, TableInfo.Column> _columnsCoEffectGroup = new HashMap<String, TableInfo.Column>(6);
        _columnsCoEffectGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCoEffectGroup.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsCoEffectGroup.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, 1));
        _columnsCoEffectGroup.put("group_index", new TableInfo.Column("group_index", "INTEGER", true, 0, null, 1));
        _columnsCoEffectGroup.put("group_cover", new TableInfo.Column("group_cover", "TEXT", false, 0, "NULL", 1));
        _columnsCoEffectGroup.put("cover_md5", new TableInfo.Column("cover_md5", "TEXT", false, 0, "NULL", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoEffectGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoEffectGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoEffectGroup = new TableInfo("co_video_effect_group", _columnsCoEffectGroup, _foreignKeysCoEffectGroup, _indicesCoEffectGroup);
        final TableInfo _existingCoEffectGroup = TableInfo.read(_db, "co_video_effect_group");
        if (!_infoCoEffectGroup.equals(_existingCoEffectGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "co_video_effect_group(com.fenvaro.video.editor.base.data.dao.CoEffectGroup).\n"
                  + " Expected:\n" + _infoCoEffectGroup + "\n"
                  + " Found:\n" + _existingCoEffectGroup);
        }
        // Background items: 34 columns, the widest table. color, the gradient_color columns and
        // the img columns are nullable with no default, while pag_path and pag_md5 are declared
        // DEFAULT NULL and so expect the text NULL.
        final HashMap<String, TableInfo.Column> _columnsCoBackground = new HashMap<String, TableInfo.Column>(34);
        _columnsCoBackground.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCoBackground.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsCoBackground.put("item_name", new TableInfo.Column("item_name", "TEXT", true, 0, null, 1));
        _columnsCoBackground.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
        _columnsCoBackground.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, 1));
        _columnsCoBackground.put("background_type", new TableInfo.Column("background_type", "INTEGER", true, 0, null, 1));
        _columnsCoBackground.put("hot", new TableInfo.Column("hot", "INTEGER", true, 0, null, 1));
        _columnsCoBackground.put("hot_index", new TableInfo.Column("hot_index", "INTEGER", true, 0, null, 1));
        _columnsCoBackground.put("item_index", new TableInfo.Column("item_index", "INTEGER", true, 0, null, 1));
        _columnsCoBackground.put("for_vip", new TableInfo.Column("for_vip", "INTEGER", true, 0, null, 1));
        _columnsCoBackground.put("free_now", new TableInfo.Column("free_now", "INTEGER", true, 0, "0", 1));
        _columnsCoBackground.put("for_sell", new TableInfo.Column("for_sell", "INTEGER", true, 0, null, 1));
        _columnsCoBackground.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columnsCoBackground.put("request_ad", new TableInfo.Column("request_ad", "INTEGER", true, 0, null, 1));
        _columnsCoBackground.put("relative_path", new TableInfo.Column("relative_path", "TEXT", true, 0, null, 1));
        _columnsCoBackground.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, "NULL", 1));
        _columnsCoBackground.put("cover_md5", new TableInfo.Column("cover_md5", "TEXT", false, 0, "NULL", 1));
        _columnsCoBackground.put("cover_thumb", new TableInfo.Column("cover_thumb", "TEXT", false, 0, "NULL", 1));
        _columnsCoBackground.put("cover_thumb_md5", new TableInfo.Column("cover_thumb_md5", "TEXT", false, 0, "NULL", 1));
        _columnsCoBackground.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, 1));
        _columnsCoBackground.put("gradient_color_0", new TableInfo.Column("gradient_color_0", "TEXT", false, 0, null, 1));
        _columnsCoBackground.put("gradient_color_1", new TableInfo.Column("gradient_color_1", "TEXT", false, 0, null, 1));
        _columnsCoBackground.put("gradient_color_2", new TableInfo.Column("gradient_color_2", "TEXT", false, 0, null, 1));
        _columnsCoBackground.put("gradient_color_3", new TableInfo.Column("gradient_color_3", "TEXT", false, 0, null, 1));
        _columnsCoBackground.put("gradient_color_4", new TableInfo.Column("gradient_color_4", "TEXT", false, 0, null, 1));
        _columnsCoBackground.put("img_path", new TableInfo.Column("img_path", "TEXT", false, 0, null, 1));
        _columnsCoBackground.put("img_md5", new TableInfo.Column("img_md5", "TEXT", false, 0, null, 1));
        _columnsCoBackground.put("pag_path", new TableInfo.Column("pag_path", "TEXT", false, 0, "NULL", 1));
        _columnsCoBackground.put("pag_md5", new TableInfo.Column("pag_md5", "TEXT", false, 0, "NULL", 1));
        _columnsCoBackground.put("support_version", new TableInfo.Column("support_version", "INTEGER", true, 0, "0", 1));
        _columnsCoBackground.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0, null, 1));
        _columnsCoBackground.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsCoBackground.put("is_favourite", new TableInfo.Column("is_favourite", "INTEGER", true, 0, null, 1));
        // last_use_time is NOT NULL with default -1, so rows inserted without it read back as -1.
        _columnsCoBackground.put("last_use_time", new TableInfo.Column("last_use_time", "INTEGER", true, 0, "-1", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoBackground = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCoBackground.add(new TableInfo.ForeignKey("co_video_background_group", "CASCADE", "CASCADE", Arrays.asList("group_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCoBackground = new HashSet<TableInfo.Index>(2);
        _indicesCoBackground.add(new TableInfo.Index("index_co_video_background_group_id", false, Arrays.asList("group_id"), Arrays.asList("ASC")));
        _indicesCoBackground.add(new TableInfo.Index("index_co_video_background_group_name", false, Arrays.asList("group_name"), Arrays.asList("ASC")));
        final TableInfo _infoCoBackground = new TableInfo("co_video_background", _columnsCoBackground, _foreignKeysCoBackground, _indicesCoBackground);
        final TableInfo _existingCoBackground = TableInfo.read(_db, "co_video_background");
        if (!_infoCoBackground.equals(_existingCoBackground)) {
          return new RoomOpenHelper.ValidationResult(false, "co_video_background(com.fenvaro.video.editor.base.data.dao.CoBackground).\n"
                  + " Expected:\n" + _infoCoBackground + "\n"
                  + " Found:\n" + _existingCoBackground);
        }
        final HashMap<String, TableInfo.Column> _columnsCoBackgroundGroup = new HashMap<String, TableInfo.Column>(7);
        _columnsCoBackgroundGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCoBackgroundGroup.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsCoBackgroundGroup.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, 1));
        _columnsCoBackgroundGroup.put("group_index", new TableInfo.Column("group_index", "INTEGER", true, 0, null, 1));
        // Only the background group table has group_type, which is why its map holds seven columns
        // while the effect and ending group maps hold six.
        _columnsCoBackgroundGroup.put("group_type", new TableInfo.Column("group_type", "INTEGER", true, 0, null, 1));
        _columnsCoBackgroundGroup.put("group_cover", new TableInfo.Column("group_cover", "TEXT", false, 0, "NULL", 1));
        _columnsCoBackgroundGroup.put("cover_md5", new TableInfo.Column("cover_md5", "TEXT", false, 0, "NULL", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoBackgroundGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoBackgroundGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoBackgroundGroup = new TableInfo("co_video_background_group", _columnsCoBackgroundGroup, _foreignKeysCoBackgroundGroup, _indicesCoBackgroundGroup);
        final TableInfo _existingCoBackgroundGroup = TableInfo.read(_db, "co_video_background_group");
        if (!_infoCoBackgroundGroup.equals(_existingCoBackgroundGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "co_video_background_group(com.fenvaro.video.editor.base.data.dao.CoBackgroundGroup).\n"
                  + " Expected:\n" + _infoCoBackgroundGroup + "\n"
                  + " Found:\n" + _existingCoBackgroundGroup);
        }
        // Video endings: 27 columns, expected to reference co_base_video_ending_group with CASCADE
        // on update and delete.
        final HashMap<String, TableInfo.Column> _columnsBaseVideoEnding = new HashMap<String, TableInfo.Column>(27);
        _columnsBaseVideoEnding.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsBaseVideoEnding.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsBaseVideoEnding.put("item_name", new TableInfo.Column("item_name", "TEXT", true, 0, null, 1));
        _columnsBaseVideoEnding.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 0, null, 1));
        _columnsBaseVideoEnding.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, 1));
        _columnsBaseVideoEnding.put("hot", new TableInfo.Column("hot", "INTEGER", true, 0, null, 1));
        _columnsBaseVideoEnding.put("hot_index", new TableInfo.Column("hot_index", "INTEGER", true, 0, null, 1));
        _columnsBaseVideoEnding.put("item_index", new TableInfo.Column("item_index", "INTEGER", true, 0, null, 1));
        _columnsBaseVideoEnding.put("for_vip", new TableInfo.Column("for_vip", "INTEGER", true, 0, null, 1));
        _columnsBaseVideoEnding.put("free_now", new TableInfo.Column("free_now", "INTEGER", true, 0, "0", 1));
        _columnsBaseVideoEnding.put("for_sell", new TableInfo.Column("for_sell", "INTEGER", true, 0, null, 1));
        _columnsBaseVideoEnding.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columnsBaseVideoEnding.put("request_ad", new TableInfo.Column("request_ad", "INTEGER", true, 0, null, 1));
        _columnsBaseVideoEnding.put("relative_path", new TableInfo.Column("relative_path", "TEXT", true, 0, null, 1));
        _columnsBaseVideoEnding.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, "NULL", 1));
        _columnsBaseVideoEnding.put("cover_md5", new TableInfo.Column("cover_md5", "TEXT", false, 0, "NULL", 1));
        _columnsBaseVideoEnding.put("cover_thumb", new TableInfo.Column("cover_thumb", "TEXT", false, 0, "NULL", 1));
        _columnsBaseVideoEnding.put("cover_thumb_md5", new TableInfo.Column("cover_thumb_md5", "TEXT", false, 0, "NULL", 1));
        _columnsBaseVideoEnding.put("pag_text_path", new TableInfo.Column("pag_text_path", "TEXT", false, 0, "NULL", 1));
        _columnsBaseVideoEnding.put("pag_text_md5", new TableInfo.Column("pag_text_md5", "TEXT", false, 0, "NULL", 1));
        _columnsBaseVideoEnding.put("pag_logo_path", new TableInfo.Column("pag_logo_path", "TEXT", false, 0, "NULL", 1));
        _columnsBaseVideoEnding.put("pag_logo_md5", new TableInfo.Column("pag_logo_md5", "TEXT", false, 0, "NULL", 1));
        _columnsBaseVideoEnding.put("support_version", new TableInfo.Column("support_version", "INTEGER", true, 0, "0", 1));
        _columnsBaseVideoEnding.put("download_status", new TableInfo.Column("download_status", "INTEGER", true, 0, null, 1));
        _columnsBaseVideoEnding.put("is_deleted", new TableInfo.Column("is_deleted", "INTEGER", true, 0, null, 1));
        _columnsBaseVideoEnding.put("is_favourite", new TableInfo.Column("is_favourite", "INTEGER", true, 0, null, 1));
        _columnsBaseVideoEnding.put("last_use_time", new TableInfo.Column("last_use_time", "INTEGER", true, 0, "-1", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBaseVideoEnding = new HashSet<TableInfo.ForeignKey>(1);
        // The referenced table name here must equal the one in the CREATE clause, or every open of
        // an existing file fails validation at this table.
        _foreignKeysBaseVideoEnding.add(new TableInfo.ForeignKey("co_base_video_ending_group", "CASCADE", "CASCADE", Arrays.asList("group_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBaseVideoEnding = new HashSet<TableInfo.Index>(2);
        _indicesBaseVideoEnding.add(new TableInfo.Index("index_base_video_ending_group_id", false, Arrays.asList("group_id"), Arrays.asList("ASC")));
        _indicesBaseVideoEnding.add(new TableInfo.Index("index_base_video_ending_group_name", false, Arrays.asList("group_name"), Arrays.asList("ASC")));
        final TableInfo _infoBaseVideoEnding = new TableInfo("base_video_ending", _columnsBaseVideoEnding, _foreignKeysBaseVideoEnding, _indicesBaseVideoEnding);
        final TableInfo _existingBaseVideoEnding = TableInfo.read(_db, "base_video_ending");
        if (!_infoBaseVideoEnding.equals(_existingBaseVideoEnding)) {
          return new RoomOpenHelper.ValidationResult(false, "base_video_ending(com.fenvaro.video.editor.base.data.dao.CoBaseVideoEnding).\n"
                  + " Expected:\n" + _infoBaseVideoEnding + "\n"
                  + " Found:\n" + _existingBaseVideoEnding);
        }
        final HashMap<String, TableInfo.Column> _columnsCoBaseVideoEndingGroup = new HashMap<String, TableInfo.Column>(6);
        _columnsCoBaseVideoEndingGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCoBaseVideoEndingGroup.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsCoBaseVideoEndingGroup.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0, null, 1));
        _columnsCoBaseVideoEndingGroup.put("group_index", new TableInfo.Column("group_index", "INTEGER", true, 0, null, 1));
        _columnsCoBaseVideoEndingGroup.put("group_cover", new TableInfo.Column("group_cover", "TEXT", false, 0, "NULL", 1));
        _columnsCoBaseVideoEndingGroup.put("cover_md5", new TableInfo.Column("cover_md5", "TEXT", false, 0, "NULL", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCoBaseVideoEndingGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCoBaseVideoEndingGroup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCoBaseVideoEndingGroup = new TableInfo("co_base_video_ending_group", _columnsCoBaseVideoEndingGroup, _foreignKeysCoBaseVideoEndingGroup, _indicesCoBaseVideoEndingGroup);
        final TableInfo _existingCoBaseVideoEndingGroup = TableInfo.read(_db, "co_base_video_ending_group");
        if (!_infoCoBaseVideoEndingGroup.equals(_existingCoBaseVideoEndingGroup)) {
          return new RoomOpenHelper.ValidationResult(false, "co_base_video_ending_group(com.fenvaro.video.editor.base.data.dao.CoBaseVideoEndingGroup).\n"
                  + " Expected:\n" + _infoCoBaseVideoEndingGroup + "\n"
                  + " Found:\n" + _existingCoBaseVideoEndingGroup);
        }
        // Draft: 8 columns with id at primary key position 1. AUTOINCREMENT is not part of the
        // compared shape, since a Column only records type, nullability, key position and default.
        final HashMap<String, TableInfo.Column> _columnsDraft = new HashMap<String, TableInfo.Column>(8);
        _columnsDraft.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDraft.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsDraft.put("draft_path", new TableInfo.Column("draft_path", "TEXT", true, 0, null, 1));
        _columnsDraft.put("first_media_path", new TableInfo.Column("first_media_path", "TEXT", false, 0, "NULL", 1));
        _columnsDraft.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, "NULL", 1));
        _columnsDraft.put("latest_time", new TableInfo.Column("latest_time", "INTEGER", true, 0, null, 1));
        _columnsDraft.put("out_put_uri", new TableInfo.Column("out_put_uri", "TEXT", false, 0, "NULL", 1));
        _columnsDraft.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDraft = new TableInfo("draft", _columnsDraft, _foreignKeysDraft, _indicesDraft);
        final TableInfo _existingDraft = TableInfo.read(_db, "draft");
        if (!_infoDraft.equals(_existingDraft)) {
          return new RoomOpenHelper.ValidationResult(false, "draft(com.fenvaro.video.editor.base.data.dao.Draft).\n"
                  + " Expected:\n" + _infoDraft + "\n"
                  + " Found:\n" + _existingDraft);
        }
        // Reached only when all nine tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "af095a928397b65ca6161b6f37108de8", "830ed37127df3f4b1066561516dfe5ef");
    // Passes the configured file name and the RoomOpenHelper as callback to the factory from the
    // configuration, which picks the concrete SQLite open helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the nine tables whose changes observers can watch; both maps are empty because the
   * schema declares no FTS shadow tables and no views. A table left out of this list is not
   * tracked.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "audios","audio_group","co_video_effect","co_video_effect_group","co_video_background","co_video_background_group","base_video_ending","co_base_video_ending_group","draft");
  }

  /**
   * Deletes every row of all nine tables in one transaction and then reclaims space;
   * assertNotMainThread rejects calls from the main thread.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Getting the writable database may open the file for the first time, which runs the create or
    // migrate steps and onOpen before the deletes.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign key checks to commit, so the deletes can run in any order inside the
      // transaction without a constraint failing halfway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `audios`");
      _db.execSQL("DELETE FROM `audio_group`");
      _db.execSQL("DELETE FROM `co_video_effect`");
      _db.execSQL("DELETE FROM `co_video_effect_group`");
      _db.execSQL("DELETE FROM `co_video_background`");
      _db.execSQL("DELETE FROM `co_video_background_group`");
      _db.execSQL("DELETE FROM `base_video_ending`");
      _db.execSQL("DELETE FROM `co_base_video_ending_group`");
      _db.execSQL("DELETE FROM `draft`");
      // Without this mark, endTransaction rolls all the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // The cleanup runs even when a delete throws, so the transaction is always ended before the
      // checkpoint and VACUUM.
      super.endTransaction();
      // A FULL checkpoint writes the write-ahead log back into the main file; the returned cursor
      // is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when this call is nested in a
      // caller's open transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Room reads this map at initialisation to link each DAO interface to the converter classes its
   * implementation declares.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface is paired with the converters its implementation reports. EffectDao is
    // paired with CoEffectDaoImpl, the same class getEffectDao creates.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AudioDao.class, AudioDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(EffectDao.class, CoEffectDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BackgroundDao.class, BackgroundDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BaseVideoEndingDao.class, BaseVideoEndingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DraftDao.class, DraftDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Empty, because the seven automigrations below are constructed without any spec object.
   */
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns the seven automigration objects, which Room adds to its migrations so an older file
   * can be brought up to version 8 without a rebuild; the autoMigrationSpecs map is not consulted.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map autoMigrationSpecs) {
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[]{
        new AutoMigration1(),
        new AutoMigration2(),
        new AutoMigration3(),
        new AutoMigration4(),
        new AutoMigration5(),
        new AutoMigration6(),
        new AutoMigration7()});
    return _autoMigrations;
  }

  /**
   * Double-checked lazy creation: the unlocked read returns the cached DAO cheaply once set, and
   * the repeated null check under the lock ensures two threads racing on first use create only one
   * AudioDaoImpl and both receive it.
   */
  @Override
  public AudioDao getAudioDao() {
    if (_audioDao != null) {
      return _audioDao;
    } else {
      synchronized(this) {
        if(_audioDao == null) {
          _audioDao = new AudioDaoImpl(this);
        }
        return _audioDao;
      }
    }
  }

  /**
   * This returns the BaseVideoEndingDao, cached in _baseVideoEndingDao.
   */
  @Override
  public BaseVideoEndingDao getBaseVideoEndingDao() {
    if (_baseVideoEndingDao != null) {
      return _baseVideoEndingDao;
    } else {
      // Every getter locks on the database object itself, so first creation of one DAO briefly
      // blocks first creation of any other.
      synchronized(this) {
        if(_baseVideoEndingDao == null) {
          _baseVideoEndingDao = new BaseVideoEndingDaoImpl(this);
        }
        return _baseVideoEndingDao;
      }
    }
  }

  /**
   * This returns the BackgroundDao, cached in _backgroundDao.
   */
  @Override
  public BackgroundDao getBackgroundDao() {
    if (_backgroundDao != null) {
      return _backgroundDao;
    } else {
      synchronized(this) {
        if(_backgroundDao == null) {
          _backgroundDao = new BackgroundDaoImpl(this);
        }
        return _backgroundDao;
      }
    }
  }

  /**
   * This returns the EffectDao, backed by CoEffectDaoImpl and cached in _effectDao.
   */
  @Override
  public EffectDao getEffectDao() {
    if (_effectDao != null) {
      return _effectDao;
    } else {
      synchronized(this) {
        if(_effectDao == null) {
          _effectDao = new CoEffectDaoImpl(this);
        }
        return _effectDao;
      }
    }
  }

  /**
   * Same lazy pattern as getAudioDao; the DraftDaoImpl is bound to this database instance, so
   * another instance gets its own DAO.
   */
  @Override
  public DraftDao getDraftDao() {
    if (_draftDao != null) {
      return _draftDao;
    } else {
      synchronized(this) {
        if(_draftDao == null) {
          _draftDao = new DraftDaoImpl(this);
        }
        return _draftDao;
      }
    }
  }
}
