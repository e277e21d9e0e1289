/*
 * Runs LikeDao's three operations on Room. addLike and removeFromId each write inside a
 * transaction, and getAll reads every row into a new list. The insert adapter and the delete
 * statement are built once in the constructor and reused on every call.
 */
package com.fenvaro.template.editor.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvaro.template.editor.data.LikeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps LikeData objects to and from the LikeData table.
 */
public final class LikeDao_Impl implements LikeDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<LikeData> insertAdapter;

  private final SharedSQLiteStatement deleteById;

  public LikeDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<LikeData>(database) {
      @Override
      protected String createQuery() {
        // OR REPLACE makes id the only key that counts: liking template 7 again keeps one row,
        // with the newer time.
        return "INSERT OR REPLACE INTO `LikeData` (`id`,`time`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement statement, LikeData value) {
        // Statement parameters are numbered from 1, in the order of the columns in the query.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getTime());
      }
    };
    this.deleteById = new SharedSQLiteStatement(database) {
      @Override
      protected String createQuery() {
        return "DELETE FROM LikeData WHERE id = ?";
      }
    };
  }

  @Override
  public void addLike(LikeData data) {
    // Refuses to run inside a suspending transaction, since this call blocks.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertAdapter.insert(data);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<LikeData> getAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LikeData", 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Throws when the column is missing from the cursor, rather than reading from a wrong index.
      final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _time = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Sized from the row count; an empty table gives an empty list, not null.
      final List<LikeData> _result = new ArrayList<LikeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new LikeData(_cursor.getLong(_id), _cursor.getLong(_time)));
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the pooled query happen even when reading throws.
      _statement.release();
    }
  }

  @Override
  public void removeFromId(long id) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteById.acquire();
    _stmt.bindLong(1, id);
    database.beginTransaction();
    try {
      // An id with no row deletes nothing and raises no error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteById.release(_stmt);
    }
  }
}
