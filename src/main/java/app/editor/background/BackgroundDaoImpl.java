/*
 * Room DAO for two tables, Background and BackgroundGroup, built on the RoomDatabase passed in.
 * Writes go through two insertion adapters, which map each entity's getters to numbered SQL
 * placeholders, and run inside one transaction per call. Reads return LiveData from the database's
 * InvalidationTracker, which runs the query again on each change to the watched table while the
 * LiveData is observed. Each query maps every cursor row back into an entity through its all-args
 * constructor. Each query statement is taken from Room's pool when the method is called and
 * released only when its callable is finalized.
 */
package app.editor.background;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import entity.BackgroundGroupItem;
import entity.BackgroundItem;

public final class BackgroundDaoImpl implements BackgroundDao {
    public final RoomDatabase database;

    public BackgroundDaoImpl(RoomDatabase __db) {
        this.database = __db;
        // Binds one BackgroundItem per row; the placeholder numbers 1 to 7 follow the column order
        // in the INSERT text, so adding a column means changing both.
        this.backgroundInsertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row whose _id already exists overwrite the stored row, so
                // inserting the same list twice leaves one copy of each item.
                return "INSERT OR REPLACE INTO `Background` (`_id`,`name`,`icon`,`highRes`,`groupName`,`type`,`localPath`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object object) {
                BackgroundItem entity = (BackgroundItem) object;
                statement.bindLong(1, entity.getId());
                // Each nullable string is bound as SQL NULL on its own branch, because bindString
                // does not accept null.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }

                if (entity.getIcon() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getIcon());
                }

                if (entity.getHighRes() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getHighRes());
                }

                if (entity.getGroupName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getGroupName());
                }

                if (entity.getType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getType());
                }

                if (entity.getLocalPath() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getLocalPath());
                }
            }
        };
        // Same pattern as the background adapter, for the three BackgroundGroup columns; an
        // existing _id is again replaced rather than rejected.
        this.groupInsertionAdapter = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `BackgroundGroup` (`_id`,`name`,`icon`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object object) {
                BackgroundGroupItem entity = (BackgroundGroupItem) object;
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }

                if (entity.getIcon() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getIcon());
                }
            }
        };
    }

    public final EntityInsertionAdapter backgroundInsertionAdapter;

    public final EntityInsertionAdapter groupInsertionAdapter;

    /**
     * No type converters are involved, since every column maps to an int or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public LiveData<List<BackgroundGroupItem>> observeGroups() {
        // SELECT * with no arguments, so the statement can be built once and reused on every run
        // of the callable.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM BackgroundGroup", 0);
        // The false flag runs the callable outside a transaction; only writes to BackgroundGroup
        // trigger a new query.
        return database.getInvalidationTracker().createLiveData(new String[]{"BackgroundGroup"}, false, new Callable<List<BackgroundGroupItem>>() {
            @Override
            public List<BackgroundGroupItem> call() throws Exception {
                // A null cancellation signal and no cursor copy mean the rows are read straight
                // from the live cursor.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are found by name, so a table that lacks any of them throws here
                    // rather than yielding partial items.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    // The list is sized to the row count; an empty table yields an empty list, not
                    // null.
                    final List<BackgroundGroupItem> _result = new ArrayList<BackgroundGroupItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BackgroundGroupItem _item;
                        final int _tmpId;
                        // _id is read with getInt, so stored values outside the int range would be
                        // narrowed.
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        _item = new BackgroundGroupItem(_tmpId,_tmpName,_tmpIcon);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the pooled statement once the callable is collected, so the statement
                // stays alive as long as the LiveData that holds it.
                _statement.release();
            }
        });
    }

    @Override
    public void insertGroups(List<BackgroundGroupItem> list) {
        // Room's check that a blocking write is not started inside a suspending transaction; it
        // runs before the transaction opens.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All rows in the list are written inside one transaction: if any bind or insert
            // throws, setTransactionSuccessful is skipped and endTransaction rolls back the whole
            // batch.
            groupInsertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<BackgroundItem>> observeBackgroundsByGroup(final String groupName) {
        // The argument is bound once here, so every later run of the query filters on the same
        // group name.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Background WHERE groupName = ?", 1);
        int _argIndex = 1;
        // A null name binds SQL NULL, and groupName = NULL is never true in SQL, so null gives an
        // empty list, even for rows whose groupName is NULL.
        if (groupName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupName);
        }
        // Only the Background table is watched; changes to BackgroundGroup do not re-run this
        // query.
        return database.getInvalidationTracker().createLiveData(new String[]{"Background"}, false, new Callable<List<BackgroundItem>>() {
            @Override
            public List<BackgroundItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
                    final int _cursorIndexOfHighRes = CursorUtil.getColumnIndexOrThrow(_cursor, "highRes");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "groupName");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
                    // Rows map in cursor order; for example, groupName "Nature" with two stored
                    // rows yields a list of two items, and an unknown name yields an empty list.
                    final List<BackgroundItem> _result = new ArrayList<BackgroundItem>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final BackgroundItem _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final String _tmpHighRes;
                        if (_cursor.isNull(_cursorIndexOfHighRes)) {
                            _tmpHighRes = null;
                        } else {
                            _tmpHighRes = _cursor.getString(_cursorIndexOfHighRes);
                        }
                        final String _tmpGroupName;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroupName = null;
                        } else {
                            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmpLocalPath;
                        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
                            _tmpLocalPath = null;
                        } else {
                            _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
                        }
                        // Argument order must match the BackgroundItem constructor, which is the
                        // same order as the insert columns.
                        _item = new BackgroundItem(_tmpId,_tmpName,_tmpIcon,_tmpHighRes,_tmpGroupName,_tmpType,_tmpLocalPath);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Same release rule as for the group query.
                _statement.release();
            }
        });
    }

    @Override
    public void insertBackgrounds(List<BackgroundItem> list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Same transaction rule as insertGroups: the whole list is committed or none of it.
            backgroundInsertionAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
