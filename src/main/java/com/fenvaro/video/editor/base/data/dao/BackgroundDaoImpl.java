/*
 * Keeps background items and their groups in two Room tables and serves them to coroutine callers,
 * either through one-shot methods that take a Continuation or through Flow methods that re-query
 * whenever a table changes. The constructor builds every statement adapter up front, but none of
 * them touches the database until a write method first uses it. Write methods pick one adapter or
 * shared statement and run it inside CoroutinesRoom.execute on the write dispatcher. Read methods
 * acquire a pooled RoomSQLiteQuery, bind their arguments and turn each cursor row into an entity.
 * The bind indexes in each adapter must match the column order in that adapter's SQL text.
 */
package com.fenvaro.video.editor.base.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Data access for two tables, co_video_background and co_video_background_group. Every write runs
 * inside its own transaction that commits only if the whole body finishes. Every read maps columns
 * by name into CoBackground or CoBackgroundGroup. The methods returning Flow keep a bound query for
 * repeated runs, while the others run their query once and tidy up straight away.
 */
public final class BackgroundDaoImpl implements BackgroundDao {
   /**
    * Shared by every adapter, statement and query below. Methods use it to begin and end
    * transactions, to run cursors, and as the handle CoroutinesRoom needs to choose a dispatcher
    * and watch for table invalidation.
    */
   public final RoomDatabase database;

   /**
    * Writes whole CoBackground rows with INSERT OR REPLACE. Its bind method fills all 34
    * placeholders in the order of the column list, so adding a column means changing the SQL and
    * the bind indexes together.
    */
   public final EntityInsertionAdapter insertionAdapterOfCoBackground;

   /**
    * Writes CoBackgroundGroup rows with INSERT OR REPLACE. insertGroups uses it to batch-insert a
    * list inside one transaction.
    */
   public final EntityInsertionAdapter insertionAdapterOfCoBackgroundGroup;

   /**
    * Deletes CoBackground rows by primary key only. Every other field of the passed entity is
    * ignored, so a freshly built entity that carries just the right id deletes the stored row.
    */
   public final EntityDeletionOrUpdateAdapter deletionAdapterOfCoBackground;

   /**
    * Deletes CoBackgroundGroup rows by id. deleteGroups hands it a whole list and discards the
    * total count of rows removed.
    */
   public final EntityDeletionOrUpdateAdapter deletionAdapterOfCoBackgroundGroup;

   /**
    * Rewrites every column of an existing CoBackground row with UPDATE OR ABORT, matching on id. A
    * missing id changes nothing and inserts nothing.
    */
   public final EntityDeletionOrUpdateAdapter updateAdapterOfCoBackground;

   /**
    * Rewrites every column of an existing group row by id, with the same OR ABORT conflict rule as
    * the background update adapter.
    */
   public final EntityDeletionOrUpdateAdapter updateAdapterOfCoBackgroundGroup;

   /**
    * Holds one reusable compiled UPDATE that touches only download_status. Callers must acquire
    * it, bind status then id, and release it. Release must come even after a failure, because a
    * statement left locked forces the next acquire to compile a fresh one.
    */
   public final SharedSQLiteStatement downloadStatusStatement;

   /**
    * Holds one reusable compiled UPDATE for last_use_time alone, so recording a use does not
    * rewrite the other 33 columns. It follows the same acquire, bind and release contract as
    * downloadStatusStatement.
    */
   public final SharedSQLiteStatement lastUseTimeStatement;

   /**
    * Pairs a plain INSERT with a plain UPDATE for CoBackground. Room tries the insert first and
    * turns to the update only when the insert fails on a primary key conflict. upsertBackgrounds
    * and updateBackground both go through it.
    */
   public final EntityUpsertionAdapter upsertionAdapterOfCoBackground;

   /**
    * Only builds adapter objects here. Each one compiles its SQL lazily the first time a method
    * acquires it, so constructing this class costs no database work and may happen on any thread.
    */
   public BackgroundDaoImpl(final RoomDatabase database) {
      this.database = database;
      // An anonymous subclass supplies the SQL and the binding for whole-row background inserts.
      // The column list and the bind calls below form one contract that must change together.
      this.insertionAdapterOfCoBackground = new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            // OR REPLACE means that when a row with the same id already exists, SQLite deletes
            // that row and inserts the new one. For example, a stored row with id 7 and
            // is_favourite 1, written again with a favourite flag of false, ends up with
            // is_favourite 0, because no column is merged.
            return "INSERT OR REPLACE INTO `co_video_background` (`id`,`title`,`item_name`,`group_id`,`group_name`,`background_type`,`hot`,`hot_index`,`item_index`,`for_vip`,`free_now`,`for_sell`,`price`,`request_ad`,`relative_path`,`cover`,`cover_md5`,`cover_thumb`,`cover_thumb_md5`,`color`,`gradient_color_0`,`gradient_color_1`,`gradient_color_2`,`gradient_color_3`,`gradient_color_4`,`img_path`,`img_md5`,`pag_path`,`pag_md5`,`support_version`,`download_status`,`is_deleted`,`is_favourite`,`last_use_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement, final Object item) {
            // Items arrive as Object, so passing anything other than a CoBackground throws
            // ClassCastException before any column is bound. That throw aborts the surrounding
            // transaction in the calling method.
            final CoBackground entity = (CoBackground) item;
            // Placeholders are numbered from 1. Index 1 is id, matching the first name in the
            // column list, and each later bind index is one position further along that list.
            statement.bindLong(1, entity.getId());
            // Each nullable string is checked first because bindString rejects a null value. The
            // null branch writes SQL NULL instead, which the read methods turn back into a Java
            // null through isNull.
            if (entity.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getTitle());
            }
            if (entity.getItemName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getItemName());
            }
            // The group id is bound as a long with no null check, so the entity always supplies a
            // number. There is no foreign key here linking it to co_video_background_group.
            statement.bindLong(4, entity.getGroupId());
            if (entity.getGroupName() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getGroupName());
            }
            // The int type code is widened to a long for binding. The read side narrows it back
            // with getInt, so values round-trip as long as they fit in an int.
            statement.bindLong(6, entity.getBackgroundType());
            // Booleans are stored as 1 or 0. The read methods test getInt(...) != 0, so any
            // non-zero value written by other code would also read back as true.
            statement.bindLong(7, entity.isHot() ? 1L : 0L);
            statement.bindLong(8, entity.getHotIndex());
            statement.bindLong(9, entity.getItemIndex());
            statement.bindLong(10, entity.getForVip() ? 1L : 0L);
            statement.bindLong(11, entity.getFreeNow() ? 1L : 0L);
            statement.bindLong(12, entity.getForSell() ? 1L : 0L);
            // The float price is widened to a double for binding. That widening is exact, so
            // getFloat on the read side restores the same float: 0.99f is stored as
            // 0.9900000095367431640625 and reads back as 0.99f.
            statement.bindDouble(13, (double)entity.getPrice());
            statement.bindLong(14, entity.getRequestAd() ? 1L : 0L);
            // The same null-or-string pattern repeats for each path, cover, checksum and colour
            // field through index 29. Each index has to stay aligned with its name in the column
            // list.
            if (entity.getRelativePath() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getRelativePath());
            }
            if (entity.getCover() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entity.getCover());
            }
            if (entity.getCoverMd5() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entity.getCoverMd5());
            }
            if (entity.getCoverThumb() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getCoverThumb());
            }
            if (entity.getCoverThumbMd5() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entity.getCoverThumbMd5());
            }
            // The value from getColorStr goes into the column named color, so the getter name and
            // the column name differ. The read methods pass that column back into the constructor
            // at the same argument position.
            if (entity.getColorStr() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, entity.getColorStr());
            }
            // Gradient stops 0 to 4 occupy indexes 21 to 25 in order. Inserting a new column
            // between them would shift every later index, both here and in the update and upsert
            // adapters.
            if (entity.getGradientColor0Str() == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, entity.getGradientColor0Str());
            }
            if (entity.getGradientColor1Str() == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, entity.getGradientColor1Str());
            }
            if (entity.getGradientColor2Str() == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, entity.getGradientColor2Str());
            }
            if (entity.getGradientColor3Str() == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, entity.getGradientColor3Str());
            }
            if (entity.getGradientColor4Str() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entity.getGradientColor4Str());
            }
            if (entity.getImgPath() == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, entity.getImgPath());
            }
            if (entity.getImgMd5() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entity.getImgMd5());
            }
            if (entity.getPagPath() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entity.getPagPath());
            }
            if (entity.getPagMd5() == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, entity.getPagMd5());
            }
            // getSupportVersion, an int, is widened into a long column. The read methods get it
            // back with getInt as the constructor's last argument.
            statement.bindLong(30, entity.getSupportVersion());
            // The value from getDownloadState is stored in the download_status column.
            // updateDownloadStatus rewrites that same column alone through
            // downloadStatusStatement.
            statement.bindLong(31, entity.getDownloadState());
            // Deleted and favourite flags are written here even though the read side restores them
            // through setters rather than the constructor, so all four trailing columns still take
            // part in every whole-row write.
            statement.bindLong(32, entity.getDeleted() ? 1L : 0L);
            statement.bindLong(33, entity.getFavourite() ? 1L : 0L);
            // Index 34 is the last of the 34 placeholders in the VALUES list. A bind count lower
            // than the placeholder count would leave a column NULL, and a higher one throws.
            statement.bindLong(34, entity.getLastUseTime());
         }
      };
      // Builds the group counterpart of the whole-row insert, with seven columns bound in the
      // order of its column list.
      this.insertionAdapterOfCoBackgroundGroup = new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            // A group row with an existing id is replaced in full under OR REPLACE, just as
            // background rows are.
            return "INSERT OR REPLACE INTO `co_video_background_group` (`id`,`title`,`group_name`,`group_index`,`group_type`,`group_cover`,`cover_md5`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement, final Object item) {
            // The cast works just like the background insert: anything other than a
            // CoBackgroundGroup throws ClassCastException and aborts the batch.
            final CoBackgroundGroup entity = (CoBackgroundGroup) item;
            statement.bindLong(1, entity.getId());
            if (entity.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getTitle());
            }
            // The value from getFileName is written to the group_name column at index 3. The read
            // methods take group_name and pass it as the constructor's third argument, so the two
            // sides stay consistent.
            if (entity.getFileName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getFileName());
            }
            // group_index is bound as a long and group_type as an int widened to long. Reads use
            // getLong for the index and getInt for the type.
            statement.bindLong(4, entity.getGroupIndex());
            statement.bindLong(5, entity.getGroupType());
            // The group's cover goes into group_cover and its checksum into cover_md5. Both are
            // nullable and are read back through isNull checks.
            if (entity.getCover() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getCover());
            }
            if (entity.getCoverMd5() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getCoverMd5());
            }
         }
      };
      // The delete adapter binds only the key, so deleting needs nothing from the entity but its
      // id.
      this.deletionAdapterOfCoBackground = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // Matching on the primary key removes at most one row per entity. An id not present in
            // the table removes none and raises no error.
            return "DELETE FROM `co_video_background` WHERE `id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement, final Object item) {
            final CoBackground entity = (CoBackground) item;
            // Only the id is read from the entity. Stale values in its other fields have no effect
            // on which row is removed.
            statement.bindLong(1, entity.getId());
         }
      };
      // Builds the group delete. It binds only the id and removes at most one row per entity.
      this.deletionAdapterOfCoBackgroundGroup = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // The WHERE clause uses only the key, so two entities with the same id in one list
            // delete that row once, and the second one matches nothing.
            return "DELETE FROM `co_video_background_group` WHERE `id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement, final Object item) {
            final CoBackgroundGroup entity = (CoBackgroundGroup) item;
            // The group's id fills the single placeholder, and the adapter reuses this binding for
            // each element of a list.
            statement.bindLong(1, entity.getId());
         }
      };
      // Builds the full-row update for backgrounds. It binds the 34 SET values and then the key
      // for the WHERE clause, 35 placeholders in all.
      this.updateAdapterOfCoBackground = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // UPDATE OR ABORT undoes only this statement when a constraint fails, so earlier
            // statements in the same transaction stay until the transaction ends. An id with no
            // row updates zero rows and creates nothing.
            return "UPDATE OR ABORT `co_video_background` SET `id` = ?,`title` = ?,`item_name` = ?,`group_id` = ?,`group_name` = ?,`background_type` = ?,`hot` = ?,`hot_index` = ?,`item_index` = ?,`for_vip` = ?,`free_now` = ?,`for_sell` = ?,`price` = ?,`request_ad` = ?,`relative_path` = ?,`cover` = ?,`cover_md5` = ?,`cover_thumb` = ?,`cover_thumb_md5` = ?,`color` = ?,`gradient_color_0` = ?,`gradient_color_1` = ?,`gradient_color_2` = ?,`gradient_color_3` = ?,`gradient_color_4` = ?,`img_path` = ?,`img_md5` = ?,`pag_path` = ?,`pag_md5` = ?,`support_version` = ?,`download_status` = ?,`is_deleted` = ?,`is_favourite` = ?,`last_use_time` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement, final Object item) {
            final CoBackground entity = (CoBackground) item;
            // SET id = ? receives the same id that WHERE id = ? matches on, so this update can
            // never move a row to a different key.
            statement.bindLong(1, entity.getId());
            if (entity.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getTitle());
            }
            if (entity.getItemName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getItemName());
            }
            statement.bindLong(4, entity.getGroupId());
            if (entity.getGroupName() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getGroupName());
            }
            statement.bindLong(6, entity.getBackgroundType());
            statement.bindLong(7, entity.isHot() ? 1L : 0L);
            statement.bindLong(8, entity.getHotIndex());
            statement.bindLong(9, entity.getItemIndex());
            statement.bindLong(10, entity.getForVip() ? 1L : 0L);
            statement.bindLong(11, entity.getFreeNow() ? 1L : 0L);
            statement.bindLong(12, entity.getForSell() ? 1L : 0L);
            // The price binding repeats the insert adapter's exact float-to-double widening.
            statement.bindDouble(13, (double)entity.getPrice());
            statement.bindLong(14, entity.getRequestAd() ? 1L : 0L);
            if (entity.getRelativePath() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getRelativePath());
            }
            if (entity.getCover() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entity.getCover());
            }
            if (entity.getCoverMd5() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entity.getCoverMd5());
            }
            if (entity.getCoverThumb() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getCoverThumb());
            }
            if (entity.getCoverThumbMd5() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entity.getCoverThumbMd5());
            }
            if (entity.getColorStr() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, entity.getColorStr());
            }
            if (entity.getGradientColor0Str() == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, entity.getGradientColor0Str());
            }
            if (entity.getGradientColor1Str() == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, entity.getGradientColor1Str());
            }
            if (entity.getGradientColor2Str() == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, entity.getGradientColor2Str());
            }
            if (entity.getGradientColor3Str() == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, entity.getGradientColor3Str());
            }
            if (entity.getGradientColor4Str() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entity.getGradientColor4Str());
            }
            if (entity.getImgPath() == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, entity.getImgPath());
            }
            if (entity.getImgMd5() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entity.getImgMd5());
            }
            if (entity.getPagPath() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entity.getPagPath());
            }
            if (entity.getPagMd5() == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, entity.getPagMd5());
            }
            // The same tail columns as the insert adapter fill indexes 30 to 34, so both adapters
            // always write identical values for one entity.
            statement.bindLong(30, entity.getSupportVersion());
            statement.bindLong(31, entity.getDownloadState());
            statement.bindLong(32, entity.getDeleted() ? 1L : 0L);
            statement.bindLong(33, entity.getFavourite() ? 1L : 0L);
            statement.bindLong(34, entity.getLastUseTime());
            // Index 35 is the placeholder in WHERE id = ?. Dropping this bind would leave the key
            // NULL, and the WHERE clause would match no row.
            statement.bindLong(35, entity.getId());
         }
      };
      // Builds the full-row update for groups: 7 SET values followed by the key, 8 placeholders in
      // all.
      this.updateAdapterOfCoBackgroundGroup = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // Same OR ABORT rule as the background update. A missing group id updates nothing.
            return "UPDATE OR ABORT `co_video_background_group` SET `id` = ?,`title` = ?,`group_name` = ?,`group_index` = ?,`group_type` = ?,`group_cover` = ?,`cover_md5` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement, final Object item) {
            final CoBackgroundGroup entity = (CoBackgroundGroup) item;
            statement.bindLong(1, entity.getId());
            if (entity.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getTitle());
            }
            // As in the group insert, the value from getFileName is written to group_name, so
            // inserts and updates store the same field in the same column.
            if (entity.getFileName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getFileName());
            }
            statement.bindLong(4, entity.getGroupIndex());
            statement.bindLong(5, entity.getGroupType());
            if (entity.getCover() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, entity.getCover());
            }
            if (entity.getCoverMd5() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.getCoverMd5());
            }
            // Binds the key for WHERE id = ? as the eighth and last placeholder.
            statement.bindLong(8, entity.getId());
         }
      };
      // A SharedSQLiteStatement hands out its single compiled statement while no one holds it. If
      // acquire is called while it is in use, it compiles a separate one, so concurrent callers do
      // not share bindings.
      this.downloadStatusStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // The placeholders run status first and id second. updateDownloadStatus binds in that
            // order, and swapping the two would write the id into download_status.
            return "UPDATE co_video_background SET download_status = ? WHERE id = ?";
         }
      };
      // Same pattern as the download status statement, limited to the last_use_time column.
      this.lastUseTimeStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Placeholder 1 is the time and placeholder 2 is the id. updateLastUseTime binds them
            // in that order.
            return "UPDATE co_video_background SET last_use_time = ? WHERE id = ?";
         }
      };
      // The upsertion adapter is built from two anonymous adapters: an insert half without a
      // conflict clause, and an update half keyed on id.
      this.upsertionAdapterOfCoBackground = new EntityUpsertionAdapter(new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            // This INSERT deliberately has no OR REPLACE. It must fail on an existing id so that
            // the upsertion adapter catches the constraint error and runs the update half. With OR
            // REPLACE, the update branch would never run and existing rows would be deleted and
            // recreated.
            return "INSERT INTO `co_video_background` (`id`,`title`,`item_name`,`group_id`,`group_name`,`background_type`,`hot`,`hot_index`,`item_index`,`for_vip`,`free_now`,`for_sell`,`price`,`request_ad`,`relative_path`,`cover`,`cover_md5`,`cover_thumb`,`cover_thumb_md5`,`color`,`gradient_color_0`,`gradient_color_1`,`gradient_color_2`,`gradient_color_3`,`gradient_color_4`,`img_path`,`img_md5`,`pag_path`,`pag_md5`,`support_version`,`download_status`,`is_deleted`,`is_favourite`,`last_use_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement, final Object item) {
            // The insert half casts and binds exactly like insertionAdapterOfCoBackground, so a
            // row created by upsert matches one created by a plain insert.
            final CoBackground entity = (CoBackground) item;
            statement.bindLong(1, entity.getId());
            if (entity.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getTitle());
            }
            if (entity.getItemName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getItemName());
            }
            statement.bindLong(4, entity.getGroupId());
            if (entity.getGroupName() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getGroupName());
            }
            statement.bindLong(6, entity.getBackgroundType());
            statement.bindLong(7, entity.isHot() ? 1L : 0L);
            statement.bindLong(8, entity.getHotIndex());
            statement.bindLong(9, entity.getItemIndex());
            statement.bindLong(10, entity.getForVip() ? 1L : 0L);
            statement.bindLong(11, entity.getFreeNow() ? 1L : 0L);
            statement.bindLong(12, entity.getForSell() ? 1L : 0L);
            // The price binding is the same exact float widening used by the other two background
            // adapters.
            statement.bindDouble(13, (double)entity.getPrice());
            statement.bindLong(14, entity.getRequestAd() ? 1L : 0L);
            if (entity.getRelativePath() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getRelativePath());
            }
            if (entity.getCover() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entity.getCover());
            }
            if (entity.getCoverMd5() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entity.getCoverMd5());
            }
            if (entity.getCoverThumb() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getCoverThumb());
            }
            if (entity.getCoverThumbMd5() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entity.getCoverThumbMd5());
            }
            if (entity.getColorStr() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, entity.getColorStr());
            }
            if (entity.getGradientColor0Str() == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, entity.getGradientColor0Str());
            }
            if (entity.getGradientColor1Str() == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, entity.getGradientColor1Str());
            }
            if (entity.getGradientColor2Str() == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, entity.getGradientColor2Str());
            }
            if (entity.getGradientColor3Str() == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, entity.getGradientColor3Str());
            }
            if (entity.getGradientColor4Str() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entity.getGradientColor4Str());
            }
            if (entity.getImgPath() == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, entity.getImgPath());
            }
            if (entity.getImgMd5() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entity.getImgMd5());
            }
            if (entity.getPagPath() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entity.getPagPath());
            }
            if (entity.getPagMd5() == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, entity.getPagMd5());
            }
            statement.bindLong(30, entity.getSupportVersion());
            statement.bindLong(31, entity.getDownloadState());
            statement.bindLong(32, entity.getDeleted() ? 1L : 0L);
            statement.bindLong(33, entity.getFavourite() ? 1L : 0L);
            // Index 34 closes the insert half. The update half below adds a 35th bind for its
            // WHERE clause.
            statement.bindLong(34, entity.getLastUseTime());
         }
      }, new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public String createQuery() {
            // This update has no OR ABORT, but SQLite's default conflict rule is already ABORT, so
            // it behaves like updateAdapterOfCoBackground. It runs only after the insert half has
            // hit an existing id.
            return "UPDATE `co_video_background` SET `id` = ?,`title` = ?,`item_name` = ?,`group_id` = ?,`group_name` = ?,`background_type` = ?,`hot` = ?,`hot_index` = ?,`item_index` = ?,`for_vip` = ?,`free_now` = ?,`for_sell` = ?,`price` = ?,`request_ad` = ?,`relative_path` = ?,`cover` = ?,`cover_md5` = ?,`cover_thumb` = ?,`cover_thumb_md5` = ?,`color` = ?,`gradient_color_0` = ?,`gradient_color_1` = ?,`gradient_color_2` = ?,`gradient_color_3` = ?,`gradient_color_4` = ?,`img_path` = ?,`img_md5` = ?,`pag_path` = ?,`pag_md5` = ?,`support_version` = ?,`download_status` = ?,`is_deleted` = ?,`is_favourite` = ?,`last_use_time` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement statement, final Object item) {
            // The update half casts and binds the same 34 columns, then the key.
            final CoBackground entity = (CoBackground) item;
            statement.bindLong(1, entity.getId());
            if (entity.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getTitle());
            }
            if (entity.getItemName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getItemName());
            }
            statement.bindLong(4, entity.getGroupId());
            if (entity.getGroupName() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, entity.getGroupName());
            }
            statement.bindLong(6, entity.getBackgroundType());
            statement.bindLong(7, entity.isHot() ? 1L : 0L);
            statement.bindLong(8, entity.getHotIndex());
            statement.bindLong(9, entity.getItemIndex());
            statement.bindLong(10, entity.getForVip() ? 1L : 0L);
            statement.bindLong(11, entity.getFreeNow() ? 1L : 0L);
            statement.bindLong(12, entity.getForSell() ? 1L : 0L);
            statement.bindDouble(13, (double)entity.getPrice());
            statement.bindLong(14, entity.getRequestAd() ? 1L : 0L);
            if (entity.getRelativePath() == null) {
               statement.bindNull(15);
            } else {
               statement.bindString(15, entity.getRelativePath());
            }
            if (entity.getCover() == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entity.getCover());
            }
            if (entity.getCoverMd5() == null) {
               statement.bindNull(17);
            } else {
               statement.bindString(17, entity.getCoverMd5());
            }
            if (entity.getCoverThumb() == null) {
               statement.bindNull(18);
            } else {
               statement.bindString(18, entity.getCoverThumb());
            }
            if (entity.getCoverThumbMd5() == null) {
               statement.bindNull(19);
            } else {
               statement.bindString(19, entity.getCoverThumbMd5());
            }
            if (entity.getColorStr() == null) {
               statement.bindNull(20);
            } else {
               statement.bindString(20, entity.getColorStr());
            }
            if (entity.getGradientColor0Str() == null) {
               statement.bindNull(21);
            } else {
               statement.bindString(21, entity.getGradientColor0Str());
            }
            if (entity.getGradientColor1Str() == null) {
               statement.bindNull(22);
            } else {
               statement.bindString(22, entity.getGradientColor1Str());
            }
            if (entity.getGradientColor2Str() == null) {
               statement.bindNull(23);
            } else {
               statement.bindString(23, entity.getGradientColor2Str());
            }
            if (entity.getGradientColor3Str() == null) {
               statement.bindNull(24);
            } else {
               statement.bindString(24, entity.getGradientColor3Str());
            }
            if (entity.getGradientColor4Str() == null) {
               statement.bindNull(25);
            } else {
               statement.bindString(25, entity.getGradientColor4Str());
            }
            if (entity.getImgPath() == null) {
               statement.bindNull(26);
            } else {
               statement.bindString(26, entity.getImgPath());
            }
            if (entity.getImgMd5() == null) {
               statement.bindNull(27);
            } else {
               statement.bindString(27, entity.getImgMd5());
            }
            if (entity.getPagPath() == null) {
               statement.bindNull(28);
            } else {
               statement.bindString(28, entity.getPagPath());
            }
            if (entity.getPagMd5() == null) {
               statement.bindNull(29);
            } else {
               statement.bindString(29, entity.getPagMd5());
            }
            statement.bindLong(30, entity.getSupportVersion());
            statement.bindLong(31, entity.getDownloadState());
            statement.bindLong(32, entity.getDeleted() ? 1L : 0L);
            statement.bindLong(33, entity.getFavourite() ? 1L : 0L);
            statement.bindLong(34, entity.getLastUseTime());
            // The key is bound again for WHERE id = ?. Because SET id gets the same value, an
            // upsert changes column values but never the row's key.
            statement.bindLong(35, entity.getId());
         }
      });
   }

   /**
    * Returns an empty list because every column here binds directly as a long, a double or a
    * string, so no type converter classes need to be present for this DAO.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * Stores every group in the list as one unit of work: all of them are written, or none are if
    * any insert throws. An empty list commits a transaction that changes nothing.
    */
   @Override
   public Object insertGroups(final List groups, final Continuation continuation) {
      // Passing true runs the callable on Room's transaction dispatcher, so this write is
      // serialized with the other write methods. The continuation makes the call suspend until the
      // callable returns or throws.
      return CoroutinesRoom.execute(this.database, true, () -> {
         // Beginning the transaction before the insert lets each row reuse one write transaction
         // instead of committing row by row.
         database.beginTransaction();

         try {
            // The adapter acquires its compiled statement once, then binds and executes it for
            // each element in iteration order. A duplicate id later in the list replaces the
            // earlier one under OR REPLACE.
            insertionAdapterOfCoBackgroundGroup.insert(groups);
            // The transaction commits only when this line is reached. An exception above skips it,
            // and endTransaction then rolls back every row inserted so far.
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
         } finally {
            // endTransaction runs in finally so the transaction is closed on both success and
            // failure. Leaving it open would block every later write on this database.
            database.endTransaction();
         }

      }, continuation);
   }

   /**
    * Deletes every listed group by id in one transaction. handleMultiple's returned count of
    * removed rows is not passed back to the caller.
    */
   @Override
   public Object deleteGroups(final List groups, final Continuation continuation) {
      return CoroutinesRoom.execute(this.database, true, () -> {
         database.beginTransaction();

         try {
            // Each element is bound by id and executed in turn. Ids missing from the table add
            // zero to the count and do not stop the batch.
            deletionAdapterOfCoBackgroundGroup.handleMultiple(groups);
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
         } finally {
            database.endTransaction();
         }

      }, continuation);
   }

   /**
    * Loads every group once, sorted by group_name in ascending order. In SQLite, NULL names sort
    * before all text.
    */
   @Override
   public Object getAllGroups(final Continuation continuation) {
      // Acquires a pooled query object with zero arguments. It must be released after the read,
      // which the finally block below does.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM co_video_background_group ORDER BY group_name", 0);
      // CoroutinesRoom.execute cancels this signal when the calling coroutine is cancelled.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      // Passing false marks this as a read, so it runs on Room's query dispatcher and is not
      // serialized with the writes.
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, () -> {
         // The false argument tells DBUtil not to copy the cursor into memory, so rows are read
         // straight from the returned cursor until it is closed.
         final Cursor _cursor = DBUtil.query(database, _statement, false, null);

         try {
            // Column positions are looked up once by name before the loop. getColumnIndexOrThrow
            // fails immediately if the table lacks a column, rather than returning -1 and failing
            // later on a read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "group_index");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
            final int _cursorIndexOfGroupCover = CursorUtil.getColumnIndexOrThrow(_cursor, "group_cover");
            final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
            // The list is presized with the cursor's row count, so an empty table returns an empty
            // list, never null.
            final List<CoBackgroundGroup> _result = new ArrayList<CoBackgroundGroup>(_cursor.getCount());

            while (_cursor.moveToNext()) {
               final String _tmpTitle;
               // Strings are read only after an isNull check, so a stored NULL becomes a Java null
               // rather than whatever getString would return for it.
               if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
               } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
               }

               final String _tmpGroupName;
               if (_cursor.isNull(_cursorIndexOfGroupName)) {
                  _tmpGroupName = null;
               } else {
                  _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
               }

               final String _tmpGroupCover;
               if (_cursor.isNull(_cursorIndexOfGroupCover)) {
                  _tmpGroupCover = null;
               } else {
                  _tmpGroupCover = _cursor.getString(_cursorIndexOfGroupCover);
               }

               final String _tmpCoverMd5;
               if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                  _tmpCoverMd5 = null;
               } else {
                  _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
               }

               // The constructor takes id, title, group name, index, type, cover and checksum in
               // that order. group_index uses getLong and group_type uses getInt, matching how the
               // adapters bind them.
               final CoBackgroundGroup _item = new CoBackgroundGroup(_cursor.getLong(_cursorIndexOfId),
                       _tmpTitle, _tmpGroupName, _cursor.getLong(_cursorIndexOfGroupIndex),
                       _cursor.getInt(_cursorIndexOfGroupType), _tmpGroupCover, _tmpCoverMd5);
               _result.add(_item);
            }

            return _result;
         } finally {
            // The cursor is closed before the query is released. Both run in finally, so a failure
            // while mapping rows still returns the query to the pool.
            _cursor.close();
            _statement.release();
         }
      }, continuation);
   }

   /**
    * Inserts new backgrounds and updates existing ones by id in a single transaction. The list can
    * mix new and stored items.
    */
   @Override
   public Object upsertBackgrounds(final List backgrounds, final Continuation continuation) {
      return CoroutinesRoom.execute(this.database, true, () -> {
         database.beginTransaction();

         try {
            // For each element the upsertion adapter tries the plain INSERT. On a primary key
            // clash it runs the UPDATE instead. For example, with ids 3 and 9 where only 3 exists,
            // 3 is updated and 9 is inserted.
            upsertionAdapterOfCoBackground.upsert(backgrounds);
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
         } finally {
            database.endTransaction();
         }

      }, continuation);
   }

   /**
    * Returns a Flow of the most recently used backgrounds, newest first, and re-queries it
    * whenever co_video_background changes.
    */
   @Override
   public Flow getRecentlyUsedBackgrounds(final int limit) {
      // last_use_time > 0 leaves out rows whose time is 0 or negative. For stored times 300, 0,
      // 500 and 100 with a limit of 2, the result is the rows with 500 and 300.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM co_video_background WHERE last_use_time > 0 ORDER BY last_use_time DESC LIMIT ?", 1);
      // The limit is bound once, when the Flow is created, and every re-run reuses it. In SQLite a
      // negative LIMIT means no limit.
      _statement.bindLong(1, (long)limit);
      // Listing co_video_background makes Room's invalidation tracker re-run call() after any
      // committed write to that table, including writes made through updateLastUseTime. The false
      // argument keeps each run outside a transaction.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"co_video_background"}, new Callable() {
         @Override
         public List<CoBackground> call() {
            // Each re-run opens a fresh cursor from the same bound statement, so the statement
            // must stay alive across runs while the cursor does not.
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);

            try {
               // All 34 background column positions are resolved by name, so reordering columns in
               // the table does not break the mapping, while a renamed column throws here.
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
               final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
               final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
               final int _cursorIndexOfBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_type");
               final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
               final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
               final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
               final int _cursorIndexOfForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
               final int _cursorIndexOfFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
               final int _cursorIndexOfForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
               final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
               final int _cursorIndexOfRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
               final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
               final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
               final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
               final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
               final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
               final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
               final int _cursorIndexOfGradientColor0 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_0");
               final int _cursorIndexOfGradientColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_1");
               final int _cursorIndexOfGradientColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_2");
               final int _cursorIndexOfGradientColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_3");
               final int _cursorIndexOfGradientColor4 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_4");
               final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
               final int _cursorIndexOfImgMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
               final int _cursorIndexOfPagPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_path");
               final int _cursorIndexOfPagMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_md5");
               final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
               final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
               final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
               final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
               final int _cursorIndexOfLastUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use_time");
               // The list is presized from the row count, which is at most the bound limit when
               // the limit is non-negative.
               final List<CoBackground> _result = new ArrayList<CoBackground>(_cursor.getCount());

               // Each pass maps one row. The cursor is already sorted by the query, so the list
               // keeps that newest-first order.
               while (_cursor.moveToNext()) {
                  final String _tmpTitle;
                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     _tmpTitle = null;
                  } else {
                     _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }

                  final String _tmpItemName;
                  if (_cursor.isNull(_cursorIndexOfItemName)) {
                     _tmpItemName = null;
                  } else {
                     _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                  }

                  final String _tmpGroupName;
                  if (_cursor.isNull(_cursorIndexOfGroupName)) {
                     _tmpGroupName = null;
                  } else {
                     _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                  }

                  // Flags are stored as integers, and any non-zero value is read as true, which
                  // mirrors the 1 or 0 binding in the adapters.
                  final boolean _tmpHot;
                  _tmpHot = _cursor.getInt(_cursorIndexOfHot) != 0;
                  final boolean _tmpForVip;
                  _tmpForVip = _cursor.getInt(_cursorIndexOfForVip) != 0;
                  final boolean _tmpFreeNow;
                  _tmpFreeNow = _cursor.getInt(_cursorIndexOfFreeNow) != 0;
                  final boolean _tmpForSell;
                  _tmpForSell = _cursor.getInt(_cursorIndexOfForSell) != 0;
                  // getFloat narrows the stored double back to a float, undoing the exact widening
                  // done when the price was bound.
                  final float _tmpPrice;
                  _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
                  final boolean _tmpRequestAd;
                  _tmpRequestAd = _cursor.getInt(_cursorIndexOfRequestAd) != 0;
                  final String _tmpRelativePath;
                  if (_cursor.isNull(_cursorIndexOfRelativePath)) {
                     _tmpRelativePath = null;
                  } else {
                     _tmpRelativePath = _cursor.getString(_cursorIndexOfRelativePath);
                  }

                  final String _tmpCover;
                  if (_cursor.isNull(_cursorIndexOfCover)) {
                     _tmpCover = null;
                  } else {
                     _tmpCover = _cursor.getString(_cursorIndexOfCover);
                  }

                  final String _tmpCoverMd5;
                  if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                     _tmpCoverMd5 = null;
                  } else {
                     _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                  }

                  final String _tmpCoverThumb;
                  if (_cursor.isNull(_cursorIndexOfCoverThumb)) {
                     _tmpCoverThumb = null;
                  } else {
                     _tmpCoverThumb = _cursor.getString(_cursorIndexOfCoverThumb);
                  }

                  final String _tmpCoverThumbMd5;
                  if (_cursor.isNull(_cursorIndexOfCoverThumbMd5)) {
                     _tmpCoverThumbMd5 = null;
                  } else {
                     _tmpCoverThumbMd5 = _cursor.getString(_cursorIndexOfCoverThumbMd5);
                  }

                  final String _tmpColor;
                  if (_cursor.isNull(_cursorIndexOfColor)) {
                     _tmpColor = null;
                  } else {
                     _tmpColor = _cursor.getString(_cursorIndexOfColor);
                  }

                  final String _tmpGradientColor0Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor0)) {
                     _tmpGradientColor0Str = null;
                  } else {
                     _tmpGradientColor0Str = _cursor.getString(_cursorIndexOfGradientColor0);
                  }

                  final String _tmpGradientColor1Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor1)) {
                     _tmpGradientColor1Str = null;
                  } else {
                     _tmpGradientColor1Str = _cursor.getString(_cursorIndexOfGradientColor1);
                  }

                  final String _tmpGradientColor2Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor2)) {
                     _tmpGradientColor2Str = null;
                  } else {
                     _tmpGradientColor2Str = _cursor.getString(_cursorIndexOfGradientColor2);
                  }

                  final String _tmpGradientColor3Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor3)) {
                     _tmpGradientColor3Str = null;
                  } else {
                     _tmpGradientColor3Str = _cursor.getString(_cursorIndexOfGradientColor3);
                  }

                  final String _tmpGradientColor4Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor4)) {
                     _tmpGradientColor4Str = null;
                  } else {
                     _tmpGradientColor4Str = _cursor.getString(_cursorIndexOfGradientColor4);
                  }

                  final String _tmpImgPath;
                  if (_cursor.isNull(_cursorIndexOfImgPath)) {
                     _tmpImgPath = null;
                  } else {
                     _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
                  }

                  final String _tmpImgMd5;
                  if (_cursor.isNull(_cursorIndexOfImgMd5)) {
                     _tmpImgMd5 = null;
                  } else {
                     _tmpImgMd5 = _cursor.getString(_cursorIndexOfImgMd5);
                  }

                  final String _tmpPagPath;
                  if (_cursor.isNull(_cursorIndexOfPagPath)) {
                     _tmpPagPath = null;
                  } else {
                     _tmpPagPath = _cursor.getString(_cursorIndexOfPagPath);
                  }

                  final String _tmpPagMd5;
                  if (_cursor.isNull(_cursorIndexOfPagMd5)) {
                     _tmpPagMd5 = null;
                  } else {
                     _tmpPagMd5 = _cursor.getString(_cursorIndexOfPagMd5);
                  }

                  // The constructor takes 30 values in a fixed order ending with support_version.
                  // Download state, the deleted and favourite flags and last use time are not
                  // constructor arguments and are applied just below.
                  final CoBackground _item = new CoBackground(
                     _cursor.getLong(_cursorIndexOfId),
                     _tmpTitle, _tmpItemName,
                     _cursor.getLong(_cursorIndexOfGroupId),
                     _tmpGroupName,
                     _cursor.getInt(_cursorIndexOfBackgroundType), _tmpHot,
                     _cursor.getInt(_cursorIndexOfHotIndex),
                     _cursor.getInt(_cursorIndexOfItemIndex), _tmpForVip, _tmpFreeNow,
                     _tmpForSell, _tmpPrice, _tmpRequestAd, _tmpRelativePath, _tmpCover,
                     _tmpCoverMd5, _tmpCoverThumb, _tmpCoverThumbMd5, _tmpColor,
                     _tmpGradientColor0Str, _tmpGradientColor1Str, _tmpGradientColor2Str,
                     _tmpGradientColor3Str, _tmpGradientColor4Str, _tmpImgPath, _tmpImgMd5,
                     _tmpPagPath, _tmpPagMd5,
                     _cursor.getInt(_cursorIndexOfSupportVersion));
                     // The four trailing columns are set after construction, so any defaults the
                     // constructor gives those fields are overwritten by the stored values.
                     _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));

                  final boolean _tmpIsDeleted;
                  _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                  _item.setDeleted(_tmpIsDeleted);

                  final boolean _tmpIsFavourite;
                  _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
                  _item.setFavourite(_tmpIsFavourite);

                  // last_use_time is restored as a long. It is the same value that the query
                  // filtered and sorted on.
                  _item.setLastUseTime(_cursor.getLong(_cursorIndexOfLastUseTime));
                  _result.add(_item);
               }

               return _result;
            } finally {
               // Only the cursor is closed here. The statement stays bound for the next re-run and
               // is released in finalize.
               _cursor.close();
            }
         }

         // The flow may re-run the query, so the statement is only released once this callable is collected.
         @Override
         public void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Records a new last-use time for one background without rewriting its other columns. Any Flow
    * watching co_video_background then re-emits.
    */
   @Override
   public Object updateLastUseTime(final long id, final long lastUseTime,
           final Continuation continuation) {
      return CoroutinesRoom.execute(this.database, true, () -> {
         // The statement is acquired and bound before the transaction begins. Binding does not
         // touch the database, so the order only has to put these calls before
         // executeUpdateDelete.
         final SupportSQLiteStatement _stmt = lastUseTimeStatement.acquire();
         // lastUseTime fills placeholder 1 and id fills placeholder 2, matching SET last_use_time
         // = ? WHERE id = ?.
         _stmt.bindLong(1, lastUseTime);
         _stmt.bindLong(2, id);
         database.beginTransaction();

         try {
            // The returned count of changed rows is discarded. An unknown id changes zero rows,
            // raises no error and does not create a row.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
         } finally {
            database.endTransaction();
            // The statement is released after the transaction ends, and in finally, so it is
            // unlocked for the next caller even when the update throws.
            lastUseTimeStatement.release(_stmt);
         }

      }, continuation);
   }

   /**
    * Returns a Flow of one background by id. It emits null while no such row exists and re-emits
    * on every change to co_video_background.
    */
   @Override
   public Flow getBackgroundFlow(final long id) {
      // id is the table's key, so this query returns at most one row.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM co_video_background WHERE id = ?", 1);
      _statement.bindLong(1, id);
      // The callable watches the whole table, so a write to any background, not only this id,
      // makes it query and emit again.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"co_video_background"}, new Callable() {
         @Override
         public CoBackground call() {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);

            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
               final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
               final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
               final int _cursorIndexOfBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_type");
               final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
               final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
               final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
               final int _cursorIndexOfForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
               final int _cursorIndexOfFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
               final int _cursorIndexOfForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
               final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
               final int _cursorIndexOfRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
               final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
               final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
               final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
               final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
               final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
               final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
               final int _cursorIndexOfGradientColor0 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_0");
               final int _cursorIndexOfGradientColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_1");
               final int _cursorIndexOfGradientColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_2");
               final int _cursorIndexOfGradientColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_3");
               final int _cursorIndexOfGradientColor4 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_4");
               final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
               final int _cursorIndexOfImgMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
               final int _cursorIndexOfPagPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_path");
               final int _cursorIndexOfPagMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_md5");
               final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
               final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
               final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
               final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
               final int _cursorIndexOfLastUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use_time");
               final CoBackground _result;
               // moveToFirst returns false on an empty result, which sends control to the null
               // branch. No loop is needed because id is unique.
               if (_cursor.moveToFirst()) {
                  final String _tmpTitle;
                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     _tmpTitle = null;
                  } else {
                     _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }

                  final String _tmpItemName;
                  if (_cursor.isNull(_cursorIndexOfItemName)) {
                     _tmpItemName = null;
                  } else {
                     _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                  }

                  final String _tmpGroupName;
                  if (_cursor.isNull(_cursorIndexOfGroupName)) {
                     _tmpGroupName = null;
                  } else {
                     _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                  }

                  final boolean _tmpHot;
                  _tmpHot = _cursor.getInt(_cursorIndexOfHot) != 0;
                  final boolean _tmpForVip;
                  _tmpForVip = _cursor.getInt(_cursorIndexOfForVip) != 0;
                  final boolean _tmpFreeNow;
                  _tmpFreeNow = _cursor.getInt(_cursorIndexOfFreeNow) != 0;
                  final boolean _tmpForSell;
                  _tmpForSell = _cursor.getInt(_cursorIndexOfForSell) != 0;
                  final float _tmpPrice;
                  _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
                  final boolean _tmpRequestAd;
                  _tmpRequestAd = _cursor.getInt(_cursorIndexOfRequestAd) != 0;
                  final String _tmpRelativePath;
                  if (_cursor.isNull(_cursorIndexOfRelativePath)) {
                     _tmpRelativePath = null;
                  } else {
                     _tmpRelativePath = _cursor.getString(_cursorIndexOfRelativePath);
                  }

                  final String _tmpCover;
                  if (_cursor.isNull(_cursorIndexOfCover)) {
                     _tmpCover = null;
                  } else {
                     _tmpCover = _cursor.getString(_cursorIndexOfCover);
                  }

                  final String _tmpCoverMd5;
                  if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                     _tmpCoverMd5 = null;
                  } else {
                     _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                  }

                  final String _tmpCoverThumb;
                  if (_cursor.isNull(_cursorIndexOfCoverThumb)) {
                     _tmpCoverThumb = null;
                  } else {
                     _tmpCoverThumb = _cursor.getString(_cursorIndexOfCoverThumb);
                  }

                  final String _tmpCoverThumbMd5;
                  if (_cursor.isNull(_cursorIndexOfCoverThumbMd5)) {
                     _tmpCoverThumbMd5 = null;
                  } else {
                     _tmpCoverThumbMd5 = _cursor.getString(_cursorIndexOfCoverThumbMd5);
                  }

                  final String _tmpColor;
                  if (_cursor.isNull(_cursorIndexOfColor)) {
                     _tmpColor = null;
                  } else {
                     _tmpColor = _cursor.getString(_cursorIndexOfColor);
                  }

                  final String _tmpGradientColor0Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor0)) {
                     _tmpGradientColor0Str = null;
                  } else {
                     _tmpGradientColor0Str = _cursor.getString(_cursorIndexOfGradientColor0);
                  }

                  final String _tmpGradientColor1Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor1)) {
                     _tmpGradientColor1Str = null;
                  } else {
                     _tmpGradientColor1Str = _cursor.getString(_cursorIndexOfGradientColor1);
                  }

                  final String _tmpGradientColor2Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor2)) {
                     _tmpGradientColor2Str = null;
                  } else {
                     _tmpGradientColor2Str = _cursor.getString(_cursorIndexOfGradientColor2);
                  }

                  final String _tmpGradientColor3Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor3)) {
                     _tmpGradientColor3Str = null;
                  } else {
                     _tmpGradientColor3Str = _cursor.getString(_cursorIndexOfGradientColor3);
                  }

                  final String _tmpGradientColor4Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor4)) {
                     _tmpGradientColor4Str = null;
                  } else {
                     _tmpGradientColor4Str = _cursor.getString(_cursorIndexOfGradientColor4);
                  }

                  final String _tmpImgPath;
                  if (_cursor.isNull(_cursorIndexOfImgPath)) {
                     _tmpImgPath = null;
                  } else {
                     _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
                  }

                  final String _tmpImgMd5;
                  if (_cursor.isNull(_cursorIndexOfImgMd5)) {
                     _tmpImgMd5 = null;
                  } else {
                     _tmpImgMd5 = _cursor.getString(_cursorIndexOfImgMd5);
                  }

                  final String _tmpPagPath;
                  if (_cursor.isNull(_cursorIndexOfPagPath)) {
                     _tmpPagPath = null;
                  } else {
                     _tmpPagPath = _cursor.getString(_cursorIndexOfPagPath);
                  }

                  final String _tmpPagMd5;
                  if (_cursor.isNull(_cursorIndexOfPagMd5)) {
                     _tmpPagMd5 = null;
                  } else {
                     _tmpPagMd5 = _cursor.getString(_cursorIndexOfPagMd5);
                  }

                  // The row is mapped into one CoBackground with the same 30-argument constructor
                  // and the same four follow-up setters as the list queries.
                  _result = new CoBackground(
                     _cursor.getLong(_cursorIndexOfId),
                     _tmpTitle, _tmpItemName,
                     _cursor.getLong(_cursorIndexOfGroupId),
                     _tmpGroupName,
                     _cursor.getInt(_cursorIndexOfBackgroundType), _tmpHot,
                     _cursor.getInt(_cursorIndexOfHotIndex),
                     _cursor.getInt(_cursorIndexOfItemIndex), _tmpForVip, _tmpFreeNow,
                     _tmpForSell, _tmpPrice, _tmpRequestAd, _tmpRelativePath, _tmpCover,
                     _tmpCoverMd5, _tmpCoverThumb, _tmpCoverThumbMd5, _tmpColor,
                     _tmpGradientColor0Str, _tmpGradientColor1Str, _tmpGradientColor2Str,
                     _tmpGradientColor3Str, _tmpGradientColor4Str, _tmpImgPath, _tmpImgMd5,
                     _tmpPagPath, _tmpPagMd5,
                     _cursor.getInt(_cursorIndexOfSupportVersion));
                  _result.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));

                  final boolean _tmpIsDeleted;
                  _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                  _result.setDeleted(_tmpIsDeleted);

                  final boolean _tmpIsFavourite;
                  _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
                  _result.setFavourite(_tmpIsFavourite);

                  _result.setLastUseTime(_cursor.getLong(_cursorIndexOfLastUseTime));
               } else {
                  // A null emission means the id is absent, for example after deleteBackgrounds
                  // removed it. The Flow keeps running and emits the row again if it is
                  // re-inserted later.
                  _result = null;
               }
               return _result;
            } finally {
               // As in the other Flows, only the cursor closes here, because the bound statement
               // serves every re-run.
               _cursor.close();
            }
         }

         // Releasing in finalize ties the statement's lifetime to this callable object, which the
         // Flow holds for as long as it may re-run the query.
         @Override
         public void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Saves a single background through the upsertion adapter, so a background with no stored row
    * is inserted rather than ignored. For example, updating id 12 when no row 12 exists creates
    * that row.
    */
   @Override
   public Object updateBackground(final CoBackground background,
           final Continuation continuation) {
      return CoroutinesRoom.execute(this.database, true, () -> {
         database.beginTransaction();

         try {
            // The single-entity upsert makes the same insert-then-update attempt as the list
            // version, inside this method's own transaction.
            upsertionAdapterOfCoBackground.upsert(background);
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
         } finally {
            database.endTransaction();
         }

      }, continuation);
   }

   /**
    * Sets only download_status for one background, leaving the other columns untouched. An unknown
    * id changes nothing.
    */
   @Override
   public Object updateDownloadStatus(final long id, final int status,
           final Continuation continuation) {
      return CoroutinesRoom.execute(this.database, true, () -> {
         // The shared statement is acquired here and released in finally, in the same pattern as
         // updateLastUseTime.
         final SupportSQLiteStatement _stmt = downloadStatusStatement.acquire();
         // status fills placeholder 1 and id fills placeholder 2. The int status is widened to a
         // long for binding.
         _stmt.bindLong(1, status);
         _stmt.bindLong(2, id);
         database.beginTransaction();

         try {
            // The count of changed rows is ignored, so callers cannot tell whether the id existed.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
         } finally {
            database.endTransaction();
            downloadStatusStatement.release(_stmt);
         }

      }, continuation);
   }

   /**
    * Loads the groups of one type once. The query has no ORDER BY, so the list comes back in
    * whatever order SQLite returns the rows.
    */
   @Override
   public Object getGroupsByType(final int groupType, final Continuation continuation) {
      // The type is the only argument, bound as a long into the single placeholder.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM co_video_background_group WHERE group_type = ?", 1);
      _statement.bindLong(1, (long)groupType);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, () -> {
         final Cursor _cursor = DBUtil.query(database, _statement, false, null);

         try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "group_index");
            final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
            final int _cursorIndexOfGroupCover = CursorUtil.getColumnIndexOrThrow(_cursor, "group_cover");
            final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
            final List<CoBackgroundGroup> _result = new ArrayList<CoBackgroundGroup>(_cursor.getCount());

            while (_cursor.moveToNext()) {
               // The id is read into a local first. The constructor still receives the same seven
               // values, in the same order as in getAllGroups.
               final long _tmpId = _cursor.getLong(_cursorIndexOfId);
               final String _tmpTitle;
               if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
               } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
               }

               final String _tmpGroupName;
               if (_cursor.isNull(_cursorIndexOfGroupName)) {
                  _tmpGroupName = null;
               } else {
                  _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
               }

               final long _tmpGroupIndex;
               _tmpGroupIndex = _cursor.getLong(_cursorIndexOfGroupIndex);
               final int _tmpGroupType;
               _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
               final String _tmpGroupCover;
               if (_cursor.isNull(_cursorIndexOfGroupCover)) {
                  _tmpGroupCover = null;
               } else {
                  _tmpGroupCover = _cursor.getString(_cursorIndexOfGroupCover);
               }

               final String _tmpCoverMd5;
               if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                  _tmpCoverMd5 = null;
               } else {
                  _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
               }

               // Every row becomes one group built from the locals above. A type with no groups
               // yields an empty list.
               final CoBackgroundGroup _item = new CoBackgroundGroup(_tmpId, _tmpTitle, _tmpGroupName,
                       _tmpGroupIndex, _tmpGroupType, _tmpGroupCover, _tmpCoverMd5);
               _result.add(_item);
            }

            return _result;
         } finally {
            _cursor.close();
            // The query goes back to the pool after the cursor closes, both on success and when
            // mapping throws.
            _statement.release();
         }
      }, continuation);
   }

   /**
    * Flow form of getGroupsByType. It re-queries and emits a fresh list after each committed
    * change to the group table.
    */
   @Override
   public Flow getGroupsByTypeFlow(final int groupType) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM co_video_background_group WHERE group_type = ?", 1);
      _statement.bindLong(1, (long)groupType);
      // Only co_video_background_group is observed, so background writes do not cause this Flow to
      // emit again.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"co_video_background_group"}, new Callable() {
         @Override
         public List<CoBackgroundGroup> call() {
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);

            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
               final int _cursorIndexOfGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "group_index");
               final int _cursorIndexOfGroupType = CursorUtil.getColumnIndexOrThrow(_cursor, "group_type");
               final int _cursorIndexOfGroupCover = CursorUtil.getColumnIndexOrThrow(_cursor, "group_cover");
               final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
               final List<CoBackgroundGroup> _result = new ArrayList<CoBackgroundGroup>(_cursor.getCount());

               while (_cursor.moveToNext()) {
                  // Rows are mapped exactly as in getGroupsByType, so the one-shot list and the
                  // Flow produce equal groups for the same data.
                  final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  final String _tmpTitle;
                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     _tmpTitle = null;
                  } else {
                     _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }

                  final String _tmpGroupName;
                  if (_cursor.isNull(_cursorIndexOfGroupName)) {
                     _tmpGroupName = null;
                  } else {
                     _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                  }

                  final long _tmpGroupIndex;
                  _tmpGroupIndex = _cursor.getLong(_cursorIndexOfGroupIndex);
                  final int _tmpGroupType;
                  _tmpGroupType = _cursor.getInt(_cursorIndexOfGroupType);
                  final String _tmpGroupCover;
                  if (_cursor.isNull(_cursorIndexOfGroupCover)) {
                     _tmpGroupCover = null;
                  } else {
                     _tmpGroupCover = _cursor.getString(_cursorIndexOfGroupCover);
                  }

                  final String _tmpCoverMd5;
                  if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                     _tmpCoverMd5 = null;
                  } else {
                     _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                  }

                  final CoBackgroundGroup _item = new CoBackgroundGroup(_tmpId, _tmpTitle, _tmpGroupName,
                          _tmpGroupIndex, _tmpGroupType, _tmpGroupCover, _tmpCoverMd5);
                  _result.add(_item);
               }

               return _result;
            } finally {
               // The cursor closes on every run. The statement stays bound for the next
               // invalidation-driven run.
               _cursor.close();
            }
         }

         // Like the other Flow callables, this one returns its query to the pool only when it is
         // itself collected.
         @Override
         public void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Returns the total number of background rows, counting every row whatever its deleted,
    * favourite or download fields hold.
    */
   @Override
   public Object getBackgroundCount(final Continuation continuation) {
      // With no arguments, the acquired query needs no binding before it runs.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM co_video_background", 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, () -> {
         final Cursor _cursor = DBUtil.query(database, _statement, false, null);

         try {
            final Integer _result;
            // COUNT(*) always produces exactly one row, so moveToFirst succeeds, and on an empty
            // table that row holds 0.
            if (_cursor.moveToFirst()) {
               final Integer _tmp;
               if (_cursor.isNull(0)) {
                  _tmp = null;
               } else {
                  // The count is read from column 0, the only column the query returns, and boxed
                  // into an Integer.
                  _tmp = _cursor.getInt(0);
               }

               _result = _tmp;
            } else {
               _result = null;
            }

            return _result;
         } finally {
            _cursor.close();
            _statement.release();
         }
      }, continuation);
   }

   /**
    * Looks up one background by id once. It returns null when the row is absent, rather than
    * throwing.
    */
   @Override
   public Object getBackgroundById(final long id, final Continuation continuation) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM co_video_background WHERE id = ?", 1);
      // The id is bound before the callable is handed to execute, so the query is complete by the
      // time it runs on the read dispatcher.
      _statement.bindLong(1, id);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, () -> {
         final Cursor _cursor = DBUtil.query(database, _statement, false, null);

         try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_type");
            final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
            final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
            final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
            final int _cursorIndexOfForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
            final int _cursorIndexOfFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
            final int _cursorIndexOfForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
            final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
            final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
            final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfGradientColor0 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_0");
            final int _cursorIndexOfGradientColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_1");
            final int _cursorIndexOfGradientColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_2");
            final int _cursorIndexOfGradientColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_3");
            final int _cursorIndexOfGradientColor4 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_4");
            final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
            final int _cursorIndexOfImgMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
            final int _cursorIndexOfPagPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_path");
            final int _cursorIndexOfPagMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_md5");
            final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
            final int _cursorIndexOfLastUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use_time");
            final CoBackground _result;
            // At most one row can match the key, so reading only the first row loses nothing.
            if (_cursor.moveToFirst()) {
               final String _tmpTitle;
               if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
               } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
               }

               final String _tmpItemName;
               if (_cursor.isNull(_cursorIndexOfItemName)) {
                  _tmpItemName = null;
               } else {
                  _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
               }

               final String _tmpGroupName;
               if (_cursor.isNull(_cursorIndexOfGroupName)) {
                  _tmpGroupName = null;
               } else {
                  _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
               }

               final boolean _tmpHot;
               _tmpHot = _cursor.getInt(_cursorIndexOfHot) != 0;
               final boolean _tmpForVip;
               _tmpForVip = _cursor.getInt(_cursorIndexOfForVip) != 0;
               final boolean _tmpFreeNow;
               _tmpFreeNow = _cursor.getInt(_cursorIndexOfFreeNow) != 0;
               final boolean _tmpForSell;
               _tmpForSell = _cursor.getInt(_cursorIndexOfForSell) != 0;
               final float _tmpPrice;
               _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
               final boolean _tmpRequestAd;
               _tmpRequestAd = _cursor.getInt(_cursorIndexOfRequestAd) != 0;
               final String _tmpRelativePath;
               if (_cursor.isNull(_cursorIndexOfRelativePath)) {
                  _tmpRelativePath = null;
               } else {
                  _tmpRelativePath = _cursor.getString(_cursorIndexOfRelativePath);
               }

               final String _tmpCover;
               if (_cursor.isNull(_cursorIndexOfCover)) {
                  _tmpCover = null;
               } else {
                  _tmpCover = _cursor.getString(_cursorIndexOfCover);
               }

               final String _tmpCoverMd5;
               if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                  _tmpCoverMd5 = null;
               } else {
                  _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
               }

               final String _tmpCoverThumb;
               if (_cursor.isNull(_cursorIndexOfCoverThumb)) {
                  _tmpCoverThumb = null;
               } else {
                  _tmpCoverThumb = _cursor.getString(_cursorIndexOfCoverThumb);
               }

               final String _tmpCoverThumbMd5;
               if (_cursor.isNull(_cursorIndexOfCoverThumbMd5)) {
                  _tmpCoverThumbMd5 = null;
               } else {
                  _tmpCoverThumbMd5 = _cursor.getString(_cursorIndexOfCoverThumbMd5);
               }

               final String _tmpColor;
               if (_cursor.isNull(_cursorIndexOfColor)) {
                  _tmpColor = null;
               } else {
                  _tmpColor = _cursor.getString(_cursorIndexOfColor);
               }

               final String _tmpGradientColor0Str;
               if (_cursor.isNull(_cursorIndexOfGradientColor0)) {
                  _tmpGradientColor0Str = null;
               } else {
                  _tmpGradientColor0Str = _cursor.getString(_cursorIndexOfGradientColor0);
               }

               final String _tmpGradientColor1Str;
               if (_cursor.isNull(_cursorIndexOfGradientColor1)) {
                  _tmpGradientColor1Str = null;
               } else {
                  _tmpGradientColor1Str = _cursor.getString(_cursorIndexOfGradientColor1);
               }

               final String _tmpGradientColor2Str;
               if (_cursor.isNull(_cursorIndexOfGradientColor2)) {
                  _tmpGradientColor2Str = null;
               } else {
                  _tmpGradientColor2Str = _cursor.getString(_cursorIndexOfGradientColor2);
               }

               final String _tmpGradientColor3Str;
               if (_cursor.isNull(_cursorIndexOfGradientColor3)) {
                  _tmpGradientColor3Str = null;
               } else {
                  _tmpGradientColor3Str = _cursor.getString(_cursorIndexOfGradientColor3);
               }

               final String _tmpGradientColor4Str;
               if (_cursor.isNull(_cursorIndexOfGradientColor4)) {
                  _tmpGradientColor4Str = null;
               } else {
                  _tmpGradientColor4Str = _cursor.getString(_cursorIndexOfGradientColor4);
               }

               final String _tmpImgPath;
               if (_cursor.isNull(_cursorIndexOfImgPath)) {
                  _tmpImgPath = null;
               } else {
                  _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
               }

               final String _tmpImgMd5;
               if (_cursor.isNull(_cursorIndexOfImgMd5)) {
                  _tmpImgMd5 = null;
               } else {
                  _tmpImgMd5 = _cursor.getString(_cursorIndexOfImgMd5);
               }

               final String _tmpPagPath;
               if (_cursor.isNull(_cursorIndexOfPagPath)) {
                  _tmpPagPath = null;
               } else {
                  _tmpPagPath = _cursor.getString(_cursorIndexOfPagPath);
               }

               final String _tmpPagMd5;
               if (_cursor.isNull(_cursorIndexOfPagMd5)) {
                  _tmpPagMd5 = null;
               } else {
                  _tmpPagMd5 = _cursor.getString(_cursorIndexOfPagMd5);
               }

               _result = new CoBackground(
                  _cursor.getLong(_cursorIndexOfId),
                  _tmpTitle, _tmpItemName,
                  _cursor.getLong(_cursorIndexOfGroupId),
                  _tmpGroupName,
                  _cursor.getInt(_cursorIndexOfBackgroundType), _tmpHot,
                  _cursor.getInt(_cursorIndexOfHotIndex),
                  _cursor.getInt(_cursorIndexOfItemIndex), _tmpForVip, _tmpFreeNow,
                  _tmpForSell, _tmpPrice, _tmpRequestAd,
                  _tmpRelativePath, _tmpCover, _tmpCoverMd5, _tmpCoverThumb,
                  _tmpCoverThumbMd5, _tmpColor, _tmpGradientColor0Str,
                  _tmpGradientColor1Str, _tmpGradientColor2Str, _tmpGradientColor3Str,
                  _tmpGradientColor4Str, _tmpImgPath, _tmpImgMd5, _tmpPagPath, _tmpPagMd5,
                  _cursor.getInt(_cursorIndexOfSupportVersion));
               // As in every background read, the four trailing columns are applied with setters
               // after the 30-argument constructor.
               _result.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));

               final boolean _tmpIsDeleted;
               _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
               _result.setDeleted(_tmpIsDeleted);

               final boolean _tmpIsFavourite;
               _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
               _result.setFavourite(_tmpIsFavourite);

               _result.setLastUseTime(_cursor.getLong(_cursorIndexOfLastUseTime));
            } else {
               // An empty cursor leaves the result null, which the caller receives through the
               // continuation.
               _result = null;
            }
            return _result;
         } finally {
            _cursor.close();
            // Releasing the query in finally returns it to the pool even when a missing column
            // throws above.
            _statement.release();
         }
      }, continuation);
   }

   /**
    * Loads every background once, ordered by title in ascending order, with NULL titles first as
    * SQLite sorts them. Rows marked deleted are included.
    */
   @Override
   public Object getAllBackgrounds(final Continuation continuation) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM co_video_background ORDER BY title", 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, () -> {
         final Cursor _cursor = DBUtil.query(database, _statement, false, null);

         try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
            final int _cursorIndexOfBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_type");
            final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
            final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
            final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
            final int _cursorIndexOfForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
            final int _cursorIndexOfFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
            final int _cursorIndexOfForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
            final int _cursorIndexOfRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
            final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
            final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
            final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfGradientColor0 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_0");
            final int _cursorIndexOfGradientColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_1");
            final int _cursorIndexOfGradientColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_2");
            final int _cursorIndexOfGradientColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_3");
            final int _cursorIndexOfGradientColor4 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_4");
            final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
            final int _cursorIndexOfImgMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
            final int _cursorIndexOfPagPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_path");
            final int _cursorIndexOfPagMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_md5");
            final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
            final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
            final int _cursorIndexOfLastUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use_time");
            // The list is presized to the full table row count, so a very large table is built in
            // memory all at once.
            final List<CoBackground> _result = new ArrayList<CoBackground>(_cursor.getCount());

            while (_cursor.moveToNext()) {
               final String _tmpTitle;
               if (_cursor.isNull(_cursorIndexOfTitle)) {
                  _tmpTitle = null;
               } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
               }

               final String _tmpItemName;
               if (_cursor.isNull(_cursorIndexOfItemName)) {
                  _tmpItemName = null;
               } else {
                  _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
               }

               final String _tmpGroupName;
               if (_cursor.isNull(_cursorIndexOfGroupName)) {
                  _tmpGroupName = null;
               } else {
                  _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
               }

               final boolean _tmpHot;
               _tmpHot = _cursor.getInt(_cursorIndexOfHot) != 0;
               final boolean _tmpForVip;
               _tmpForVip = _cursor.getInt(_cursorIndexOfForVip) != 0;
               final boolean _tmpFreeNow;
               _tmpFreeNow = _cursor.getInt(_cursorIndexOfFreeNow) != 0;
               final boolean _tmpForSell;
               _tmpForSell = _cursor.getInt(_cursorIndexOfForSell) != 0;
               final float _tmpPrice;
               _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
               final boolean _tmpRequestAd;
               _tmpRequestAd = _cursor.getInt(_cursorIndexOfRequestAd) != 0;
               final String _tmpRelativePath;
               if (_cursor.isNull(_cursorIndexOfRelativePath)) {
                  _tmpRelativePath = null;
               } else {
                  _tmpRelativePath = _cursor.getString(_cursorIndexOfRelativePath);
               }

               final String _tmpCover;
               if (_cursor.isNull(_cursorIndexOfCover)) {
                  _tmpCover = null;
               } else {
                  _tmpCover = _cursor.getString(_cursorIndexOfCover);
               }

               final String _tmpCoverMd5;
               if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                  _tmpCoverMd5 = null;
               } else {
                  _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
               }

               final String _tmpCoverThumb;
               if (_cursor.isNull(_cursorIndexOfCoverThumb)) {
                  _tmpCoverThumb = null;
               } else {
                  _tmpCoverThumb = _cursor.getString(_cursorIndexOfCoverThumb);
               }

               final String _tmpCoverThumbMd5;
               if (_cursor.isNull(_cursorIndexOfCoverThumbMd5)) {
                  _tmpCoverThumbMd5 = null;
               } else {
                  _tmpCoverThumbMd5 = _cursor.getString(_cursorIndexOfCoverThumbMd5);
               }

               final String _tmpColor;
               if (_cursor.isNull(_cursorIndexOfColor)) {
                  _tmpColor = null;
               } else {
                  _tmpColor = _cursor.getString(_cursorIndexOfColor);
               }

               final String _tmpGradientColor0Str;
               if (_cursor.isNull(_cursorIndexOfGradientColor0)) {
                  _tmpGradientColor0Str = null;
               } else {
                  _tmpGradientColor0Str = _cursor.getString(_cursorIndexOfGradientColor0);
               }

               final String _tmpGradientColor1Str;
               if (_cursor.isNull(_cursorIndexOfGradientColor1)) {
                  _tmpGradientColor1Str = null;
               } else {
                  _tmpGradientColor1Str = _cursor.getString(_cursorIndexOfGradientColor1);
               }

               final String _tmpGradientColor2Str;
               if (_cursor.isNull(_cursorIndexOfGradientColor2)) {
                  _tmpGradientColor2Str = null;
               } else {
                  _tmpGradientColor2Str = _cursor.getString(_cursorIndexOfGradientColor2);
               }

               final String _tmpGradientColor3Str;
               if (_cursor.isNull(_cursorIndexOfGradientColor3)) {
                  _tmpGradientColor3Str = null;
               } else {
                  _tmpGradientColor3Str = _cursor.getString(_cursorIndexOfGradientColor3);
               }

               final String _tmpGradientColor4Str;
               if (_cursor.isNull(_cursorIndexOfGradientColor4)) {
                  _tmpGradientColor4Str = null;
               } else {
                  _tmpGradientColor4Str = _cursor.getString(_cursorIndexOfGradientColor4);
               }

               final String _tmpImgPath;
               if (_cursor.isNull(_cursorIndexOfImgPath)) {
                  _tmpImgPath = null;
               } else {
                  _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
               }

               final String _tmpImgMd5;
               if (_cursor.isNull(_cursorIndexOfImgMd5)) {
                  _tmpImgMd5 = null;
               } else {
                  _tmpImgMd5 = _cursor.getString(_cursorIndexOfImgMd5);
               }

               final String _tmpPagPath;
               if (_cursor.isNull(_cursorIndexOfPagPath)) {
                  _tmpPagPath = null;
               } else {
                  _tmpPagPath = _cursor.getString(_cursorIndexOfPagPath);
               }

               final String _tmpPagMd5;
               if (_cursor.isNull(_cursorIndexOfPagMd5)) {
                  _tmpPagMd5 = null;
               } else {
                  _tmpPagMd5 = _cursor.getString(_cursorIndexOfPagMd5);
               }

               final CoBackground _item = new CoBackground(
                  _cursor.getLong(_cursorIndexOfId),
                  _tmpTitle, _tmpItemName,
                  _cursor.getLong(_cursorIndexOfGroupId),
                  _tmpGroupName,
                  _cursor.getInt(_cursorIndexOfBackgroundType), _tmpHot,
                  _cursor.getInt(_cursorIndexOfHotIndex),
                  _cursor.getInt(_cursorIndexOfItemIndex), _tmpForVip, _tmpFreeNow,
                  _tmpForSell, _tmpPrice,
                  _tmpRequestAd, _tmpRelativePath, _tmpCover, _tmpCoverMd5, _tmpCoverThumb,
                  _tmpCoverThumbMd5, _tmpColor, _tmpGradientColor0Str,
                  _tmpGradientColor1Str, _tmpGradientColor2Str, _tmpGradientColor3Str,
                  _tmpGradientColor4Str, _tmpImgPath, _tmpImgMd5, _tmpPagPath, _tmpPagMd5,
                  _cursor.getInt(_cursorIndexOfSupportVersion));
                  // Download state, deleted, favourite and last use time are set after
                  // construction, in the same order as the other list reads.
                  _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));

               final boolean _tmpIsDeleted;
               _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
               _item.setDeleted(_tmpIsDeleted);

               final boolean _tmpIsFavourite;
               _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
               _item.setFavourite(_tmpIsFavourite);

               _item.setLastUseTime(_cursor.getLong(_cursorIndexOfLastUseTime));
               _result.add(_item);
            }

            return _result;
         } finally {
            _cursor.close();
            // The cursor closes first and then the query returns to the pool. Both happen in
            // finally.
            _statement.release();
         }
      }, continuation);
   }

   /**
    * Returns a Flow of the backgrounds in one group, re-queried whenever co_video_background
    * changes.
    */
   @Override
   public Flow getBackgroundsByGroupFlow(final long groupId) {
      // Rows sort by item_index and then by title within equal indexes. For index 1 "B", index 0
      // "Z" and index 1 "A", the order is Z, A, B.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM co_video_background WHERE group_id = ? ORDER BY item_index, title", 1);
      // The group id is bound once, so this Flow always follows the same group. Watching another
      // group needs a new Flow.
      _statement.bindLong(1, groupId);
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"co_video_background"}, new Callable() {
         @Override
         public List<CoBackground> call() {
            // Each run reads all matching rows afresh, so a changed item_index shows up as a
            // reordered list on the next emission.
            final Cursor _cursor = DBUtil.query(database, _statement, false, null);

            try {
               final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
               final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
               final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
               final int _cursorIndexOfBackgroundType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_type");
               final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
               final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
               final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
               final int _cursorIndexOfForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
               final int _cursorIndexOfFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
               final int _cursorIndexOfForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
               final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
               final int _cursorIndexOfRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
               final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
               final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
               final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
               final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
               final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
               final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
               final int _cursorIndexOfGradientColor0 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_0");
               final int _cursorIndexOfGradientColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_1");
               final int _cursorIndexOfGradientColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_2");
               final int _cursorIndexOfGradientColor3 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_3");
               final int _cursorIndexOfGradientColor4 = CursorUtil.getColumnIndexOrThrow(_cursor, "gradient_color_4");
               final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "img_path");
               final int _cursorIndexOfImgMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "img_md5");
               final int _cursorIndexOfPagPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_path");
               final int _cursorIndexOfPagMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_md5");
               final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
               final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
               final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
               final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
               final int _cursorIndexOfLastUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use_time");
               final List<CoBackground> _result = new ArrayList<CoBackground>(_cursor.getCount());

               while (_cursor.moveToNext()) {
                  final String _tmpTitle;
                  if (_cursor.isNull(_cursorIndexOfTitle)) {
                     _tmpTitle = null;
                  } else {
                     _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  }

                  final String _tmpItemName;
                  if (_cursor.isNull(_cursorIndexOfItemName)) {
                     _tmpItemName = null;
                  } else {
                     _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                  }

                  final String _tmpGroupName;
                  if (_cursor.isNull(_cursorIndexOfGroupName)) {
                     _tmpGroupName = null;
                  } else {
                     _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                  }

                  final boolean _tmpHot;
                  _tmpHot = _cursor.getInt(_cursorIndexOfHot) != 0;
                  final boolean _tmpForVip;
                  _tmpForVip = _cursor.getInt(_cursorIndexOfForVip) != 0;
                  final boolean _tmpFreeNow;
                  _tmpFreeNow = _cursor.getInt(_cursorIndexOfFreeNow) != 0;
                  final boolean _tmpForSell;
                  _tmpForSell = _cursor.getInt(_cursorIndexOfForSell) != 0;
                  final float _tmpPrice;
                  _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
                  final boolean _tmpRequestAd;
                  _tmpRequestAd = _cursor.getInt(_cursorIndexOfRequestAd) != 0;
                  final String _tmpRelativePath;
                  if (_cursor.isNull(_cursorIndexOfRelativePath)) {
                     _tmpRelativePath = null;
                  } else {
                     _tmpRelativePath = _cursor.getString(_cursorIndexOfRelativePath);
                  }

                  final String _tmpCover;
                  if (_cursor.isNull(_cursorIndexOfCover)) {
                     _tmpCover = null;
                  } else {
                     _tmpCover = _cursor.getString(_cursorIndexOfCover);
                  }

                  final String _tmpCoverMd5;
                  if (_cursor.isNull(_cursorIndexOfCoverMd5)) {
                     _tmpCoverMd5 = null;
                  } else {
                     _tmpCoverMd5 = _cursor.getString(_cursorIndexOfCoverMd5);
                  }

                  final String _tmpCoverThumb;
                  if (_cursor.isNull(_cursorIndexOfCoverThumb)) {
                     _tmpCoverThumb = null;
                  } else {
                     _tmpCoverThumb = _cursor.getString(_cursorIndexOfCoverThumb);
                  }

                  final String _tmpCoverThumbMd5;
                  if (_cursor.isNull(_cursorIndexOfCoverThumbMd5)) {
                     _tmpCoverThumbMd5 = null;
                  } else {
                     _tmpCoverThumbMd5 = _cursor.getString(_cursorIndexOfCoverThumbMd5);
                  }

                  final String _tmpColor;
                  if (_cursor.isNull(_cursorIndexOfColor)) {
                     _tmpColor = null;
                  } else {
                     _tmpColor = _cursor.getString(_cursorIndexOfColor);
                  }

                  final String _tmpGradientColor0Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor0)) {
                     _tmpGradientColor0Str = null;
                  } else {
                     _tmpGradientColor0Str = _cursor.getString(_cursorIndexOfGradientColor0);
                  }

                  final String _tmpGradientColor1Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor1)) {
                     _tmpGradientColor1Str = null;
                  } else {
                     _tmpGradientColor1Str = _cursor.getString(_cursorIndexOfGradientColor1);
                  }

                  final String _tmpGradientColor2Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor2)) {
                     _tmpGradientColor2Str = null;
                  } else {
                     _tmpGradientColor2Str = _cursor.getString(_cursorIndexOfGradientColor2);
                  }

                  final String _tmpGradientColor3Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor3)) {
                     _tmpGradientColor3Str = null;
                  } else {
                     _tmpGradientColor3Str = _cursor.getString(_cursorIndexOfGradientColor3);
                  }

                  final String _tmpGradientColor4Str;
                  if (_cursor.isNull(_cursorIndexOfGradientColor4)) {
                     _tmpGradientColor4Str = null;
                  } else {
                     _tmpGradientColor4Str = _cursor.getString(_cursorIndexOfGradientColor4);
                  }

                  final String _tmpImgPath;
                  if (_cursor.isNull(_cursorIndexOfImgPath)) {
                     _tmpImgPath = null;
                  } else {
                     _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
                  }

                  final String _tmpImgMd5;
                  if (_cursor.isNull(_cursorIndexOfImgMd5)) {
                     _tmpImgMd5 = null;
                  } else {
                     _tmpImgMd5 = _cursor.getString(_cursorIndexOfImgMd5);
                  }

                  final String _tmpPagPath;
                  if (_cursor.isNull(_cursorIndexOfPagPath)) {
                     _tmpPagPath = null;
                  } else {
                     _tmpPagPath = _cursor.getString(_cursorIndexOfPagPath);
                  }

                  final String _tmpPagMd5;
                  if (_cursor.isNull(_cursorIndexOfPagMd5)) {
                     _tmpPagMd5 = null;
                  } else {
                     _tmpPagMd5 = _cursor.getString(_cursorIndexOfPagMd5);
                  }

                  // Arguments are passed in the constructor's fixed order: id, title, item name,
                  // group id, group name, type, hot flag, hot and item indexes, four pricing
                  // flags, price, paths and checksums, five gradient stops, image and pag fields,
                  // then support version.
                  final CoBackground _item = new CoBackground(
                     _cursor.getLong(_cursorIndexOfId),
                     _tmpTitle,
                     _tmpItemName,
                     _cursor.getLong(_cursorIndexOfGroupId),
                     _tmpGroupName,
                     _cursor.getInt(_cursorIndexOfBackgroundType),
                     _tmpHot,
                     _cursor.getInt(_cursorIndexOfHotIndex),
                     _cursor.getInt(_cursorIndexOfItemIndex),
                     _tmpForVip,
                     _tmpFreeNow,
                     _tmpForSell,
                     _tmpPrice,
                     _tmpRequestAd,
                     _tmpRelativePath,
                     _tmpCover,
                     _tmpCoverMd5,
                     _tmpCoverThumb,
                     _tmpCoverThumbMd5,
                     _tmpColor,
                     _tmpGradientColor0Str,
                     _tmpGradientColor1Str,
                     _tmpGradientColor2Str,
                     _tmpGradientColor3Str,
                     _tmpGradientColor4Str,
                     _tmpImgPath,
                     _tmpImgMd5,
                     _tmpPagPath,
                     _tmpPagMd5,
                     _cursor.getInt(_cursorIndexOfSupportVersion));
                     // The four fields outside the constructor are filled in from their columns,
                     // in the same order as every other background read.
                     _item.setDownloadState(_cursor.getInt(_cursorIndexOfDownloadState));

                  final boolean _tmpIsDeleted;
                  _tmpIsDeleted = _cursor.getInt(_cursorIndexOfIsDeleted) != 0;
                  _item.setDeleted(_tmpIsDeleted);

                  final boolean _tmpIsFavourite;
                  _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
                  _item.setFavourite(_tmpIsFavourite);

                  _item.setLastUseTime(_cursor.getLong(_cursorIndexOfLastUseTime));
                  _result.add(_item);
               }

               return _result;
            } finally {
               // The per-run cursor is closed before returning, while the bound statement lives on
               // for later emissions.
               _cursor.close();
            }
         }

         // The statement stays acquired across every emission and returns to the pool only when
         // this callable object is finalized.
         @Override
         public void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Deletes every listed background by id in one transaction. If one delete throws, none of the
    * deletions in that batch remain.
    */
   @Override
   public Object deleteBackgrounds(final List backgrounds, final Continuation continuation) {
      return CoroutinesRoom.execute(this.database, true, () -> {
         database.beginTransaction();

         try {
            // Each entity contributes only its id. Rows that are already gone count zero, and
            // other entities in the batch are still deleted.
            deletionAdapterOfCoBackground.handleMultiple(backgrounds);
            // Reaching this line commits the deletes. Any Flow on co_video_background then
            // re-runs, and getBackgroundFlow for a removed id emits null.
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
         } finally {
            database.endTransaction();
         }

      }, continuation);
   }
}
