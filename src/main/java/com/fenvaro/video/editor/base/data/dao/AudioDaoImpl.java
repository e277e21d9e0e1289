/*
 * Implements AudioDao by hand in Room's style. Reads run SQL through CoroutinesRoom.execute with a
 * cancellation signal and turn each row into an object with readAudio or the AudioGroup
 * constructor. Writes go through write, which wraps one adapter call in a transaction. The Kotlin
 * suspend functions appear here as methods that take a Continuation and return Object, either the
 * result or a suspension marker. bindAudio and the AUDIO_COLUMNS order must stay in step, because
 * the insert and update statements bind by position.
 */
package com.fenvaro.video.editor.base.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room-style implementation of AudioDao over the audios and audio_group tables. */
public final class AudioDaoImpl implements AudioDao {
  /**
   * The database that runs every statement and transaction below.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Audio> __insertionAdapterOfAudio;

  private final EntityInsertionAdapter<AudioGroup> __insertionAdapterOfAudioGroup;

  /**
   * Deletes by id only; the object's other fields play no part.
   */
  private final EntityDeletionOrUpdateAdapter<Audio> __deletionAdapterOfAudio;

  private final EntityDeletionOrUpdateAdapter<AudioGroup> __deletionAdapterOfAudioGroup;

  private final EntityDeletionOrUpdateAdapter<Audio> __updateAdapterOfAudio;

  /**
   * This order fixes the bind indexes 1 to 15 in bindAudio. readAudio instead looks columns up by
   * name.
   */
  private static final String AUDIO_COLUMNS = "`id`,`md5`,`file_name`,`title`,`duration_us`,`group_id`,`group_name`,`sample_rate`,`hot`,`file_size`,`relative_path`,`cover_name`,`cover_md5`,`download_status`,`is_deleted`";

  public AudioDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAudio = new EntityInsertionAdapter<Audio>(__db) {
      @Override
      public String createQuery() {
        // REPLACE means inserting an existing id overwrites that row, including download_status
        // and is_deleted taken from the object.
        return "INSERT OR REPLACE INTO `audios` (" + AUDIO_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Audio entity) {
        bindAudio(statement, entity);
      }
    };
    this.__insertionAdapterOfAudioGroup = new EntityInsertionAdapter<AudioGroup>(__db) {
      @Override
      public String createQuery() {
        // Same replace rule for groups: re-inserting a group id overwrites its name and index.
        return "INSERT OR REPLACE INTO `audio_group` (`id`,`group_name`,`group_index`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AudioGroup entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindLong(3, entity.getGroupIndex());
      }
    };
    this.__deletionAdapterOfAudio = new EntityDeletionOrUpdateAdapter<Audio>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `audios` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Audio entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    // Deletes groups by id only. Rows in audios that carry that group_id are not touched here.
    this.__deletionAdapterOfAudioGroup = new EntityDeletionOrUpdateAdapter<AudioGroup>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `audio_group` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final AudioGroup entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfAudio = new EntityDeletionOrUpdateAdapter<Audio>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw. The transaction in write is then never
        // marked successful and is rolled back.
        return "UPDATE OR ABORT `audios` SET `id` = ?,`md5` = ?,`file_name` = ?,`title` = ?,`duration_us` = ?,`group_id` = ?,`group_name` = ?,`sample_rate` = ?,`hot` = ?,`file_size` = ?,`relative_path` = ?,`cover_name` = ?,`cover_md5` = ?,`download_status` = ?,`is_deleted` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Audio entity) {
        bindAudio(statement, entity);
        // Index 16 is the WHERE key. The id is bound both as the new value and as the key, so the
        // row keeps its id; an id with no row updates nothing.
        statement.bindLong(16, entity.getId());
      }
    };
  }

  /**
   * Binds the 15 values in AUDIO_COLUMNS order for both insert and update. The nullable cover
   * fields take bindNull because bindString rejects null.
   */
  private static void bindAudio(final SupportSQLiteStatement statement, final Audio entity) {
    statement.bindLong(1, entity.getId());
    statement.bindString(2, entity.getMd5());
    statement.bindString(3, entity.getName());
    statement.bindString(4, entity.getTitle());
    statement.bindLong(5, entity.getDurationUs());
    statement.bindLong(6, entity.getGroupId());
    statement.bindString(7, entity.getGroupName());
    statement.bindLong(8, entity.getSampleRate());
    // Booleans are stored as 0 or 1, and readAudio treats any non-zero value as true.
    statement.bindLong(9, entity.isHot() ? 1 : 0);
    statement.bindLong(10, entity.getFileSize());
    statement.bindString(11, entity.getRelativePath());
    if (entity.getCoverName() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.getCoverName());
    }
    if (entity.getCoverMd5() == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, entity.getCoverMd5());
    }
    statement.bindLong(14, entity.getState());
    statement.bindLong(15, entity.isDeleted() ? 1 : 0);
  }

  /**
   * Columns are found by name, so SELECT * works whatever the table's column order; a missing
   * column throws.
   */
  private static Audio readAudio(final Cursor _cursor) {
    final Audio _item = new Audio(
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "md5")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "file_name")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "duration_us")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "group_id")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "group_name")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "sample_rate")),
        _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "hot")) != 0,
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "file_size")),
        _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "relative_path")),
        _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "cover_name")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "cover_name")),
        _cursor.isNull(CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5")) ? null : _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "cover_md5")));
    // state and isDeleted are not constructor parameters, so they are set after construction.
    _item.setState(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "download_status")));
    _item.setDeleted(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted")) != 0);
    return _item;
  }

  /**
   * Takes a statement that is already acquired and releases it in finally, so the caller must not
   * use it after this call.
   */
  private Object queryAudios(final RoomSQLiteQuery _statement, final Continuation<? super List<Audio>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Sized from the row count; an empty table gives an empty list, never null.
        final List<Audio> _result = new ArrayList<Audio>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(readAudio(_cursor));
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, $completion);
  }

  private Object queryGroups(final String _sql, final Continuation<? super List<AudioGroup>> $completion) {
    // The query has no parameters, so it acquires a statement with 0 bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<AudioGroup> _result = new ArrayList<AudioGroup>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(new AudioGroup(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "group_name")),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "group_index"))));
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, $completion);
  }

  /**
   * Runs block in a single transaction. If block throws, setTransactionSuccessful is skipped and
   * endTransaction rolls everything back; e.g. a list of 10 audios is stored entirely or not at
   * all.
   */
  private Object write(final Runnable block, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        block.run();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, $completion);
  }

  @Override
  public Object getAudioCount(final Continuation<? super Integer> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM audios", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // COUNT(*) returns one row; the 0 fallback covers only a cursor with no rows.
        return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, $completion);
  }

  @Override
  public Object getAllAudios(final Continuation<? super List<Audio>> $completion) {
    // Ordered by id, matching Audio.sortKey.
    return queryAudios(RoomSQLiteQuery.acquire("SELECT * FROM audios ORDER BY id", 0), $completion);
  }

  @Override
  public Object getById(final long id, final Continuation<? super Audio> $completion) {
    // One bound parameter. id is the key, so the first row, if any, is the match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM audios WHERE id = ?", 1);
    _statement.bindLong(1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // null when no row has this id.
        return _cursor.moveToFirst() ? readAudio(_cursor) : null;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, $completion);
  }

  @Override
  public Object insertAudios(final List<Audio> audios, final Continuation<? super Unit> $completion) {
    // The whole list is inserted inside one transaction, each row under the REPLACE rule.
    return write(() -> __insertionAdapterOfAudio.insert(audios), $completion);
  }

  @Override
  public Object update(final Audio audio, final Continuation<? super Unit> $completion) {
    // Changes the row matching the audio's id; this is the path for persisting a new state or
    // isDeleted.
    return write(() -> __updateAdapterOfAudio.handle(audio), $completion);
  }

  @Override
  public Object deleteAudios(final List<Audio> audios, final Continuation<? super Unit> $completion) {
    // Each audio is deleted by id within one transaction; ids with no row delete nothing and raise
    // no error.
    return write(() -> __deletionAdapterOfAudio.handleMultiple(audios), $completion);
  }

  @Override
  public Object getAllAudioGroups(final Continuation<? super List<AudioGroup>> $completion) {
    // Ordered by id, unlike getAudioGroups, which orders by group_index.
    return queryGroups("SELECT * FROM audio_group ORDER BY id", $completion);
  }

  @Override
  public Object getAudioGroups(final Continuation<? super List<AudioGroup>> $completion) {
    return queryGroups("SELECT * FROM audio_group ORDER BY group_index", $completion);
  }

  @Override
  public Object insertAudioGroups(final List<AudioGroup> groups, final Continuation<? super Unit> $completion) {
    return write(() -> __insertionAdapterOfAudioGroup.insert(groups), $completion);
  }

  @Override
  public Object deleteAudioGroups(final List<AudioGroup> groups, final Continuation<? super Unit> $completion) {
    // All group deletes share one transaction, so a failure leaves every group in place.
    return write(() -> __deletionAdapterOfAudioGroup.handleMultiple(groups), $completion);
  }

  /**
   * Returns an empty list because every column is bound and read directly as a long or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
