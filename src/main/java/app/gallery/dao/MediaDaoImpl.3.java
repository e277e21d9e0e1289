package app.gallery.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.fenvaro.photos.gallery.data.bean.CacheVideoItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Blocking Room access for image, video, cache-video and featured items. Every read acquires a
 * pooled statement and gives it back in a finally block. Every write runs in its own transaction,
 * so a write that throws leaves the tables as they were.
 */
public final class MediaDaoImpl implements MediaDao {
    /**
     * Shared by all methods. Each call opens and closes its own cursor or transaction, so no
     * per-call state is kept on this instance.
     */
    public final RoomDatabase __db;
    /**
     * Fed only by insertItems, which hands it the whole list in one call inside one transaction.
     */
    public final EntityInsertionAdapter __insertionAdapterOfImageItem;
    public final EntityInsertionAdapter __insertionAdapterOfVideoItem;
    /**
     * Matches rows by primary key and is used only by updateVideo.
     */
    public final EntityDeletionOrUpdateAdapter __updateAdapterOfVideoItem;
    /**
     * Deletes by primary key and is used only by deleteFeaturedImage.
     */
    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfFeaturedImageItem;

    /**
     * Counts images flagged private. Returns 0, not null, when nothing matches.
     */
    @Override
    public int getPrivateImageCount() {
        // Any non-zero value in private is counted, not just 1. This is the same rule the readers
        // below use when they turn that column into a boolean. A NULL in private is not counted,
        // because NULL != 0 is not true in SQL.
        final String _sql = "SELECT  COUNT(*) FROM ImageItem WHERE private != 0";
        // Zero bind arguments, since the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws when this thread carries the context of a suspending transaction that it does not
        // hold. That stops a blocking read from running outside that transaction.
        __db.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first; null means the query has no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields exactly one row, so the else branch is only a guard. An empty
            // table still reaches getInt and gives 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed first, then the statement is released. Release returns the
            // statement to a shared pool, so neither object may be used after this block.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every video with a non-zero position on both axes, fully mapped, with no paging.
     */
    @Override
    public List getVideos() {
        // Rows where either coordinate is exactly 0.0 or NULL are left out, because NULL compared
        // with != is not true. A video at latitude 0 or longitude 0 is therefore never returned by
        // this method.
        final String _sql = "SELECT * FROM VideoItem WHERE latitude != 0.0 AND longitude !=0.0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the order of these
            // lookups does not matter. If a column is missing from the table,
            // getColumnIndexOrThrow throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            // The _data column is what ends up as the item's path.
            final int _cursorIndexOfMData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            // Presized to the row count. An empty result gives an empty list, never null.
            final List _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // _id is read first because the constructor needs it. Every other field is set on
                // the object afterwards.
                final com.fenvaro.photos.gallery.data.bean.VideoItem _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new com.fenvaro.photos.gallery.data.bean.VideoItem(_tmpId);
                final long _tmpDuration;
                // Numeric columns are read without a NULL check, so a NULL cell comes back as 0,
                // 0L or 0.0 rather than failing.
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final String _tmpResolution;
                // Text columns are checked for NULL first, so a NULL cell reaches the item as
                // null.
                if (_cursor.isNull(_cursorIndexOfResolution)) {
                    _tmpResolution = null;
                } else {
                    _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
                }
                _item.setResolution(_tmpResolution);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpMData;
                if (_cursor.isNull(_cursorIndexOfMData)) {
                    _tmpMData = null;
                } else {
                    _tmpMData = _cursor.getString(_cursorIndexOfMData);
                }
                // The column named _data feeds setPath, not a setter named after the column.
                _item.setPath(_tmpMData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                // Flags are stored as integers. Any non-zero value reads as true; 0 and NULL read
                // as false.
                _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                _tmpPrivate = _cursor.getInt(_cursorIndexOfPrivate) != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                _tmpRecycled = _cursor.getInt(_cursorIndexOfRecycled) != 0;
                _item.setRecycled(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.setLocality(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                final long _tmpDatetaken;
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                // The column datetaken feeds setDateTaken.
                _item.setDateTaken(_tmpDatetaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpMediaYear;
                if (_cursor.isNull(_cursorIndexOfMediaYear)) {
                    _tmpMediaYear = null;
                } else {
                    _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
                }
                _item.setMediaYear(_tmpMediaYear);
                final String _tmpMediaMonth;
                if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
                    _tmpMediaMonth = null;
                } else {
                    _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
                }
                _item.setMediaMonth(_tmpMediaMonth);
                final String _tmpMediaDay;
                if (_cursor.isNull(_cursorIndexOfMediaDay)) {
                    _tmpMediaDay = null;
                } else {
                    _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
                }
                _item.setMediaDay(_tmpMediaDay);
                final String _tmpMediaTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
                    _tmpMediaTimelineMonth = null;
                } else {
                    _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpMediaTimelineMonth);
                // Rows are added in cursor order. The query has no ORDER BY, so SQLite decides the
                // order.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on success and on any exception thrown by the mapping above, including a
            // missing column.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the cache videos of one bucket that are neither private nor recycled.
     */
    @Override
    public List getCacheVideos(final int bucketId) {
        // The == 0 tests drop rows flagged private or recycled. They also drop rows where either
        // column is NULL.
        final String _sql = "SELECT * FROM CacheVideoItem WHERE bucket_id = ? AND private == 0 AND recycled == 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite bind positions start at 1, not 0.
        int _argIndex = 1;
        // The int widens to long without loss.
        _statement.bindLong(_argIndex, bucketId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // These are the same lookups as in getVideos, run against CacheVideoItem. That table
            // must carry every one of these columns, or the call throws before reading any row.
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfMData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            // A bucket with no matching rows gives an empty list.
            final List _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Built as CacheVideoItem rather than VideoItem, although the same fields are
                // mapped.
                final com.fenvaro.photos.gallery.data.bean.CacheVideoItem _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new com.fenvaro.photos.gallery.data.bean.CacheVideoItem(_tmpId);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final String _tmpResolution;
                if (_cursor.isNull(_cursorIndexOfResolution)) {
                    _tmpResolution = null;
                } else {
                    _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
                }
                _item.setResolution(_tmpResolution);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpMData;
                if (_cursor.isNull(_cursorIndexOfMData)) {
                    _tmpMData = null;
                } else {
                    _tmpMData = _cursor.getString(_cursorIndexOfMData);
                }
                _item.setPath(_tmpMData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                // Always false in these results, because the WHERE clause admits only rows whose
                // private is 0.
                _tmpPrivate = _cursor.getInt(_cursorIndexOfPrivate) != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                // Always false here as well, because recycled == 0 is required.
                _tmpRecycled = _cursor.getInt(_cursorIndexOfRecycled) != 0;
                _item.setRecycled(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.setLocality(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                final long _tmpDatetaken;
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDateTaken(_tmpDatetaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpMediaYear;
                if (_cursor.isNull(_cursorIndexOfMediaYear)) {
                    _tmpMediaYear = null;
                } else {
                    _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
                }
                _item.setMediaYear(_tmpMediaYear);
                final String _tmpMediaMonth;
                if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
                    _tmpMediaMonth = null;
                } else {
                    _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
                }
                _item.setMediaMonth(_tmpMediaMonth);
                final String _tmpMediaDay;
                if (_cursor.isNull(_cursorIndexOfMediaDay)) {
                    _tmpMediaDay = null;
                } else {
                    _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
                }
                _item.setMediaDay(_tmpMediaDay);
                final String _tmpMediaTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
                    _tmpMediaTimelineMonth = null;
                } else {
                    _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpMediaTimelineMonth);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the featured video with this id, or null when there is none.
     */
    @Override
    public FeaturedVideoItem getFeaturedVideo(final int id) {
        final String _sql = "SELECT * FROM FeaturedVideoItem WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // featuredYear is the one column this table has beyond the video columns read in
            // getVideos.
            final int _cursorIndexOfFeaturedYear = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredYear");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfMData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDatetaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            final FeaturedVideoItem _result;
            // Only the first row is read. If several rows share the id, the others are ignored.
            if (_cursor.moveToFirst()) {
                final FeaturedVideoItem _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new FeaturedVideoItem(_tmpId);
                final String _tmpFeaturedYear;
                if (_cursor.isNull(_cursorIndexOfFeaturedYear)) {
                    _tmpFeaturedYear = null;
                } else {
                    _tmpFeaturedYear = _cursor.getString(_cursorIndexOfFeaturedYear);
                }
                _item.setFeaturedYear(_tmpFeaturedYear);
                final long _tmpDuration;
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final String _tmpResolution;
                if (_cursor.isNull(_cursorIndexOfResolution)) {
                    _tmpResolution = null;
                } else {
                    _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
                }
                _item.setResolution(_tmpResolution);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _item.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.setHeight(_tmpHeight);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpMData;
                if (_cursor.isNull(_cursorIndexOfMData)) {
                    _tmpMData = null;
                } else {
                    _tmpMData = _cursor.getString(_cursorIndexOfMData);
                }
                _item.setPath(_tmpMData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _item.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _item.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                _tmpPrivate = _cursor.getInt(_cursorIndexOfPrivate) != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                _tmpRecycled = _cursor.getInt(_cursorIndexOfRecycled) != 0;
                _item.setRecycled(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _item.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _item.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _item.setLocality(_tmpLocality);
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughfare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _item.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _item.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.setLabel(_tmpLabel);
                final long _tmpDatetaken;
                _tmpDatetaken = _cursor.getLong(_cursorIndexOfDatetaken);
                _item.setDateTaken(_tmpDatetaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpMediaYear;
                if (_cursor.isNull(_cursorIndexOfMediaYear)) {
                    _tmpMediaYear = null;
                } else {
                    _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
                }
                _item.setMediaYear(_tmpMediaYear);
                final String _tmpMediaMonth;
                if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
                    _tmpMediaMonth = null;
                } else {
                    _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
                }
                _item.setMediaMonth(_tmpMediaMonth);
                final String _tmpMediaDay;
                if (_cursor.isNull(_cursorIndexOfMediaDay)) {
                    _tmpMediaDay = null;
                } else {
                    _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
                }
                _item.setMediaDay(_tmpMediaDay);
                final String _tmpMediaTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
                    _tmpMediaTimelineMonth = null;
                } else {
                    _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpMediaTimelineMonth);
                _result = _item;
            } else {
                // No match returns null instead of throwing, so callers must check the result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Elements of the raw list are passed unchanged to the ImageItem adapter.
     */
    @Override
    public void insertItems(final List items) {
        // Checked before beginTransaction, so misuse throws before any transaction is opened.
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole list. Either every item is written or, if any insert
        // throws, none are.
        __db.beginTransaction();
        try {
            // An empty list writes nothing, and the empty transaction still commits.
            __insertionAdapterOfImageItem.insert(items);
            // Skipped when insert throws, which makes endTransaction roll back instead of commit.
            __db.setTransactionSuccessful();
        } finally {
            // Must run on every path. Otherwise the transaction would stay open and later work on
            // this connection would run inside it.
            __db.endTransaction();
        }
    }

    /**
     * Overwrites the stored row whose primary key matches this video.
     */
    @Override
    public void updateVideo(final VideoItem videoItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If no row matches, nothing changes and no error is raised. The count of affected
            // rows is discarded.
            __updateAdapterOfVideoItem.handle(videoItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes one featured image by primary key.
     */
    @Override
    public void deleteFeaturedImage(final FeaturedImageItem featuredImageItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Deleting an item that is not stored does nothing and raises no error.
            __deletionAdapterOfFeaturedImageItem.handle(featuredImageItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
