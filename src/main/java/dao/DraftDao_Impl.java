/*
 * Implements DraftDao in the shape Room generates. observeAll returns a flow that runs one query
 * whenever collected and again whenever the xg_draft table is invalidated. Each row is mapped into
 * an XgDraftEntity.
 */
package dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;
import videoeditor.effect.videomaker.db.XgDraftEntity;

/** Room-style implementation of DraftDao over the xg_draft table. */
public final class DraftDao_Impl implements DraftDao {
  private final RoomDatabase __db;

  public DraftDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flow<List<XgDraftEntity>> observeAll() {
    // The statement takes no bind arguments and is reused on each re-run of the flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM xg_draft ORDER BY latest_time DESC", 0);
    // false means the query runs outside a transaction. The table list makes the flow watch only
    // xg_draft.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"xg_draft"}, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // The cover index is looked up once because it is needed twice per row, for the null check
        // and for the read.
        final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
        final List<XgDraftEntity> _result = new ArrayList<XgDraftEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          // The values must follow XgDraftEntity's parameter order: id, title, draft_path, cover,
          // latest_time. A missing column throws.
          _result.add(new XgDraftEntity(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "title")),
              _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "draft_path")),
              _cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover),
              _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "latest_time"))));
        }
        return _result;
      } finally {
        // The cursor is closed even when a column lookup throws.
        _cursor.close();
      }
    });
  }
}
