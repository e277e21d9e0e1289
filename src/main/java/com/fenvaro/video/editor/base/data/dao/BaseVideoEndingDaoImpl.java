/*
 * Stores and reads two SQLite tables through Room. The base_video_ending table holds rows mapped
 * to CoBaseVideoEnding, and co_base_video_ending_group holds rows mapped to
 * CoBaseVideoEndingGroup. The constructor builds the insert, delete, update, upsert and shared
 * single-column update statements once against the given RoomDatabase. Each DAO method then hands
 * a Callable to CoroutinesRoom, which runs the work off the caller's thread and resumes the
 * Continuation with the result. Write methods wrap their adapter call in an explicit transaction
 * so a whole list commits or rolls back together. Read methods copy every cursor row into new
 * objects and close the cursor before returning, while observeEndingsByGroupName returns a Flow
 * that reruns its query when base_video_ending changes.
 */
package com.fenvaro.video.editor.base.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Implements BaseVideoEndingDao. Every field is final and set once in the constructor, so the
 * instance itself keeps no state that changes between calls.
 */
@SuppressWarnings({"unchecked", "deprecation", "rawtypes"})
public final class BaseVideoEndingDaoImpl implements BaseVideoEndingDao {
  // The database that every adapter and query runs against. The write methods open and close
  // transactions on it directly around their statements.
  public final RoomDatabase __db;

  // Inserts all 27 ending columns and uses INSERT OR REPLACE, so a row that already has the same
  // id is replaced by the new values instead of raising a conflict.
  public final EntityInsertionAdapter<CoBaseVideoEnding> __insertionAdapterOfCoBaseVideoEnding;

  // Group counterpart of the replacing insert. insertGroups uses it to write whole lists of
  // CoBaseVideoEndingGroup rows.
  public final EntityInsertionAdapter<CoBaseVideoEndingGroup> __insertionAdapterOfCoBaseVideoEndingGroup;

  // Deletes an ending by matching only its id. The other values carried by the passed entity play
  // no part in which row is removed.
  public final EntityDeletionOrUpdateAdapter<CoBaseVideoEnding> __deletionAdapterOfCoBaseVideoEnding;

  // Deletes a group row by matching only its id. deleteGroups drives it once per list element.
  public final EntityDeletionOrUpdateAdapter<CoBaseVideoEndingGroup> __deletionAdapterOfCoBaseVideoEndingGroup;

  // Rewrites every column of the ending row whose id matches. The OR ABORT clause makes a
  // constraint failure abort the statement rather than replace or ignore anything.
  public final EntityDeletionOrUpdateAdapter<CoBaseVideoEnding> __updateAdapterOfCoBaseVideoEnding;

  // Rewrites all six columns of the group row whose id matches, also under OR ABORT.
  public final EntityDeletionOrUpdateAdapter<CoBaseVideoEndingGroup> __updateAdapterOfCoBaseVideoEndingGroup;

  // Reusable statement that changes only download_status for one id. updateDownloadStatus acquires
  // it, binds it, runs it and then hands it back.
  public final SharedSQLiteStatement __preparedStmtOfUpdateDownloadStatus;

  // Reusable statement that changes only last_use_time for one id. It follows the same acquire,
  // bind, release pattern as the download status statement.
  public final SharedSQLiteStatement __preparedStmtOfUpdateLastUseTime;

  // Insert-or-update pair used by upsertEndings. A plain INSERT is tried first, and when that
  // fails on a uniqueness conflict, the UPDATE by id runs for the same entity.
  public final EntityUpsertionAdapter<CoBaseVideoEnding> __upsertionAdapterOfCoBaseVideoEnding;

  // Stores the database and creates the adapter objects. Each adapter compiles its createQuery
  // text only when a statement is first acquired, so building this object runs no SQL.
  public BaseVideoEndingDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCoBaseVideoEnding = new EntityInsertionAdapter<CoBaseVideoEnding>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list and its 27 placeholders must stay in the same order as the bind indices
        // below. A new column has to be added here, in both update statements, in every bind
        // method and in the three ending readers.
        return "INSERT OR REPLACE INTO `base_video_ending` (`id`,`title`,`item_name`,`group_id`,`group_name`,`hot`,`hot_index`,`item_index`,`for_vip`,`free_now`,`for_sell`,`price`,`request_ad`,`relative_path`,`cover`,`cover_md5`,`cover_thumb`,`cover_thumb_md5`,`pag_text_path`,`pag_text_md5`,`pag_logo_path`,`pag_logo_md5`,`support_version`,`download_status`,`is_deleted`,`is_favourite`,`last_use_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final CoBaseVideoEnding entity) {
        // Placeholders are filled from 1 to 27 in column order. Nullable strings are tested before
        // binding, and numbers and flags are bound directly.
        statement.bindLong(1, entity.getId());
        // A null title is bound with bindNull, so the column stores SQL NULL, and the readers turn
        // that back into a null field.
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
        // group_id is a plain long. No check ties it to an existing row in the group table.
        statement.bindLong(4, entity.getGroupId());
        if (entity.getGroupName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getGroupName());
        }
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. The
        // readers map any nonzero value back to true.
        final int _tmp = entity.isHot() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getHotIndex());
        statement.bindLong(8, entity.getItemIndex());
        final int _tmp_1 = entity.getForVip() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2 = entity.getFreeNow() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = entity.getForSell() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        // The price is widened to double for SQLite's REAL storage and read back with getFloat.
        // For example, 2.5f is stored as 2.5 and returns as 2.5f.
        statement.bindDouble(12, entity.getPrice());
        final int _tmp_4 = entity.getRequestAd() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        if (entity.getRelativePath() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getRelativePath());
        }
        if (entity.getCover() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getCover());
        }
        if (entity.getCoverMd5() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCoverMd5());
        }
        if (entity.getCoverThumb() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCoverThumb());
        }
        if (entity.getCoverThumbMd5() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCoverThumbMd5());
        }
        if (entity.getPagTextPath() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getPagTextPath());
        }
        if (entity.getPagTextMd5() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getPagTextMd5());
        }
        if (entity.getPagLogoPath() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getPagLogoPath());
        }
        if (entity.getPagLogoMd5() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPagLogoMd5());
        }
        statement.bindLong(23, entity.getSupportVersion());
        // getDownloadState feeds the download_status column despite the different name. Any rename
        // has to keep this pairing, and the same pairing in the readers.
        statement.bindLong(24, entity.getDownloadState());
        final int _tmp_5 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(25, _tmp_5);
        final int _tmp_6 = entity.getFavourite() ? 1 : 0;
        statement.bindLong(26, _tmp_6);
        // last_use_time takes the last placeholder, 27, as a long.
        statement.bindLong(27, entity.getLastUseTime());
      }
    };
    this.__insertionAdapterOfCoBaseVideoEndingGroup = new EntityInsertionAdapter<CoBaseVideoEndingGroup>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Six placeholders in column order. The value from getFileName lands in group_name and the
        // value from getCover lands in group_cover, so the bind positions below, not the getter
        // names, decide the target columns.
        return "INSERT OR REPLACE INTO `co_base_video_ending_group` (`id`,`title`,`group_name`,`group_index`,`group_cover`,`cover_md5`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final CoBaseVideoEndingGroup entity) {
        // Binds the id first, then the strings with null checks, and group_index as a long at
        // position 4.
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        // getFileName goes into placeholder 3, which is the group_name column. getAllGroups reads
        // that column back as the third constructor argument.
        if (entity.getFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFileName());
        }
        statement.bindLong(4, entity.getGroupIndex());
        if (entity.getCover() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCover());
        }
        if (entity.getCoverMd5() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCoverMd5());
        }
      }
    };
    this.__deletionAdapterOfCoBaseVideoEnding = new EntityDeletionOrUpdateAdapter<CoBaseVideoEnding>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only the primary key is matched. An entity whose id has no row deletes nothing and
        // raises no error.
        return "DELETE FROM `base_video_ending` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final CoBaseVideoEnding entity) {
        // Only placeholder 1 exists, so the id is the sole value this binding needs.
        statement.bindLong(1, entity.getId());
      }
    };
    this.__deletionAdapterOfCoBaseVideoEndingGroup = new EntityDeletionOrUpdateAdapter<CoBaseVideoEndingGroup>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Group delete by id, with the same no-op result when the id is absent.
        return "DELETE FROM `co_base_video_ending_group` WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final CoBaseVideoEndingGroup entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfCoBaseVideoEnding = new EntityDeletionOrUpdateAdapter<CoBaseVideoEnding>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The SET clause writes id along with every other column, and the WHERE clause matches on
        // id. That gives 28 placeholders: 27 for SET and the 28th for WHERE.
        return "UPDATE OR ABORT `base_video_ending` SET `id` = ?,`title` = ?,`item_name` = ?,`group_id` = ?,`group_name` = ?,`hot` = ?,`hot_index` = ?,`item_index` = ?,`for_vip` = ?,`free_now` = ?,`for_sell` = ?,`price` = ?,`request_ad` = ?,`relative_path` = ?,`cover` = ?,`cover_md5` = ?,`cover_thumb` = ?,`cover_thumb_md5` = ?,`pag_text_path` = ?,`pag_text_md5` = ?,`pag_logo_path` = ?,`pag_logo_md5` = ?,`support_version` = ?,`download_status` = ?,`is_deleted` = ?,`is_favourite` = ?,`last_use_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final CoBaseVideoEnding entity) {
        // Indices 1 to 27 repeat the insert binding exactly, so inserted and updated rows carry
        // the same column mapping.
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
        final int _tmp = entity.isHot() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getHotIndex());
        statement.bindLong(8, entity.getItemIndex());
        final int _tmp_1 = entity.getForVip() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2 = entity.getFreeNow() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = entity.getForSell() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        statement.bindDouble(12, entity.getPrice());
        final int _tmp_4 = entity.getRequestAd() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        if (entity.getRelativePath() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getRelativePath());
        }
        if (entity.getCover() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getCover());
        }
        if (entity.getCoverMd5() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCoverMd5());
        }
        if (entity.getCoverThumb() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCoverThumb());
        }
        if (entity.getCoverThumbMd5() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCoverThumbMd5());
        }
        if (entity.getPagTextPath() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getPagTextPath());
        }
        if (entity.getPagTextMd5() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getPagTextMd5());
        }
        if (entity.getPagLogoPath() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getPagLogoPath());
        }
        if (entity.getPagLogoMd5() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPagLogoMd5());
        }
        statement.bindLong(23, entity.getSupportVersion());
        statement.bindLong(24, entity.getDownloadState());
        final int _tmp_5 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(25, _tmp_5);
        final int _tmp_6 = entity.getFavourite() ? 1 : 0;
        statement.bindLong(26, _tmp_6);
        statement.bindLong(27, entity.getLastUseTime());
        // The 28th placeholder is the WHERE id. With an entity of id 5, placeholders 1 and 28 both
        // receive 5, so the row keeps its key and only the other columns change.
        statement.bindLong(28, entity.getId());
      }
    };
    this.__updateAdapterOfCoBaseVideoEndingGroup = new EntityDeletionOrUpdateAdapter<CoBaseVideoEndingGroup>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Seven placeholders: six for SET and the seventh for the WHERE id.
        return "UPDATE OR ABORT `co_base_video_ending_group` SET `id` = ?,`title` = ?,`group_name` = ?,`group_index` = ?,`group_cover` = ?,`cover_md5` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final CoBaseVideoEndingGroup entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTitle());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFileName());
        }
        statement.bindLong(4, entity.getGroupIndex());
        if (entity.getCover() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCover());
        }
        if (entity.getCoverMd5() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCoverMd5());
        }
        // Placeholder 7 repeats the id from placeholder 1, so the matched row keeps the same key.
        statement.bindLong(7, entity.getId());
      }
    };
    // Shared statement bound on each call with the status first and the id second. Sharing lets
    // repeated calls reuse one compiled statement while no other call holds it.
    this.__preparedStmtOfUpdateDownloadStatus = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "UPDATE base_video_ending SET download_status = ? WHERE id = ?";
        return _query;
      }
    };
    // Same pattern for last_use_time. The new time binds to placeholder 1 and the id to
    // placeholder 2.
    this.__preparedStmtOfUpdateLastUseTime = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        final String _query = "UPDATE base_video_ending SET last_use_time = ? WHERE id = ?";
        return _query;
      }
    };
    // The insert half uses a bare INSERT with no conflict clause. A duplicate id therefore raises
    // a constraint error, which the upsertion adapter catches so it can switch to the update half.
    this.__upsertionAdapterOfCoBaseVideoEnding = new EntityUpsertionAdapter<CoBaseVideoEnding>(new EntityInsertionAdapter<CoBaseVideoEnding>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT INTO `base_video_ending` (`id`,`title`,`item_name`,`group_id`,`group_name`,`hot`,`hot_index`,`item_index`,`for_vip`,`free_now`,`for_sell`,`price`,`request_ad`,`relative_path`,`cover`,`cover_md5`,`cover_thumb`,`cover_thumb_md5`,`pag_text_path`,`pag_text_md5`,`pag_logo_path`,`pag_logo_md5`,`support_version`,`download_status`,`is_deleted`,`is_favourite`,`last_use_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final CoBaseVideoEnding entity) {
        // Binding is identical to the replacing insert, so both paths write the same 27 values for
        // an entity.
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
        final int _tmp = entity.isHot() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getHotIndex());
        statement.bindLong(8, entity.getItemIndex());
        final int _tmp_1 = entity.getForVip() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2 = entity.getFreeNow() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = entity.getForSell() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        statement.bindDouble(12, entity.getPrice());
        final int _tmp_4 = entity.getRequestAd() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        if (entity.getRelativePath() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getRelativePath());
        }
        if (entity.getCover() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getCover());
        }
        if (entity.getCoverMd5() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCoverMd5());
        }
        if (entity.getCoverThumb() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCoverThumb());
        }
        if (entity.getCoverThumbMd5() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCoverThumbMd5());
        }
        if (entity.getPagTextPath() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getPagTextPath());
        }
        if (entity.getPagTextMd5() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getPagTextMd5());
        }
        if (entity.getPagLogoPath() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getPagLogoPath());
        }
        if (entity.getPagLogoMd5() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPagLogoMd5());
        }
        statement.bindLong(23, entity.getSupportVersion());
        statement.bindLong(24, entity.getDownloadState());
        final int _tmp_5 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(25, _tmp_5);
        final int _tmp_6 = entity.getFavourite() ? 1 : 0;
        statement.bindLong(26, _tmp_6);
        statement.bindLong(27, entity.getLastUseTime());
      }
    }, new EntityDeletionOrUpdateAdapter<CoBaseVideoEnding>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The update half has no OR ABORT clause and, like the other ending update, binds the id
        // both in SET and in WHERE.
        return "UPDATE `base_video_ending` SET `id` = ?,`title` = ?,`item_name` = ?,`group_id` = ?,`group_name` = ?,`hot` = ?,`hot_index` = ?,`item_index` = ?,`for_vip` = ?,`free_now` = ?,`for_sell` = ?,`price` = ?,`request_ad` = ?,`relative_path` = ?,`cover` = ?,`cover_md5` = ?,`cover_thumb` = ?,`cover_thumb_md5` = ?,`pag_text_path` = ?,`pag_text_md5` = ?,`pag_logo_path` = ?,`pag_logo_md5` = ?,`support_version` = ?,`download_status` = ?,`is_deleted` = ?,`is_favourite` = ?,`last_use_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final CoBaseVideoEnding entity) {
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
        final int _tmp = entity.isHot() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, entity.getHotIndex());
        statement.bindLong(8, entity.getItemIndex());
        final int _tmp_1 = entity.getForVip() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2 = entity.getFreeNow() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        final int _tmp_3 = entity.getForSell() ? 1 : 0;
        statement.bindLong(11, _tmp_3);
        statement.bindDouble(12, entity.getPrice());
        final int _tmp_4 = entity.getRequestAd() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        if (entity.getRelativePath() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getRelativePath());
        }
        if (entity.getCover() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getCover());
        }
        if (entity.getCoverMd5() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCoverMd5());
        }
        if (entity.getCoverThumb() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getCoverThumb());
        }
        if (entity.getCoverThumbMd5() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCoverThumbMd5());
        }
        if (entity.getPagTextPath() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getPagTextPath());
        }
        if (entity.getPagTextMd5() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getPagTextMd5());
        }
        if (entity.getPagLogoPath() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getPagLogoPath());
        }
        if (entity.getPagLogoMd5() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getPagLogoMd5());
        }
        statement.bindLong(23, entity.getSupportVersion());
        statement.bindLong(24, entity.getDownloadState());
        final int _tmp_5 = entity.getDeleted() ? 1 : 0;
        statement.bindLong(25, _tmp_5);
        final int _tmp_6 = entity.getFavourite() ? 1 : 0;
        statement.bindLong(26, _tmp_6);
        statement.bindLong(27, entity.getLastUseTime());
        // Placeholder 28 selects the existing row. Upserting id 7 when row 7 exists updates it in
        // place, instead of deleting and re-inserting it as INSERT OR REPLACE would.
        statement.bindLong(28, entity.getId());
      }
    });
  }

  // Returns an empty list because every column is handled here with plain long, int, float,
  // boolean or String conversions. No type converter classes need registering for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Suspending insert of a group list. Groups whose id is already stored replace the existing row
  // because the adapter uses INSERT OR REPLACE.
  @Override
  public Object insertGroups(final List<CoBaseVideoEndingGroup> groups,
      final Continuation<? super Unit> $completion) {
    // The true flag tells CoroutinesRoom that the Callable performs a transaction, so it runs on
    // Room's transaction context.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The explicit transaction makes the whole list commit together. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row written by
        // this call.
        __db.beginTransaction();
        try {
          // insert(groups) binds and executes the replacing statement once per element. An empty
          // list executes nothing and still commits.
          __insertionAdapterOfCoBaseVideoEndingGroup.insert(groups);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction sits in finally so it closes the transaction on both the success path
          // and the exception path.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes each passed group by its id inside one transaction. Ids with no row are skipped by
  // SQL, and the row count from handleMultiple is not returned.
  @Override
  public Object deleteGroups(final List<CoBaseVideoEndingGroup> groups,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the delete once per element. A failure partway rolls
          // back the deletions already done in this call.
          __deletionAdapterOfCoBaseVideoEndingGroup.handleMultiple(groups);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Reads every group ordered by the group_name text. Groups with a NULL group_name come first,
  // because SQLite sorts NULL before other values in ascending order.
  @Override
  public Object getAllGroups(
      final Continuation<? super List<CoBaseVideoEndingGroup>> $completion) {
    final String _sql = "SELECT * FROM co_base_video_ending_group ORDER BY group_name";
    // The query takes zero bind arguments. The RoomSQLiteQuery comes from Room's pool and must be
    // released, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal is handed to CoroutinesRoom so that cancelling the calling coroutine
    // can also cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks this as a plain read that does not need Room's transaction context.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CoBaseVideoEndingGroup>>() {
      @Override
      @NonNull
      public List<CoBaseVideoEndingGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
          // throws when a column is missing, so a table without group_cover fails before any row
          // is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfGroupIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "group_index");
          final int _cursorIndexOfGroupCover = CursorUtil.getColumnIndexOrThrow(_cursor, "group_cover");
          final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
          // The list is sized to the cursor's row count up front. An empty table yields an empty
          // list rather than null.
          final List<CoBaseVideoEndingGroup> _result = new ArrayList<CoBaseVideoEndingGroup>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CoBaseVideoEndingGroup _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            // Each nullable text column is tested with isNull before getString, so a NULL column
            // becomes a null field.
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
            // group_index is read with getLong, matching the long bound by the group insert at
            // position 4.
            _tmpGroupIndex = _cursor.getLong(_cursorIndexOfGroupIndex);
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
            // Constructor arguments follow the write order: id, title, the group_name value,
            // group_index, the group_cover value and cover_md5.
            _item = new CoBaseVideoEndingGroup(_tmpId,_tmpTitle,_tmpGroupName,_tmpGroupIndex,_tmpGroupCover,_tmpCoverMd5);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement run even when a row conversion throws,
          // so the pooled query goes back to Room either way.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Deletes endings by id in one transaction. Rows are removed only for ids that exist, and a
  // failure rolls back the whole list.
  @Override
  public Object deleteEndings(final List<CoBaseVideoEnding> endings,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element is deleted with its own execution of the shared delete statement, all
          // inside the transaction opened above.
          __deletionAdapterOfCoBaseVideoEnding.handleMultiple(endings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // For each element, inserts a new ending, or updates the stored row when its id already exists.
  // All elements share one transaction, so a failure on element 3 of 5 also undoes elements 1 and
  // 2.
  @Override
  public Object upsertEndings(final List<CoBaseVideoEnding> endings,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // upsert walks the list in order. A later element with the same id as an earlier one
          // overwrites it through the update path.
          __upsertionAdapterOfCoBaseVideoEnding.upsert(endings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns up to limit endings whose group_name equals the argument, ordered by item_index and
  // then by title. A null groupName binds NULL, and because = NULL is never true in SQL, that call
  // returns an empty list rather than endings without a group.
  @Override
  public Object getEndingsByGroupName(final String groupName, final int limit,
      final Continuation<? super List<CoBaseVideoEnding>> $completion) {
    final String _sql = "SELECT * FROM base_video_ending WHERE group_name = ? ORDER BY item_index, title LIMIT ?";
    // Two arguments: placeholder 1 is the group name and placeholder 2 is the limit.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    _argIndex = 2;
    // The limit is bound as a number. SQLite treats a negative LIMIT as no limit, so -1 returns
    // every matching row, while 0 returns none.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CoBaseVideoEnding>>() {
      @Override
      @NonNull
      public List<CoBaseVideoEnding> call() throws Exception {
        // The query runs on the coroutine's background thread. Its rows are copied out completely
        // before the cursor closes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All 27 column indexes are resolved by name from the SELECT * result, so the mapping
          // does not depend on the table's physical column order.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
          final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
          final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
          final int _cursorIndexOfIsForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
          final int _cursorIndexOfIsFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
          final int _cursorIndexOfIsForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfIsRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
          final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
          final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
          final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
          final int _cursorIndexOfPagTextPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_text_path");
          final int _cursorIndexOfPagTextMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_text_md5");
          final int _cursorIndexOfPagLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_logo_path");
          final int _cursorIndexOfPagLogoMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_logo_md5");
          final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
          final int _cursorIndexOfLastUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use_time");
          // Sized from getCount. With no matching rows the loop never runs, and the empty list is
          // returned.
          final List<CoBaseVideoEnding> _result = new ArrayList<CoBaseVideoEnding>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CoBaseVideoEnding _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final boolean _tmpIsHot;
            final int _tmp;
            // hot is read as an int, and any nonzero value becomes true: a stored 1 gives true and
            // 0 gives false.
            _tmp = _cursor.getInt(_cursorIndexOfHot);
            _tmpIsHot = _tmp != 0;
            final int _tmpHotIndex;
            _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
            final int _tmpItemIndex;
            _tmpItemIndex = _cursor.getInt(_cursorIndexOfItemIndex);
            final boolean _tmpIsForVip;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsForVip);
            _tmpIsForVip = _tmp_1 != 0;
            final boolean _tmpIsFreeNow;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFreeNow);
            _tmpIsFreeNow = _tmp_2 != 0;
            final boolean _tmpIsForSell;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsForSell);
            _tmpIsForSell = _tmp_3 != 0;
            final float _tmpPrice;
            // The price comes back through getFloat to match the float constructor parameter it is
            // passed into.
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            final boolean _tmpIsRequestAd;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsRequestAd);
            _tmpIsRequestAd = _tmp_4 != 0;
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
            final String _tmpPagTextPath;
            if (_cursor.isNull(_cursorIndexOfPagTextPath)) {
              _tmpPagTextPath = null;
            } else {
              _tmpPagTextPath = _cursor.getString(_cursorIndexOfPagTextPath);
            }
            final String _tmpPagTextMd5;
            if (_cursor.isNull(_cursorIndexOfPagTextMd5)) {
              _tmpPagTextMd5 = null;
            } else {
              _tmpPagTextMd5 = _cursor.getString(_cursorIndexOfPagTextMd5);
            }
            final String _tmpPagLogoPath;
            if (_cursor.isNull(_cursorIndexOfPagLogoPath)) {
              _tmpPagLogoPath = null;
            } else {
              _tmpPagLogoPath = _cursor.getString(_cursorIndexOfPagLogoPath);
            }
            final String _tmpPagLogoMd5;
            if (_cursor.isNull(_cursorIndexOfPagLogoMd5)) {
              _tmpPagLogoMd5 = null;
            } else {
              _tmpPagLogoMd5 = _cursor.getString(_cursorIndexOfPagLogoMd5);
            }
            final int _tmpSupportVersion;
            _tmpSupportVersion = _cursor.getInt(_cursorIndexOfSupportVersion);
            // The constructor takes 23 values in the order of the table's first 23 columns.
            // download_status, is_deleted, is_favourite and last_use_time are applied afterwards
            // through setters.
            _item = new CoBaseVideoEnding(_tmpId,_tmpTitle,_tmpItemName,_tmpGroupId,_tmpGroupName,_tmpIsHot,_tmpHotIndex,_tmpItemIndex,_tmpIsForVip,_tmpIsFreeNow,_tmpIsForSell,_tmpPrice,_tmpIsRequestAd,_tmpRelativePath,_tmpCover,_tmpCoverMd5,_tmpCoverThumb,_tmpCoverThumbMd5,_tmpPagTextPath,_tmpPagTextMd5,_tmpPagLogoPath,_tmpPagLogoMd5,_tmpSupportVersion);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            // download_status is copied in through setDownloadState after construction, so the
            // object carries the stored value rather than whatever the constructor set.
            _item.setDownloadState(_tmpDownloadState);
            final boolean _tmpIsDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_5 != 0;
            // is_deleted is read like the other flags, nonzero meaning true, and applied with
            // setDeleted. This query does not filter on it, so rows with the flag set are returned
            // too.
            _item.setDeleted(_tmpIsDeleted);
            final boolean _tmpIsFavourite;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavourite);
            _tmpIsFavourite = _tmp_6 != 0;
            _item.setFavourite(_tmpIsFavourite);
            final long _tmpLastUseTime;
            _tmpLastUseTime = _cursor.getLong(_cursorIndexOfLastUseTime);
            // last_use_time is read as a long and set last. It is the final column that the write
            // side binds.
            _item.setLastUseTime(_tmpLastUseTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Both the cursor and the pooled statement are freed here because this Callable runs
          // only once.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a Flow that runs the same query as getEndingsByGroupName when collected, and again
  // each time base_video_ending is reported changed. groupName and limit are bound once here, so
  // every emission uses the values passed to this call.
  @Override
  public Flow<List<CoBaseVideoEnding>> observeEndingsByGroupName(final String groupName,
      final int limit) {
    final String _sql = "SELECT * FROM base_video_ending WHERE group_name = ? ORDER BY item_index, title LIMIT ?";
    // The query object is acquired when the Flow is created. Every rerun of the Callable below
    // reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // The table name array tells Room which table's invalidations trigger a new query. Writes to
    // co_base_video_ending_group alone do not cause an emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"base_video_ending"}, new Callable<List<CoBaseVideoEnding>>() {
      @Override
      @NonNull
      public List<CoBaseVideoEnding> call() throws Exception {
        // Each rerun opens a fresh cursor over the same bound statement. Each emitted list is a
        // new set of objects built from the current rows.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
          final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
          final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
          final int _cursorIndexOfIsForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
          final int _cursorIndexOfIsFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
          final int _cursorIndexOfIsForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfIsRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
          final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
          final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
          final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
          final int _cursorIndexOfPagTextPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_text_path");
          final int _cursorIndexOfPagTextMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_text_md5");
          final int _cursorIndexOfPagLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_logo_path");
          final int _cursorIndexOfPagLogoMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_logo_md5");
          final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
          final int _cursorIndexOfLastUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use_time");
          final List<CoBaseVideoEnding> _result = new ArrayList<CoBaseVideoEnding>(_cursor.getCount());
          // The row loop matches getEndingsByGroupName field for field, so both methods produce
          // identical objects for the same rows.
          while (_cursor.moveToNext()) {
            final CoBaseVideoEnding _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final boolean _tmpIsHot;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHot);
            _tmpIsHot = _tmp != 0;
            final int _tmpHotIndex;
            _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
            final int _tmpItemIndex;
            _tmpItemIndex = _cursor.getInt(_cursorIndexOfItemIndex);
            final boolean _tmpIsForVip;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsForVip);
            _tmpIsForVip = _tmp_1 != 0;
            final boolean _tmpIsFreeNow;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFreeNow);
            _tmpIsFreeNow = _tmp_2 != 0;
            final boolean _tmpIsForSell;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsForSell);
            _tmpIsForSell = _tmp_3 != 0;
            final float _tmpPrice;
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            final boolean _tmpIsRequestAd;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsRequestAd);
            _tmpIsRequestAd = _tmp_4 != 0;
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
            final String _tmpPagTextPath;
            if (_cursor.isNull(_cursorIndexOfPagTextPath)) {
              _tmpPagTextPath = null;
            } else {
              _tmpPagTextPath = _cursor.getString(_cursorIndexOfPagTextPath);
            }
            final String _tmpPagTextMd5;
            if (_cursor.isNull(_cursorIndexOfPagTextMd5)) {
              _tmpPagTextMd5 = null;
            } else {
              _tmpPagTextMd5 = _cursor.getString(_cursorIndexOfPagTextMd5);
            }
            final String _tmpPagLogoPath;
            if (_cursor.isNull(_cursorIndexOfPagLogoPath)) {
              _tmpPagLogoPath = null;
            } else {
              _tmpPagLogoPath = _cursor.getString(_cursorIndexOfPagLogoPath);
            }
            final String _tmpPagLogoMd5;
            if (_cursor.isNull(_cursorIndexOfPagLogoMd5)) {
              _tmpPagLogoMd5 = null;
            } else {
              _tmpPagLogoMd5 = _cursor.getString(_cursorIndexOfPagLogoMd5);
            }
            final int _tmpSupportVersion;
            _tmpSupportVersion = _cursor.getInt(_cursorIndexOfSupportVersion);
            // Same 23-argument construction, followed by the four setter calls.
            _item = new CoBaseVideoEnding(_tmpId,_tmpTitle,_tmpItemName,_tmpGroupId,_tmpGroupName,_tmpIsHot,_tmpHotIndex,_tmpItemIndex,_tmpIsForVip,_tmpIsFreeNow,_tmpIsForSell,_tmpPrice,_tmpIsRequestAd,_tmpRelativePath,_tmpCover,_tmpCoverMd5,_tmpCoverThumb,_tmpCoverThumbMd5,_tmpPagTextPath,_tmpPagTextMd5,_tmpPagLogoPath,_tmpPagLogoMd5,_tmpSupportVersion);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            _item.setDownloadState(_tmpDownloadState);
            final boolean _tmpIsDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_5 != 0;
            _item.setDeleted(_tmpIsDeleted);
            final boolean _tmpIsFavourite;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavourite);
            _tmpIsFavourite = _tmp_6 != 0;
            _item.setFavourite(_tmpIsFavourite);
            final long _tmpLastUseTime;
            _tmpLastUseTime = _cursor.getLong(_cursorIndexOfLastUseTime);
            _item.setLastUseTime(_tmpLastUseTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement must stay alive for later reruns, so
          // it is not released here.
          _cursor.close();
        }
      }

      // Releases the pooled query when the Callable object is garbage-collected, after which no
      // rerun can use it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Sets download_status on the ending with the given id. An id with no row updates nothing and
  // completes normally.
  @Override
  public Object updateDownloadStatus(final long id, final int downloadStatus,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire returns the shared compiled statement when it is free, or a new one when another
        // call holds it, so concurrent callers do not overwrite each other's bindings.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadStatus.acquire();
        int _argIndex = 1;
        // downloadStatus goes to placeholder 1 in SET and id to placeholder 2 in WHERE. Swapping
        // them would update the row whose id equals the status value.
        _stmt.bindLong(_argIndex, downloadStatus);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        // Binding happens before the transaction opens. Only the execution is inside it, so a
        // failure rolls back cleanly.
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of changed rows, 0 or 1 here since the match is
          // on id, and that number is not passed on.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing after endTransaction hands the statement back for reuse by later calls. This
          // runs even when the update throws.
          __preparedStmtOfUpdateDownloadStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  // Counts every row of base_video_ending, including rows whose is_deleted flag is 1, because the
  // query has no WHERE clause. COUNT(*) without GROUP BY yields one row, so an empty table gives
  // 0.
  @Override
  public Object getEndingCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM base_video_ending";
    // The query takes no arguments and is released in the finally block after the single read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The count sits in column 0 of the first row. If the cursor had no row, the result
          // would be null, which the nullable Integer return type allows.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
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
      }
    }, $completion);
  }

  // Reads the whole base_video_ending table ordered by title, with no filter on any flag and no
  // limit. Rows with a NULL title come first.
  @Override
  public Object getAllEndings(final Continuation<? super List<CoBaseVideoEnding>> $completion) {
    final String _sql = "SELECT * FROM base_video_ending ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CoBaseVideoEnding>>() {
      @Override
      @NonNull
      public List<CoBaseVideoEnding> call() throws Exception {
        // Runs on the background read context with the same cancellation signal arrangement as the
        // other suspending reads.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
          final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfHot = CursorUtil.getColumnIndexOrThrow(_cursor, "hot");
          final int _cursorIndexOfHotIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "hot_index");
          final int _cursorIndexOfItemIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "item_index");
          final int _cursorIndexOfIsForVip = CursorUtil.getColumnIndexOrThrow(_cursor, "for_vip");
          final int _cursorIndexOfIsFreeNow = CursorUtil.getColumnIndexOrThrow(_cursor, "free_now");
          final int _cursorIndexOfIsForSell = CursorUtil.getColumnIndexOrThrow(_cursor, "for_sell");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfIsRequestAd = CursorUtil.getColumnIndexOrThrow(_cursor, "request_ad");
          final int _cursorIndexOfRelativePath = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfCoverMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5");
          final int _cursorIndexOfCoverThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb");
          final int _cursorIndexOfCoverThumbMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_thumb_md5");
          final int _cursorIndexOfPagTextPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_text_path");
          final int _cursorIndexOfPagTextMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_text_md5");
          final int _cursorIndexOfPagLogoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_logo_path");
          final int _cursorIndexOfPagLogoMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "pag_logo_md5");
          final int _cursorIndexOfSupportVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "support_version");
          final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "download_status");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favourite");
          final int _cursorIndexOfLastUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use_time");
          // Sized from the row count. An empty table returns an empty list.
          final List<CoBaseVideoEnding> _result = new ArrayList<CoBaseVideoEnding>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CoBaseVideoEnding _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            final long _tmpGroupId;
            _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
            final String _tmpGroupName;
            if (_cursor.isNull(_cursorIndexOfGroupName)) {
              _tmpGroupName = null;
            } else {
              _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            }
            final boolean _tmpIsHot;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHot);
            _tmpIsHot = _tmp != 0;
            final int _tmpHotIndex;
            _tmpHotIndex = _cursor.getInt(_cursorIndexOfHotIndex);
            final int _tmpItemIndex;
            _tmpItemIndex = _cursor.getInt(_cursorIndexOfItemIndex);
            final boolean _tmpIsForVip;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsForVip);
            _tmpIsForVip = _tmp_1 != 0;
            final boolean _tmpIsFreeNow;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFreeNow);
            _tmpIsFreeNow = _tmp_2 != 0;
            final boolean _tmpIsForSell;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsForSell);
            _tmpIsForSell = _tmp_3 != 0;
            final float _tmpPrice;
            _tmpPrice = _cursor.getFloat(_cursorIndexOfPrice);
            final boolean _tmpIsRequestAd;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsRequestAd);
            _tmpIsRequestAd = _tmp_4 != 0;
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
            final String _tmpPagTextPath;
            if (_cursor.isNull(_cursorIndexOfPagTextPath)) {
              _tmpPagTextPath = null;
            } else {
              _tmpPagTextPath = _cursor.getString(_cursorIndexOfPagTextPath);
            }
            final String _tmpPagTextMd5;
            if (_cursor.isNull(_cursorIndexOfPagTextMd5)) {
              _tmpPagTextMd5 = null;
            } else {
              _tmpPagTextMd5 = _cursor.getString(_cursorIndexOfPagTextMd5);
            }
            final String _tmpPagLogoPath;
            if (_cursor.isNull(_cursorIndexOfPagLogoPath)) {
              _tmpPagLogoPath = null;
            } else {
              _tmpPagLogoPath = _cursor.getString(_cursorIndexOfPagLogoPath);
            }
            final String _tmpPagLogoMd5;
            if (_cursor.isNull(_cursorIndexOfPagLogoMd5)) {
              _tmpPagLogoMd5 = null;
            } else {
              _tmpPagLogoMd5 = _cursor.getString(_cursorIndexOfPagLogoMd5);
            }
            final int _tmpSupportVersion;
            _tmpSupportVersion = _cursor.getInt(_cursorIndexOfSupportVersion);
            // Builds each ending from its first 23 columns, matching the other readers so all
            // three return objects in the same shape.
            _item = new CoBaseVideoEnding(_tmpId,_tmpTitle,_tmpItemName,_tmpGroupId,_tmpGroupName,_tmpIsHot,_tmpHotIndex,_tmpItemIndex,_tmpIsForVip,_tmpIsFreeNow,_tmpIsForSell,_tmpPrice,_tmpIsRequestAd,_tmpRelativePath,_tmpCover,_tmpCoverMd5,_tmpCoverThumb,_tmpCoverThumbMd5,_tmpPagTextPath,_tmpPagTextMd5,_tmpPagLogoPath,_tmpPagLogoMd5,_tmpSupportVersion);
            final int _tmpDownloadState;
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState);
            _item.setDownloadState(_tmpDownloadState);
            final boolean _tmpIsDeleted;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIsDeleted = _tmp_5 != 0;
            _item.setDeleted(_tmpIsDeleted);
            final boolean _tmpIsFavourite;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsFavourite);
            _tmpIsFavourite = _tmp_6 != 0;
            _item.setFavourite(_tmpIsFavourite);
            final long _tmpLastUseTime;
            _tmpLastUseTime = _cursor.getLong(_cursorIndexOfLastUseTime);
            // The four setter calls at the end restore download state, deleted flag, favourite
            // flag and last use time, exactly as in getEndingsByGroupName.
            _item.setLastUseTime(_tmpLastUseTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released once the list is complete, or when
          // a row conversion throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

}
