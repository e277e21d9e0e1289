/*
 * Stores and loads MusicItem rows in a Room-managed SQLite table. insert runs the shared adapter
 * inside its own transaction. The adapter's INSERT OR REPLACE statement takes its seven parameters
 * from bindMusicItem, so a row that conflicts with a stored one replaces it instead of failing.
 * getAllRecord runs one SELECT with no parameters, maps each cursor row into a new MusicItem
 * column by column, and returns the items in cursor order. Both methods first assert that no
 * suspending transaction is open.
 */
package app.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.fenvaro.music.selector.data.MusicItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MusicItemDaoImpl implements MusicItemDao {
    public final RoomDatabase database;

    /**
     * Built once in the constructor and reused by every insert; the order it binds parameters in
     * must match the column list in createQuery.
     */
    public final EntityInsertionAdapter insertAdapter;

    public MusicItemDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<MusicItem>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 7 follow this column order, and bindMusicItem binds by the
                // same positions, so reordering either side writes values into the wrong columns.
                return "INSERT OR REPLACE INTO `MusicItem` (`path`,`title`,`duration`,`size`,`albumId`,`isFromVideo`,`durationRaw`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MusicItem value) {
                bindMusicItem(statement, value);
            }
        };
    }

    /**
     * Returns the immutable empty list from Collections, so callers cannot add to it.
     */
    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final MusicItem bean) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(bean);
            // Marking success before endTransaction makes the insert commit; if insert throws,
            // this line is skipped and endTransaction rolls the work back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<MusicItem> getAllRecord() {
        final String _sql = "SELECT * FROM MusicItem";
        // Zero bind arguments because the query has no placeholders; the pooled statement is
        // handed back by release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            // Column indices are looked up by name once, before the loop, so the mapping does not
            // depend on the table's column order; a missing column throws before any row is read.
            final int _cursorIndexOfPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfSize = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfAlbumId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
            final int _cursorIndexOfIsFromVideo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "isFromVideo");
            final int _cursorIndexOfDurationRaw = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "durationRaw");
            // Presized to the row count; an empty table yields an empty ArrayList, never null.
            final List<MusicItem> _result = new ArrayList<MusicItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MusicItem _item;
                _item = new MusicItem();
                final String _tmpPath;
                // Text columns keep SQL NULL as Java null rather than turning it into an empty
                // string.
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _item.setPath(_tmpPath);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDuration;
                if (_cursor.isNull(_cursorIndexOfDuration)) {
                    _tmpDuration = null;
                } else {
                    _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                }
                _item.setDuration(_tmpDuration);
                final String _tmpSize;
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _tmpSize = null;
                } else {
                    _tmpSize = _cursor.getString(_cursorIndexOfSize);
                }
                _item.setSize(_tmpSize);
                final long _tmpAlbumId;
                // albumId and durationRaw are read without the null check that the text columns
                // get.
                _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
                _item.setAlbumId(_tmpAlbumId);
                final boolean _tmpIsFromVideo;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFromVideo);
                // The flag is stored as an integer, and any nonzero value reads as true;
                // bindMusicItem writes only 1 or 0.
                _tmpIsFromVideo = _tmp != 0;
                _item.setFromVideo(_tmpIsFromVideo);
                final long _tmpDurationRaw;
                _tmpDurationRaw = _cursor.getLong(_cursorIndexOfDurationRaw);
                _item.setDurationRaw(_tmpDurationRaw);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and _statement.release() runs even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Binds by 1-based position in the INSERT column order. Null strings bind SQL NULL, while
     * albumId, the flag and durationRaw always bind integers.
     */
    private void bindMusicItem(SupportSQLiteStatement statement, MusicItem musicItem) {
        if (musicItem.getPath() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, musicItem.getPath());
        }
        if (musicItem.getTitle() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, musicItem.getTitle());
        }
        if (musicItem.getDuration() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, musicItem.getDuration());
        }
        if (musicItem.getSize() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, musicItem.getSize());
        }
        statement.bindLong(5, musicItem.getAlbumId());
        final int _tmp;
        // For example, isFromVideo true binds 1 and false binds 0.
        _tmp = musicItem.isFromVideo() ? 1 : 0;
        statement.bindLong(6, _tmp);
        statement.bindLong(7, musicItem.getDurationRaw());
    }
}
