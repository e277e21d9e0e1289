/*
 * Stores users and events in a Room-managed SQLite database. Writes go through adapters built once
 * in the constructor. Each adapter holds an SQL statement and a bind method that fills its
 * placeholders. Every write runs in its own transaction, which commits only if the statement
 * completed. Reads acquire a pooled query, walk a cursor into User or Event objects, and then
 * close the cursor and release the query in a finally block. getEventsByName groups up to 50 event
 * rows by name, in the order the names are first seen.
 */
package app.analytics;

import android.database.Cursor;

import androidx.room.AmbiguousColumnResolver;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.statistics.Event;
import app.statistics.User;

public final class AnalyticsDaoImpl implements AnalyticsDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter userInsertAdapter;
    public final EntityInsertionAdapter eventInsertAdapter;
    public final EntityDeletionOrUpdateAdapter eventDeleteAdapter;
    /**
     * Compiled once and lent out by acquire, so every use must end with release.
     */
    public final SharedSQLiteStatement userUpdateAdapter;

    public AnalyticsDaoImpl(RoomDatabase db) {
        this.database = db;
        // Binds through bindUser, so placeholder 1 is _id and placeholder 2 is upload_time.
        this.userInsertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                AnalyticsDaoImpl.this.bindUser(statement, (User) obj);
            }

            @Override
            public String createQuery() {
                // OR REPLACE deletes a user row that clashes on a unique key and writes the new
                // one. If _id is the key, inserting the same id twice leaves one row with the
                // later upload time.
                return "INSERT OR REPLACE INTO `user` (`_id`,`upload_time`) VALUES (?,?)";
            }
        };
        this.eventInsertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                AnalyticsDaoImpl.this.bindInsertEvent(statement, (Event) obj);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) stores an event id of 0 as NULL, so an unsaved event can get an
                // auto-assigned event_id. OR ABORT makes a conflict throw, which skips
                // setTransactionSuccessful and rolls the insert back.
                return "INSERT OR ABORT INTO `event` (`event_id`,`event_name`,`user_id`) VALUES (nullif(?, 0),?,?)";
            }
        };
        this.eventDeleteAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                AnalyticsDaoImpl.this.bindDeleteEvent(statement, (Event) obj);
            }

            @Override
            public String createQuery() {
                // Only event_id is bound, so the other fields of the Event passed in play no part
                // in choosing the row.
                return "DELETE FROM `event` WHERE `event_id` = ?";
            }
        };
        this.userUpdateAdapter = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "UPDATE user SET upload_time = ? WHERE _id = ?";
            }
        };
    }

    /**
     * Returns no converters, since every column maps directly to a String or a long.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    final void bindDeleteEvent(SupportSQLiteStatement statement, Event event) {
        statement.bindLong(1, event.getEventId());
    }

    /**
     * Indexes are 1-based and follow the column order of the insert SQL. A null string is bound as
     * NULL, because bindString is not given null.
     */
    final void bindInsertEvent(SupportSQLiteStatement statement, Event event) {
        statement.bindLong(1, event.getEventId());
        if (event.getEventName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, event.getEventName());
        }
        if (event.getUserId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, event.getUserId());
        }
    }

    final void bindUser(SupportSQLiteStatement statement, User user) {
        if (user.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, user.getId());
        }
        statement.bindLong(2, user.getUploadTime());
    }

    @Override
    public final long insertUser(User user) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long result = this.userInsertAdapter.insertAndReturnId(user);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            // Runs even when the insert throws. Without setTransactionSuccessful, the transaction
            // is rolled back.
            this.database.endTransaction();
        }

    }

    @Override
    public final void deleteEvents(Collection<Event> events) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the delete once for each event. All the deletes share this transaction, so a
            // failure part-way rolls every one back. An id that matches no row deletes nothing and
            // raises no error.
            this.eventDeleteAdapter.handleMultiple(events);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public final long insertEvent(Event event) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long result = this.eventInsertAdapter.insertAndReturnId(event);
            this.database.setTransactionSuccessful();
            return result;
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public final Map getEventsByName() {
        // The table is joined to itself on event_id, so each row pairs only with itself.
        // child.event_name gives the grouping key and parent.* gives the Event fields. LIMIT 50
        // caps rows, not groups.
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT child.event_name, parent.* FROM event AS child JOIN event AS parent ON child.event_id == parent.event_id LIMIT 50", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, sqlQuery, false, null);
        try {
            // Two result columns are named event_name, so the resolver maps indexes group by
            // group. mapping[0][0] is the child's event_name, and mapping[1] holds the parent's
            // event_name, event_id and user_id in that order.
            int[][] mapping = AmbiguousColumnResolver.resolve(query.getColumnNames(), new String[][]{{"event_name"}, {"event_name", "event_id", "user_id"}});
            // Keeps keys in first-seen order. For example, rows (a, id 1), (b, 2), (a, 3) give
            // {a=[1, 3], b=[2]}. A NULL name becomes the null key.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            while (query.moveToNext()) {
                String key;
                if (query.isNull(mapping[0][0])) {
                    key = null;
                } else {
                    key = query.getString(mapping[0][0]);
                }
                List list;
                if (linkedHashMap.containsKey(key)) {
                    list = (List) linkedHashMap.get(key);
                } else {
                    list = new ArrayList();
                    linkedHashMap.put(key, list);
                }
                // a key without any matching parent row keeps an empty list
                if (query.isNull(mapping[1][0]) && query.isNull(mapping[1][1]) && query.isNull(mapping[1][2])) {
                    continue;
                }
                String eventName = query.isNull(mapping[1][0]) ? null : query.getString(mapping[1][0]);
                // Read with getLong, so a NULL event_id comes back as 0.
                long eventId = query.getLong(mapping[1][1]);
                String userId = query.isNull(mapping[1][2]) ? null : query.getString(mapping[1][2]);
                list.add(new Event(eventId, eventName, userId));
            }
            return linkedHashMap;
        } finally {
            query.close();
            // Both cleanup steps run even if reading throws. The query goes back to Room's pool
            // after the cursor is closed.
            sqlQuery.release();
        }
    }

    @Override
    public final void updateUploadTime(String userId, long uploadTime) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = this.userUpdateAdapter.acquire();
        statement.bindLong(1, uploadTime);
        if (userId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, userId);
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Returned only after the transaction ends, so the next call can reuse the statement.
            // An update that matches no user changes nothing.
            this.userUpdateAdapter.release(statement);
        }

    }

    @Override
    public final List getAllUsers() {
        List list;
        RoomSQLiteQuery sqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM user", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, sqlQuery, false, null);
        try {
            // Columns are found by name, and a missing one throws before any row is read.
            int idColumn = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int uploadTimeColumn = CursorUtil.getColumnIndexOrThrow(query, "upload_time");
            list = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String id = query.isNull(idColumn) ? null : query.getString(idColumn);
                list.add(new User(id, query.getLong(uploadTimeColumn)));
            }
            return list;
        } finally {
            query.close();
            sqlQuery.release();
        }
    }
}
