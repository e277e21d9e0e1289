package app.gallery.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.l_2;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fenvaro.photos.gallery.data.bean.CacheImageItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO over the CacheImageItem, ImageItem and VideoItem tables. Every read uses SELECT *
 * and finds columns by name, so the column order in the tables doesn't matter, but each name
 * listed in a method must exist in that table. Every read closes its cursor and calls k on the
 * statement in a finally block, whether it succeeds or throws.
 */
public final class MediaDaoImpl implements MediaDao {
    public final RoomDatabase __db;

    public final l_2 __insertionAdapterOfImageItem;

    public final l_2 __insertionAdapterOfCacheImageItem;

    public final l_2 __insertionAdapterOfVideoItem;

    public final l_2 __entityAdapter;

    /**
     * Used by updateOrDeleteItems, which passes it the whole list inside a single transaction.
     */
    public final EntityDeletionOrUpdateAdapter __deletionOrUpdateAdapter;

    /**
     * Returns the cached images in one bucket that are neither private nor recycled. A row with
     * any nonzero private or recycled value is excluded, which matches how those columns are read
     * back as booleans below. There is no ORDER BY, so the list order is whatever SQLite yields
     * and callers shouldn't rely on it. An unknown bucket gives an empty list, never null.
     */
    @Override
    public List<CacheImageItem> getImagesByBucket(int bucketId) {
        final String _sql = "SELECT * FROM CacheImageItem WHERE bucket_id = ? AND private == 0 AND recycled == 0";
        // The 1 is the number of ? placeholders in _sql. Keep it in step if the query gains or
        // loses parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite parameter positions start at 1, not 0.
        int _argIndex = 1;
        _statement.a0(_argIndex, bucketId);
        // This read blocks. Room rejects it when it is called from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // These are looked up once, before the row loop, so every row reuses the same
            // positions. The lookup order here is independent of the order in which values are
            // read below.
            final int _cursorIndexOfOrientation = CursorUtil.e(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.e(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.e(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.e(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.e(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.e(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.e(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.e(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.e(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.e(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.e(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.e(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.e(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.e(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.e(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.e(_cursor, "recycled");
            final int _cursorIndexOfRecycleDate = CursorUtil.e(_cursor, "recycledDate");
            final int _cursorIndexOfRecyclePath = CursorUtil.e(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.e(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.e(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.e(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.e(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.e(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.e(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.e(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.e(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.e(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.e(_cursor, "date_modified");
            final int _cursorIndexOfYear = CursorUtil.e(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = CursorUtil.e(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = CursorUtil.e(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = CursorUtil.e(_cursor, "mediaTimelineMonth");
            // The capacity comes from the row count, so the list doesn't grow while it fills. An
            // empty result gives an empty list.
            final List<CacheImageItem> _result = new ArrayList<CacheImageItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CacheImageItem _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // The item is built from _id first, and every other column is applied to it
                // afterwards.
                _item = new CacheImageItem(_tmpId);
                final int _tmpOrientation;
                _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                _item.U1(_tmpOrientation);
                final String _tmpTitle;
                // A NULL title stays null on the item; it is not turned into a string.
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.h1(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.N0(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.Z0(_tmpMimeType);
                final int _tmpWidth;
                // Numeric columns have no null check, so a NULL here reads back as 0.
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.i1(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.R0(_tmpHeight);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _item.Q0(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.a1(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.G0(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.H0(_tmpBucketDisplayName);
                final double _tmpLatitude;
                // A NULL latitude reads as 0.0, which can't be told apart from a real coordinate
                // of 0.
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.V0(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.Y0(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                // The flag is stored as an integer. Any nonzero value, such as 1 or 2, reads as
                // true, and only 0 reads as false.
                _tmpFavorite = _tmp != 0;
                _item.O0(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                // This is always false for rows from this query, because the WHERE clause keeps
                // only private == 0.
                _tmpPrivate = _tmp_1 != 0;
                _item.b1(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.c1(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                // This is always false here too, because the query requires recycled == 0.
                _tmpRecycled = _tmp_2 != 0;
                _item.e1(_tmpRecycled);
                final long _tmpRecycledDate;
                // It is read as a long, so the full 64-bit range is kept. A NULL reads as 0.
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycleDate);
                _item.f1(_tmpRecycledDate);
                final String _tmpRecyclePath;
                if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
                    _tmpRecyclePath = null;
                } else {
                    _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
                }
                _item.d1(_tmpRecyclePath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.D0(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.F0(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.X0(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.g1(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.K0(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.I0(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.U0(_tmpLabel);
                final long _tmpDateTaken;
                // The three date columns are read as longs; a NULL in any of them gives 0.
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _item.u(_tmpDateTaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.s(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.t(_tmpDateModified);
                final String _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    // mediaYear, mediaMonth, mediaDay and mediaTimelineMonth are read as text and
                    // passed on as strings, not numbers.
                    _tmpYear = _cursor.getString(_cursorIndexOfYear);
                }
                _item.y(_tmpYear);
                final String _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                }
                _item.w(_tmpMonth);
                final String _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getString(_cursorIndexOfDay);
                }
                _item.v(_tmpDay);
                final String _tmpTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfTimelineMonth)) {
                    _tmpTimelineMonth = null;
                } else {
                    _tmpTimelineMonth = _cursor.getString(_cursorIndexOfTimelineMonth);
                }
                _item.x(_tmpTimelineMonth);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before k is called on the statement. Both steps run even if
            // mapping a row throws.
            _cursor.close();
            _statement.k();
        }
    }

    /**
     * Returns the videos with private == 0 and recycled == 0, highest _id first. A row with any
     * nonzero private or recycled value is excluded. If no rows match, the result is an empty
     * list.
     */
    @Override
    public List<VideoItem> getHiddenItems() {
        final String _sql = "SELECT * FROM VideoItem WHERE private == 0 AND recycled == 0 ORDER BY _id DESC";
        // The 0 is there because this query has no ? placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // duration and resolution exist only on VideoItem. The remaining columns match the
            // image tables.
            final int _cursorIndexOfDuration = CursorUtil.e(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.e(_cursor, "resolution");
            final int _cursorIndexOfId = CursorUtil.e(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.e(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.e(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.e(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.e(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.e(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.e(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.e(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.e(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.e(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.e(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.e(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.e(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.e(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.e(_cursor, "recycled");
            final int _cursorIndexOfRecycleDate = CursorUtil.e(_cursor, "recycledDate");
            final int _cursorIndexOfRecyclePath = CursorUtil.e(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.e(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.e(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.e(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.e(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.e(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.e(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.e(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.e(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.e(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.e(_cursor, "date_modified");
            final int _cursorIndexOfYear = CursorUtil.e(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = CursorUtil.e(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = CursorUtil.e(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = CursorUtil.e(_cursor, "mediaTimelineMonth");
            final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VideoItem _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new VideoItem(_tmpId);
                final long _tmpDuration;
                // Duration is read as a long; a NULL gives 0.
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.X1(_tmpDuration);
                final String _tmpResolution;
                if (_cursor.isNull(_cursorIndexOfResolution)) {
                    _tmpResolution = null;
                } else {
                    _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
                }
                _item.Y1(_tmpResolution);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.h1(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.N0(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.Z0(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.i1(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.R0(_tmpHeight);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _item.Q0(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.a1(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.G0(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.H0(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.V0(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.Y0(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.O0(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                // This is always false here, because the WHERE clause keeps only private == 0.
                _tmpPrivate = _tmp_1 != 0;
                _item.b1(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.c1(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                // This is always false here, because the query requires recycled == 0.
                _tmpRecycled = _tmp_2 != 0;
                _item.e1(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycleDate);
                _item.f1(_tmpRecycledDate);
                final String _tmpRecyclePath;
                if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
                    _tmpRecyclePath = null;
                } else {
                    _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
                }
                _item.d1(_tmpRecyclePath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.D0(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.F0(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.X0(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.g1(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.K0(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.I0(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.U0(_tmpLabel);
                final long _tmpDateTaken;
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _item.u(_tmpDateTaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.s(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.t(_tmpDateModified);
                final String _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getString(_cursorIndexOfYear);
                }
                _item.y(_tmpYear);
                final String _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                }
                _item.w(_tmpMonth);
                final String _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getString(_cursorIndexOfDay);
                }
                _item.v(_tmpDay);
                final String _tmpTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfTimelineMonth)) {
                    _tmpTimelineMonth = null;
                } else {
                    _tmpTimelineMonth = _cursor.getString(_cursorIndexOfTimelineMonth);
                }
                _item.x(_tmpTimelineMonth);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // This runs after the cursor is closed, on both the normal and the exceptional path.
            _statement.k();
        }
    }

    /**
     * Applies the adapter to every item in list within one transaction, so either all changes
     * commit or none do. The list is a raw List, so element types aren't checked at compile time.
     * An empty list commits an empty transaction.
     */
    @Override
    public void updateOrDeleteItems(List list) {
        // Room rejects this blocking write when it is called from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionOrUpdateAdapter.handleMultiple(list);
            // Success is marked only after every item has been handled. If an exception is thrown
            // before this point, the transaction stays unmarked and endTransaction rolls it back.
            __db.setTransactionSuccessful();
        } finally {
            // This always runs, so the transaction is closed even on failure.
            __db.endTransaction();
        }
    }

    /**
     * Returns the ImageItem rows whose private value is nonzero, whether recycled or not, newest
     * datetaken first. Ties on datetaken fall back to _id descending, so items with the same
     * datetaken keep a stable order. For example, datetaken 1000 with _id 5 and 7 lists 7 first,
     * then 5. If no rows match, the result is an empty list.
     */
    @Override
    public List<ImageItem> getAllMediaSorted() {
        // There is no recycled filter here, unlike the other list queries.
        final String _sql = "SELECT * FROM ImageItem WHERE private != 0 ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrientation = CursorUtil.e(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.e(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.e(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.e(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.e(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.e(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.e(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.e(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.e(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.e(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.e(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.e(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.e(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.e(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.e(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.e(_cursor, "recycled");
            final int _cursorIndexOfRecycleDate = CursorUtil.e(_cursor, "recycledDate");
            final int _cursorIndexOfRecyclePath = CursorUtil.e(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.e(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.e(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.e(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.e(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.e(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.e(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.e(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.e(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.e(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.e(_cursor, "date_modified");
            final int _cursorIndexOfYear = CursorUtil.e(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = CursorUtil.e(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = CursorUtil.e(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = CursorUtil.e(_cursor, "mediaTimelineMonth");
            // The capacity comes from the row count. An empty result gives an empty list, never
            // null.
            final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ImageItem _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new ImageItem(_tmpId);
                final int _tmpOrientation;
                _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                _item.U1(_tmpOrientation);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.h1(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.N0(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.Z0(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.i1(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.R0(_tmpHeight);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _item.Q0(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.a1(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.G0(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.H0(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.V0(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.Y0(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.O0(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                // This is always true here, because only rows with private != 0 are selected. The
                // stored value may be any nonzero number.
                _tmpPrivate = _tmp_1 != 0;
                _item.b1(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.c1(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                // Recycled rows are not filtered out, so this can be true or false.
                _tmpRecycled = _tmp_2 != 0;
                _item.e1(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycleDate);
                _item.f1(_tmpRecycledDate);
                final String _tmpRecyclePath;
                if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
                    _tmpRecyclePath = null;
                } else {
                    _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
                }
                _item.d1(_tmpRecyclePath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.D0(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.F0(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.X0(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.g1(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.K0(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.I0(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.U0(_tmpLabel);
                final long _tmpDateTaken;
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                // datetaken is the primary sort key of this query. A NULL here reads as 0.
                _item.u(_tmpDateTaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.s(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.t(_tmpDateModified);
                final String _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getString(_cursorIndexOfYear);
                }
                _item.y(_tmpYear);
                final String _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                }
                _item.w(_tmpMonth);
                final String _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getString(_cursorIndexOfDay);
                }
                _item.v(_tmpDay);
                final String _tmpTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfTimelineMonth)) {
                    _tmpTimelineMonth = null;
                } else {
                    _tmpTimelineMonth = _cursor.getString(_cursorIndexOfTimelineMonth);
                }
                _item.x(_tmpTimelineMonth);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.k();
        }
    }

    /**
     * Looks up one ImageItem by _id and returns null when no row matches. No private or recycled
     * filter applies, so private and recycled items are returned as well.
     */
    @Override
    public ImageItem getImage(int id) {
        // Only the first row is read. If several rows shared an _id, the ORDER BY would choose the
        // one with the latest datetaken, then the highest _id.
        final String _sql = "SELECT * FROM ImageItem WHERE _id = ? ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // id binds to the single ? at position 1.
        _statement.a0(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrientation = CursorUtil.e(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.e(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.e(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.e(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.e(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.e(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.e(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.e(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.e(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.e(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.e(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.e(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.e(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.e(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.e(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.e(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.e(_cursor, "recycled");
            final int _cursorIndexOfRecycleDate = CursorUtil.e(_cursor, "recycledDate");
            final int _cursorIndexOfRecyclePath = CursorUtil.e(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.e(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.e(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.e(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.e(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.e(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.e(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.e(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.e(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.e(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.e(_cursor, "date_modified");
            final int _cursorIndexOfYear = CursorUtil.e(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = CursorUtil.e(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = CursorUtil.e(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = CursorUtil.e(_cursor, "mediaTimelineMonth");
            final ImageItem _result;
            // moveToFirst fails on an empty result, which leads to the null return below.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result = new ImageItem(_tmpId);
                final int _tmpOrientation;
                _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                _result.U1(_tmpOrientation);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.h1(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _result.N0(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _result.Z0(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _result.i1(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _result.R0(_tmpHeight);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _result.Q0(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _result.a1(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _result.G0(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _result.H0(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _result.V0(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _result.Y0(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _result.O0(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                _tmpPrivate = _tmp_1 != 0;
                _result.b1(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _result.c1(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpRecycled = _tmp_2 != 0;
                _result.e1(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycleDate);
                _result.f1(_tmpRecycledDate);
                final String _tmpRecyclePath;
                if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
                    _tmpRecyclePath = null;
                } else {
                    _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
                }
                _result.d1(_tmpRecyclePath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _result.D0(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _result.F0(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _result.X0(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _result.g1(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _result.K0(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _result.I0(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _result.U0(_tmpLabel);
                final long _tmpDateTaken;
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _result.u(_tmpDateTaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _result.s(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _result.t(_tmpDateModified);
                final String _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getString(_cursorIndexOfYear);
                }
                _result.y(_tmpYear);
                final String _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                }
                _result.w(_tmpMonth);
                final String _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getString(_cursorIndexOfDay);
                }
                _result.v(_tmpDay);
                final String _tmpTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfTimelineMonth)) {
                    _tmpTimelineMonth = null;
                } else {
                    _tmpTimelineMonth = _cursor.getString(_cursorIndexOfTimelineMonth);
                }
                _result.x(_tmpTimelineMonth);
            } else {
                // When nothing matches, the result is null rather than an empty item. Callers must
                // check for it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed and k is called on the statement on every path, including the
            // null return.
            _statement.k();
        }
    }
}
