/*
 * Stores editor drafts in the draft table through Room's entity adapters. Each write
 * (insertDrafts, save, deleteDrafts) goes through write, which runs the adapter call in one
 * transaction and suspends the caller via CoroutinesRoom.execute. getDrafts returns a Flow that
 * runs its query again when the draft table changes and lists drafts by latest_time, newest first.
 * save writes the id SQLite assigns back into the Draft, which links the insert adapter's nullif
 * rule to later saves.
 */
package com.fenvaro.video.editor.base.data.dao;

import android.database.Cursor;
import android.net.Uri;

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
import kotlinx.coroutines.flow.Flow;

/** Room-style implementation of DraftDao over the draft table. */
public final class DraftDaoImpl implements DraftDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE: a draft whose id already has a row overwrites that row instead of failing.
   */
  private final EntityInsertionAdapter<Draft> __insertionAdapterOfDraft;

  /**
   * Matches by id only, so the other fields of a passed draft do not affect which row is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<Draft> __deletionAdapterOfDraft;

  public DraftDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDraft = new EntityInsertionAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        // id 0 is a new draft: nullif lets SQLite assign the next id.
        return "INSERT OR REPLACE INTO `draft` (`id`,`title`,`draft_path`,`first_media_path`,`cover`,`latest_time`,`out_put_uri`,`version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Draft entity) {
        statement.bindLong(1, entity.getId());
        // title and draft_path are bound without a null check, unlike columns 4, 5 and 7, which
        // bind NULL when their value is null.
        statement.bindString(2, entity.getTitle());
        statement.bindString(3, entity.getDraftPath());
        if (entity.getFirstPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getFirstPath());
        }
        if (entity.getCover() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCover());
        }
        statement.bindLong(6, entity.getLatest_time());
        if (entity.getOutputUri() == null) {
          statement.bindNull(7);
        } else {
          // The Uri is stored as its string form, and getDrafts parses it back with Uri.parse.
          statement.bindString(7, entity.getOutputUri().toString());
        }
        statement.bindLong(8, entity.getVersion());
      }
    };
    this.__deletionAdapterOfDraft = new EntityDeletionOrUpdateAdapter<Draft>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `draft` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final Draft entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  /**
   * setTransactionSuccessful is reached only if block returns, so an exception from block makes
   * endTransaction roll back every row it wrote. The second argument marks a write for
   * CoroutinesRoom.execute.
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
  public Flow<List<Draft>> getDrafts() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM draft ORDER BY latest_time DESC", 0);
    // false runs the read outside a transaction. The table name is what makes the Flow query again
    // after writes to draft.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"draft"}, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Looked up once before the loop because each row reads it twice: for the null check and
        // for the parse.
        final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "out_put_uri");
        // Presized to the row count. An empty table yields an empty list, not null.
        final List<Draft> _result = new ArrayList<Draft>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(new Draft(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "draft_path")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "first_media_path")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "cover")),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "latest_time")),
              _cursor.isNull(_cursorIndexOfUri) ? null : Uri.parse(_cursor.getString(_cursorIndexOfUri)),
              _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "version"))));
        }
        return _result;
      } finally {
        // Closing in finally frees the cursor even if a column lookup throws mid-row.
        _cursor.close();
      }
    });
  }

  @Override
  public Object insertDrafts(final List<Draft> drafts, final Continuation<? super Unit> $completion) {
    // The whole list goes in one transaction, so if any insert throws, none of the drafts are
    // kept.
    return write(() -> __insertionAdapterOfDraft.insert(drafts), $completion);
  }

  /**
   * For example, a Draft with id 0 binds NULL, SQLite assigns 7, and setId(7) makes its next save
   * bind 7 and replace row 7.
   */
  @Override
  public Object save(final Draft draft, final Continuation<? super Unit> $completion) {
    // a new draft takes the row it was given, so its next save replaces that row
    return write(() -> draft.setId(__insertionAdapterOfDraft.insertAndReturnId(draft)), $completion);
  }

  @Override
  public Object deleteDrafts(final List<Draft> drafts, final Continuation<? super Unit> $completion) {
    // Each draft is deleted by its id. An id with no row changes nothing.
    return write(() -> __deletionAdapterOfDraft.handleMultiple(drafts), $completion);
  }

  /**
   * No converters are needed because the Uri is converted by hand in bind and getDrafts.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
