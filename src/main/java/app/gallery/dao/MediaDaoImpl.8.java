package app.gallery.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.h0_2;
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;

import database.CursorColumns;
import database.DatabaseQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO over the gallery tables. Each read maps every column by name onto a fresh item
 * through its setters and returns a list that no longer depends on the cursor. Each write wraps a
 * single adapter call in its own transaction, so it commits or rolls back as a unit.
 */
public final class MediaDaoImpl implements MediaDao {
    /**
     * Every query and transaction in this class runs against this database.
     */
    public final RoomDatabase __db;

    /**
     * Used by updateFeaturedImage to write a single FeaturedImageItem.
     */
    public final EntityInsertionAdapter __insertionAdapterOfFeaturedImageItem;

    public final EntityInsertionAdapter __otherInsertionAdapter;

    /**
     * Used by addFeaturedList to apply a whole list in one call.
     */
    public final EntityDeletionOrUpdateAdapter __deletionOrUpdateAdapter;

    public final h0_2 __firstPreparedStmt;

    public final h0_2 __secondPreparedStmt;

    public final h0_2 __thirdPreparedStmt;

    public final h0_2 __fourthPreparedStmt;

    /**
     * Returns favorite videos that are neither private nor recycled, newest datetaken first. It
     * runs synchronously on the calling thread.
     */
    @Override
    public List<VideoItem> getAllFeatured() {
        // Any nonzero favorite counts as a favorite, while private and recycled must be exactly 0,
        // so private or recycled rows never appear even when they are favorites. Ties on datetaken
        // fall back to _id, which keeps the order stable between calls.
        final String _sql = "SELECT * FROM VideoItem WHERE favorite != 0 AND private == 0 AND recycled == 0 ORDER BY datetaken DESC, _id DESC";
        // The second argument is the number of bind arguments and must match the count of ?
        // placeholders in _sql, which is zero here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room rejects this blocking call when it is made from inside a suspending transaction,
        // and the check happens before any cursor is opened.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DatabaseQuery.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, so each row read is a
            // plain index access. This also means the mapping does not depend on the column order
            // of SELECT *.
            final int _cursorIndexOfDuration = CursorColumns.getColumnIndex(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorColumns.getColumnIndex(_cursor, "resolution");
            final int _cursorIndexOfUId = CursorColumns.getColumnIndex(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorColumns.getColumnIndex(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorColumns.getColumnIndex(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorColumns.getColumnIndex(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorColumns.getColumnIndex(_cursor, "width");
            final int _cursorIndexOfHeight = CursorColumns.getColumnIndex(_cursor, "height");
            final int _cursorIndexOfSize = CursorColumns.getColumnIndex(_cursor, "_size");
            final int _cursorIndexOfData = CursorColumns.getColumnIndex(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorColumns.getColumnIndex(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorColumns.getColumnIndex(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorColumns.getColumnIndex(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorColumns.getColumnIndex(_cursor, "longitude");
            final int _cursorIndexOfIsFavorite = CursorColumns.getColumnIndex(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = CursorColumns.getColumnIndex(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorColumns.getColumnIndex(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorColumns.getColumnIndex(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorColumns.getColumnIndex(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorColumns.getColumnIndex(_cursor, "recycleBinPath");
            final int _cursorIndexOfMAddress = CursorColumns.getColumnIndex(_cursor, "address");
            final int _cursorIndexOfMAdminArea = CursorColumns.getColumnIndex(_cursor, "admin");
            final int _cursorIndexOfMLocality = CursorColumns.getColumnIndex(_cursor, "locality");
            final int _cursorIndexOfMThoroughfare = CursorColumns.getColumnIndex(_cursor, "thoroughfare");
            final int _cursorIndexOfMCountryName = CursorColumns.getColumnIndex(_cursor, "countryName");
            final int _cursorIndexOfMClickTimes = CursorColumns.getColumnIndex(_cursor, "clickTimes");
            final int _cursorIndexOfMarkLabel = CursorColumns.getColumnIndex(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorColumns.getColumnIndex(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorColumns.getColumnIndex(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorColumns.getColumnIndex(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorColumns.getColumnIndex(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorColumns.getColumnIndex(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorColumns.getColumnIndex(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorColumns.getColumnIndex(_cursor, "mediaTimelineMonth");
            // Sized to the row count so the list does not grow while rows are added.
            final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpUId;
                // _id is read first because the item constructor needs it. Every other field is
                // filled afterwards through setters.
                _tmpUId = _cursor.getInt(_cursorIndexOfUId);
                final VideoItem _item = new VideoItem(_tmpUId);
                final long _tmpDuration;
                // Numeric columns have no isNull check, so the setter always receives a primitive,
                // and a SQL NULL cannot be told apart from a stored number.
                _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
                _item.setDuration(_tmpDuration);
                final String _tmpResolution;
                // Text columns keep SQL NULL as Java null instead of turning it into an empty
                // string. Every string field below follows the same pattern.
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
                // _size is read as int. A stored size beyond int range does not come back intact.
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _item.setSize(_tmpSize);
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpPath);
                final int _tmpBucketId;
                // bucket_id is read as int, so the same int range limit applies as for _size.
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
                // Coordinates are read as double. A row without a location gets whatever the
                // cursor returns for the stored value, with no null marker.
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                // Flags are stored as integers. Any nonzero value maps to true, which matches the
                // favorite != 0 test in the query.
                _tmpIsFavorite = _tmp != 0;
                _item.setFavorite(_tmpIsFavorite);
                final boolean _tmpIsPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
                _tmpIsPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpIsPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpIsRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpIsRecycled = _tmp_2 != 0;
                _item.setRecycled(_tmpIsRecycled);
                final long _tmpRecycledDate;
                // recycledDate is kept as a long. It is the column the recycled-item queries
                // compare against their cutoff.
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycledPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycledPath = null;
                } else {
                    _tmpRecycledPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycledPath);
                final String _tmpMAddress;
                if (_cursor.isNull(_cursorIndexOfMAddress)) {
                    _tmpMAddress = null;
                } else {
                    _tmpMAddress = _cursor.getString(_cursorIndexOfMAddress);
                }
                _item.setAddress(_tmpMAddress);
                final String _tmpMAdminArea;
                if (_cursor.isNull(_cursorIndexOfMAdminArea)) {
                    _tmpMAdminArea = null;
                } else {
                    _tmpMAdminArea = _cursor.getString(_cursorIndexOfMAdminArea);
                }
                _item.setAdminArea(_tmpMAdminArea);
                final String _tmpMLocality;
                if (_cursor.isNull(_cursorIndexOfMLocality)) {
                    _tmpMLocality = null;
                } else {
                    _tmpMLocality = _cursor.getString(_cursorIndexOfMLocality);
                }
                _item.setLocality(_tmpMLocality);
                final String _tmpMThoroughfare;
                if (_cursor.isNull(_cursorIndexOfMThoroughfare)) {
                    _tmpMThoroughfare = null;
                } else {
                    _tmpMThoroughfare = _cursor.getString(_cursorIndexOfMThoroughfare);
                }
                _item.setThoroughfare(_tmpMThoroughfare);
                final String _tmpMCountryName;
                if (_cursor.isNull(_cursorIndexOfMCountryName)) {
                    _tmpMCountryName = null;
                } else {
                    _tmpMCountryName = _cursor.getString(_cursorIndexOfMCountryName);
                }
                _item.setCountryName(_tmpMCountryName);
                final int _tmpMClickTimes;
                _tmpMClickTimes = _cursor.getInt(_cursorIndexOfMClickTimes);
                _item.setClickTimes(_tmpMClickTimes);
                final String _tmpMarkLabel;
                if (_cursor.isNull(_cursorIndexOfMarkLabel)) {
                    _tmpMarkLabel = null;
                } else {
                    _tmpMarkLabel = _cursor.getString(_cursorIndexOfMarkLabel);
                }
                _item.setLabel(_tmpMarkLabel);
                final long _tmpDateTaken;
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _item.setDateTaken(_tmpDateTaken);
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
            // The list is complete here. An empty result gives an empty list, never null.
            return _result;
        } finally {
            // Closing here, before the caller sees the list, is possible because every value was
            // already copied out of the cursor into the items.
            _cursor.close();
            // Runs after the cursor is closed and in the finally block, so it happens on normal
            // return and when a column read throws.
            _statement.k();
        }
    }

    /**
     * Returns recycled ImageItem rows whose recycledDate is after cutoffTime, newest datetaken
     * first. It runs synchronously on the calling thread.
     */
    @Override
    public List<ImageItem> getVideosByBucket(final long cutoffTime) {
        // The comparison is strict. With a cutoffTime of 1000, a row whose recycledDate is 1000 is
        // dropped and one at 1001 is kept. Only rows with a nonzero recycled flag qualify, and
        // they come from the ImageItem table, so every element returned is an ImageItem.
        final String _sql = "SELECT * FROM ImageItem WHERE recycled != 0 AND recycledDate > ? ORDER BY datetaken DESC, _id DESC";
        // One bind argument, matching the single ? in the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite bind positions start at 1, not 0.
        _statement.bindLong(_argIndex, cutoffTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DatabaseQuery.query(__db, _statement, false, null);
        try {
            // ImageItem rows carry orientation where VideoItem rows carry duration and resolution.
            // The other columns are shared.
            final int _cursorIndexOfOrientation = CursorColumns.getColumnIndex(_cursor, "orientation");
            final int _cursorIndexOfUId = CursorColumns.getColumnIndex(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorColumns.getColumnIndex(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorColumns.getColumnIndex(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorColumns.getColumnIndex(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorColumns.getColumnIndex(_cursor, "width");
            final int _cursorIndexOfHeight = CursorColumns.getColumnIndex(_cursor, "height");
            final int _cursorIndexOfSize = CursorColumns.getColumnIndex(_cursor, "_size");
            final int _cursorIndexOfData = CursorColumns.getColumnIndex(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorColumns.getColumnIndex(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorColumns.getColumnIndex(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorColumns.getColumnIndex(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorColumns.getColumnIndex(_cursor, "longitude");
            final int _cursorIndexOfIsFavorite = CursorColumns.getColumnIndex(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = CursorColumns.getColumnIndex(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorColumns.getColumnIndex(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorColumns.getColumnIndex(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorColumns.getColumnIndex(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorColumns.getColumnIndex(_cursor, "recycleBinPath");
            final int _cursorIndexOfMAddress = CursorColumns.getColumnIndex(_cursor, "address");
            final int _cursorIndexOfMAdminArea = CursorColumns.getColumnIndex(_cursor, "admin");
            final int _cursorIndexOfMLocality = CursorColumns.getColumnIndex(_cursor, "locality");
            final int _cursorIndexOfMThoroughfare = CursorColumns.getColumnIndex(_cursor, "thoroughfare");
            final int _cursorIndexOfMCountryName = CursorColumns.getColumnIndex(_cursor, "countryName");
            final int _cursorIndexOfMClickTimes = CursorColumns.getColumnIndex(_cursor, "clickTimes");
            final int _cursorIndexOfMarkLabel = CursorColumns.getColumnIndex(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorColumns.getColumnIndex(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorColumns.getColumnIndex(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorColumns.getColumnIndex(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorColumns.getColumnIndex(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorColumns.getColumnIndex(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorColumns.getColumnIndex(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorColumns.getColumnIndex(_cursor, "mediaTimelineMonth");
            final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpUId;
                _tmpUId = _cursor.getInt(_cursorIndexOfUId);
                // _id is read first because the ImageItem constructor needs it.
                final ImageItem _item = new ImageItem(_tmpUId);
                final int _tmpOrientation;
                // orientation is read as int with no isNull check.
                _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                _item.setOrientation(_tmpOrientation);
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
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpPath);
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
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp != 0;
                _item.setFavorite(_tmpIsFavorite);
                final boolean _tmpIsPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
                _tmpIsPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpIsPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpIsRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpIsRecycled = _tmp_2 != 0;
                _item.setRecycled(_tmpIsRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycledPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycledPath = null;
                } else {
                    _tmpRecycledPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycledPath);
                final String _tmpMAddress;
                if (_cursor.isNull(_cursorIndexOfMAddress)) {
                    _tmpMAddress = null;
                } else {
                    _tmpMAddress = _cursor.getString(_cursorIndexOfMAddress);
                }
                _item.setAddress(_tmpMAddress);
                final String _tmpMAdminArea;
                if (_cursor.isNull(_cursorIndexOfMAdminArea)) {
                    _tmpMAdminArea = null;
                } else {
                    _tmpMAdminArea = _cursor.getString(_cursorIndexOfMAdminArea);
                }
                _item.setAdminArea(_tmpMAdminArea);
                final String _tmpMLocality;
                if (_cursor.isNull(_cursorIndexOfMLocality)) {
                    _tmpMLocality = null;
                } else {
                    _tmpMLocality = _cursor.getString(_cursorIndexOfMLocality);
                }
                _item.setLocality(_tmpMLocality);
                final String _tmpMThoroughfare;
                if (_cursor.isNull(_cursorIndexOfMThoroughfare)) {
                    _tmpMThoroughfare = null;
                } else {
                    _tmpMThoroughfare = _cursor.getString(_cursorIndexOfMThoroughfare);
                }
                _item.setThoroughfare(_tmpMThoroughfare);
                final String _tmpMCountryName;
                if (_cursor.isNull(_cursorIndexOfMCountryName)) {
                    _tmpMCountryName = null;
                } else {
                    _tmpMCountryName = _cursor.getString(_cursorIndexOfMCountryName);
                }
                _item.setCountryName(_tmpMCountryName);
                final int _tmpMClickTimes;
                _tmpMClickTimes = _cursor.getInt(_cursorIndexOfMClickTimes);
                _item.setClickTimes(_tmpMClickTimes);
                final String _tmpMarkLabel;
                if (_cursor.isNull(_cursorIndexOfMarkLabel)) {
                    _tmpMarkLabel = null;
                } else {
                    _tmpMarkLabel = _cursor.getString(_cursorIndexOfMarkLabel);
                }
                _item.setLabel(_tmpMarkLabel);
                final long _tmpDateTaken;
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _item.setDateTaken(_tmpDateTaken);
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
            // The cursor is closed in all cases, including when a column read throws partway
            // through the rows.
            _cursor.close();
            _statement.k();
        }
    }

    /**
     * Writes one FeaturedImageItem through the insertion adapter inside its own transaction.
     */
    @Override
    public void updateFeaturedImage(final FeaturedImageItem featuredItem) {
        __db.assertNotSuspendingTransaction();
        // The transaction is opened before the try, so endTransaction only runs once it has
        // actually begun.
        __db.beginTransaction();
        try {
            // If this throws, the exception propagates after the rollback in the finally block.
            __insertionAdapterOfFeaturedImageItem.insert(featuredItem);
            // This must be the last step inside the try. If the insert throws, it is skipped, and
            // endTransaction then rolls the insert back instead of committing it.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on both paths. It commits only if setTransactionSuccessful was reached, and
            // otherwise rolls back.
            __db.endTransaction();
        }
    }

    /**
     * Passes the whole list to the deletion or update adapter inside one transaction. An empty
     * list commits without touching any row.
     */
    @Override
    public void addFeaturedList(final List featuredList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All elements go through one adapter call inside one transaction, so a failure
            // partway leaves none of them applied. The list is raw, so the compiler does not check
            // its element type.
            __deletionOrUpdateAdapter.handleMultiple(featuredList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns recycled VideoItem rows whose recycledDate is after cutoffTime, newest datetaken
     * first.
     */
    @Override
    public List<VideoItem> getImagesByDateRange(final long cutoffTime) {
        // Same filter and order as the ImageItem recycled query, but read from VideoItem. A
        // cutoffTime of 1000 keeps recycledDate 1001 and drops 1000. The column mapping below must
        // stay in step with the VideoItem mapping in getAllFeatured.
        final String _sql = "SELECT * FROM VideoItem WHERE recycled != 0 AND recycledDate > ? ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binds cutoffTime to position 1, the only placeholder.
        _statement.bindLong(_argIndex, cutoffTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DatabaseQuery.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorColumns.getColumnIndex(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorColumns.getColumnIndex(_cursor, "resolution");
            final int _cursorIndexOfUId = CursorColumns.getColumnIndex(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorColumns.getColumnIndex(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorColumns.getColumnIndex(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorColumns.getColumnIndex(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorColumns.getColumnIndex(_cursor, "width");
            final int _cursorIndexOfHeight = CursorColumns.getColumnIndex(_cursor, "height");
            final int _cursorIndexOfSize = CursorColumns.getColumnIndex(_cursor, "_size");
            final int _cursorIndexOfData = CursorColumns.getColumnIndex(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorColumns.getColumnIndex(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorColumns.getColumnIndex(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorColumns.getColumnIndex(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorColumns.getColumnIndex(_cursor, "longitude");
            final int _cursorIndexOfIsFavorite = CursorColumns.getColumnIndex(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = CursorColumns.getColumnIndex(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorColumns.getColumnIndex(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorColumns.getColumnIndex(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorColumns.getColumnIndex(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorColumns.getColumnIndex(_cursor, "recycleBinPath");
            final int _cursorIndexOfMAddress = CursorColumns.getColumnIndex(_cursor, "address");
            final int _cursorIndexOfMAdminArea = CursorColumns.getColumnIndex(_cursor, "admin");
            final int _cursorIndexOfMLocality = CursorColumns.getColumnIndex(_cursor, "locality");
            final int _cursorIndexOfMThoroughfare = CursorColumns.getColumnIndex(_cursor, "thoroughfare");
            final int _cursorIndexOfMCountryName = CursorColumns.getColumnIndex(_cursor, "countryName");
            final int _cursorIndexOfMClickTimes = CursorColumns.getColumnIndex(_cursor, "clickTimes");
            final int _cursorIndexOfMarkLabel = CursorColumns.getColumnIndex(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorColumns.getColumnIndex(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorColumns.getColumnIndex(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorColumns.getColumnIndex(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorColumns.getColumnIndex(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorColumns.getColumnIndex(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorColumns.getColumnIndex(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorColumns.getColumnIndex(_cursor, "mediaTimelineMonth");
            // Sized to the row count, as in the other reads.
            final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _tmpUId;
                _tmpUId = _cursor.getInt(_cursorIndexOfUId);
                final VideoItem _item = new VideoItem(_tmpUId);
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
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpPath);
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
                final boolean _tmpIsFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
                _tmpIsFavorite = _tmp != 0;
                _item.setFavorite(_tmpIsFavorite);
                final boolean _tmpIsPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
                _tmpIsPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpIsPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpIsRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpIsRecycled = _tmp_2 != 0;
                _item.setRecycled(_tmpIsRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycledPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycledPath = null;
                } else {
                    _tmpRecycledPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setRecycleBinPath(_tmpRecycledPath);
                final String _tmpMAddress;
                if (_cursor.isNull(_cursorIndexOfMAddress)) {
                    _tmpMAddress = null;
                } else {
                    _tmpMAddress = _cursor.getString(_cursorIndexOfMAddress);
                }
                _item.setAddress(_tmpMAddress);
                final String _tmpMAdminArea;
                if (_cursor.isNull(_cursorIndexOfMAdminArea)) {
                    _tmpMAdminArea = null;
                } else {
                    _tmpMAdminArea = _cursor.getString(_cursorIndexOfMAdminArea);
                }
                _item.setAdminArea(_tmpMAdminArea);
                final String _tmpMLocality;
                if (_cursor.isNull(_cursorIndexOfMLocality)) {
                    _tmpMLocality = null;
                } else {
                    _tmpMLocality = _cursor.getString(_cursorIndexOfMLocality);
                }
                _item.setLocality(_tmpMLocality);
                final String _tmpMThoroughfare;
                if (_cursor.isNull(_cursorIndexOfMThoroughfare)) {
                    _tmpMThoroughfare = null;
                } else {
                    _tmpMThoroughfare = _cursor.getString(_cursorIndexOfMThoroughfare);
                }
                _item.setThoroughfare(_tmpMThoroughfare);
                final String _tmpMCountryName;
                if (_cursor.isNull(_cursorIndexOfMCountryName)) {
                    _tmpMCountryName = null;
                } else {
                    _tmpMCountryName = _cursor.getString(_cursorIndexOfMCountryName);
                }
                _item.setCountryName(_tmpMCountryName);
                final int _tmpMClickTimes;
                _tmpMClickTimes = _cursor.getInt(_cursorIndexOfMClickTimes);
                _item.setClickTimes(_tmpMClickTimes);
                final String _tmpMarkLabel;
                if (_cursor.isNull(_cursorIndexOfMarkLabel)) {
                    _tmpMarkLabel = null;
                } else {
                    _tmpMarkLabel = _cursor.getString(_cursorIndexOfMarkLabel);
                }
                _item.setLabel(_tmpMarkLabel);
                final long _tmpDateTaken;
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _item.setDateTaken(_tmpDateTaken);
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
                // Rows are added in cursor order, so the list keeps the ORDER BY of the query.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // As in the other reads, this runs after the cursor closes, on every exit path.
            _statement.k();
        }
    }
}
