package app.gallery.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.l_2;
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;

import java.util.ArrayList;
import java.util.List;

// Room DAO implementation that reads featured items, images and videos from the media tables.
public final class MediaDaoImpl implements MediaDao {
    /**
     * All queries and the delete transaction run on this database instance.
     */
    public final RoomDatabase __db;
    public final l_2 __entityAdapter;
    /**
     * deleteImages is the only method here that uses this adapter.
     */
    public final EntityDeletionOrUpdateAdapter __featuredImageDeletionAdapter;

    /**
     * Loads one FeaturedImageItem by _id and copies every listed column onto it.
     */
    @Override
    public FeaturedImageItem getFeaturedImage(final int id) {
        final String _sql = "SELECT * FROM FeaturedImageItem WHERE _id = ?";
        // The pooled statement is sized for exactly one argument, matching the single ? in the
        // SQL. Binding indexes start at 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Room rejects a blocking query made while the thread is in a suspending transaction. The
        // check runs before the statement is used, so a failure here leaves no cursor to close.
        // The acquired statement is still not released on that path.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = p1.b_2.e(__db, _statement, false, null);
        try {
            final int _cursorIndexOfThumbnailPath = p1.a_2.e(_cursor, "featuredYear");
            final int _cursorIndexOfOrientation = p1.a_2.e(_cursor, "orientation");
            final int _cursorIndexOfId = p1.a_2.e(_cursor, "_id");
            final int _cursorIndexOfTitle = p1.a_2.e(_cursor, "title");
            final int _cursorIndexOfDisplayName = p1.a_2.e(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = p1.a_2.e(_cursor, "mime_type");
            final int _cursorIndexOfWidth = p1.a_2.e(_cursor, "width");
            final int _cursorIndexOfHeight = p1.a_2.e(_cursor, "height");
            final int _cursorIndexOfSize = p1.a_2.e(_cursor, "_size");
            final int _cursorIndexOfData = p1.a_2.e(_cursor, "_data");
            final int _cursorIndexOfBucketId = p1.a_2.e(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = p1.a_2.e(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = p1.a_2.e(_cursor, "latitude");
            final int _cursorIndexOfLongitude = p1.a_2.e(_cursor, "longitude");
            final int _cursorIndexOfFavorite = p1.a_2.e(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = p1.a_2.e(_cursor, "private");
            final int _cursorIndexOfPrivatePath = p1.a_2.e(_cursor, "privatePath");
            final int _cursorIndexOfIsRecycle = p1.a_2.e(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = p1.a_2.e(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = p1.a_2.e(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = p1.a_2.e(_cursor, "address");
            final int _cursorIndexOfAdmin = p1.a_2.e(_cursor, "admin");
            final int _cursorIndexOfLocality = p1.a_2.e(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = p1.a_2.e(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = p1.a_2.e(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = p1.a_2.e(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = p1.a_2.e(_cursor, "label");
            final int _cursorIndexOfDateTaken = p1.a_2.e(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = p1.a_2.e(_cursor, "date_added");
            final int _cursorIndexOfDateModified = p1.a_2.e(_cursor, "date_modified");
            final int _cursorIndexOfYear = p1.a_2.e(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = p1.a_2.e(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = p1.a_2.e(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = p1.a_2.e(_cursor, "mediaTimelineMonth");
            final FeaturedImageItem _result;
            // When no row has this id, the cursor is empty and the method returns null rather than
            // throwing, so callers must handle null.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // The id is read first because the item is constructed from it. Every other column
                // is applied through a setter afterwards, so the setter order carries no meaning.
                _result = new FeaturedImageItem(_tmpId);
                final String _tmpThumbnailPath;
                // String columns are null-checked so that a SQL NULL stays null in Java. Numeric
                // and boolean columns below are read with no such check.
                if (_cursor.isNull(_cursorIndexOfThumbnailPath)) {
                    _tmpThumbnailPath = null;
                } else {
                    _tmpThumbnailPath = _cursor.getString(_cursorIndexOfThumbnailPath);
                }
                _result.setThumbnailPath(_tmpThumbnailPath);
                final int _tmpOrientation;
                _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
                _result.setOrientation(_tmpOrientation);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                _result.setDisplayName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _result.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _result.setWidth(_tmpWidth);
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _result.setHeight(_tmpHeight);
                final int _tmpSize;
                _tmpSize = _cursor.getInt(_cursorIndexOfSize);
                _result.setSize(_tmpSize);
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _result.setPath(_tmpData);
                final int _tmpBucketId;
                _tmpBucketId = _cursor.getInt(_cursorIndexOfBucketId);
                _result.setBucketId(_tmpBucketId);
                final String _tmpBucketDisplayName;
                if (_cursor.isNull(_cursorIndexOfBucketDisplayName)) {
                    _tmpBucketDisplayName = null;
                } else {
                    _tmpBucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                }
                _result.setBucketDisplayName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _result.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _result.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                // Any nonzero stored value counts as true, so 1 and 2 both become true and only 0
                // becomes false. The private and recycled flags follow the same rule.
                _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
                _result.setFavorite(_tmpFavorite);
                final boolean _tmpIsPrivate;
                _tmpIsPrivate = _cursor.getInt(_cursorIndexOfIsPrivate) != 0;
                _result.setPrivate(_tmpIsPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _result.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpIsRecycle;
                _tmpIsRecycle = _cursor.getInt(_cursorIndexOfIsRecycle) != 0;
                _result.setRecycled(_tmpIsRecycle);
                final long _tmpRecycledDate;
                // recycledDate is read as a long. It is the same value the recycled-row queries
                // compare against their bound.
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _result.setRecycledDate(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _result.setRecycleBinPath(_tmpRecycleBinPath);
                final String _tmpAddress;
                if (_cursor.isNull(_cursorIndexOfAddress)) {
                    _tmpAddress = null;
                } else {
                    _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                }
                _result.setAddress(_tmpAddress);
                final String _tmpAdmin;
                if (_cursor.isNull(_cursorIndexOfAdmin)) {
                    _tmpAdmin = null;
                } else {
                    _tmpAdmin = _cursor.getString(_cursorIndexOfAdmin);
                }
                _result.setAdmin(_tmpAdmin);
                final String _tmpLocality;
                if (_cursor.isNull(_cursorIndexOfLocality)) {
                    _tmpLocality = null;
                } else {
                    _tmpLocality = _cursor.getString(_cursorIndexOfLocality);
                }
                _result.setLocality(_tmpLocality);
                final String _tmpThoroughFare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughFare = null;
                } else {
                    _tmpThoroughFare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _result.setThoroughfare(_tmpThoroughFare);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                _result.setCountryName(_tmpCountryName);
                final int _tmpClickTimes;
                _tmpClickTimes = _cursor.getInt(_cursorIndexOfClickTimes);
                _result.setClickTimes(_tmpClickTimes);
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _result.setLabel(_tmpLabel);
                final long _tmpDateTaken;
                // The three date columns are longs read without null checks. datetaken is also the
                // primary sort key in the ordered queries.
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _result.setDateTaken(_tmpDateTaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _result.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _result.setDateModified(_tmpDateModified);
                final String _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getString(_cursorIndexOfYear);
                }
                _result.setMediaYear(_tmpYear);
                final String _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                }
                _result.setMediaMonth(_tmpMonth);
                final String _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getString(_cursorIndexOfDay);
                }
                _result.setMediaDay(_tmpDay);
                final String _tmpTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfTimelineMonth)) {
                    _tmpTimelineMonth = null;
                } else {
                    _tmpTimelineMonth = _cursor.getString(_cursorIndexOfTimelineMonth);
                }
                _result.setMediaTimelineMonth(_tmpTimelineMonth);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns ImageItem objects, not VideoItem objects, despite the element type the name
     * suggests. The raw List holds only ImageItem instances built below.
     */
    @Override
    public List getVideosByDate(final long startReference) {
        // Only ImageItem rows with a nonzero recycled flag and a recycledDate at or before
        // startReference qualify. Rows with equal datetaken fall back to the higher _id first. Two
        // rows taken at 1000 with ids 5 and 7 come out as 7, then 5, so the order is the same on
        // every call.
        final String _sql = "SELECT * FROM ImageItem WHERE recycled != 0 AND recycledDate <= ? ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startReference);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = p1.b_2.e(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrientation = p1.a_2.e(_cursor, "orientation");
            final int _cursorIndexOfId = p1.a_2.e(_cursor, "_id");
            final int _cursorIndexOfTitle = p1.a_2.e(_cursor, "title");
            final int _cursorIndexOfDisplayName = p1.a_2.e(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = p1.a_2.e(_cursor, "mime_type");
            final int _cursorIndexOfWidth = p1.a_2.e(_cursor, "width");
            final int _cursorIndexOfHeight = p1.a_2.e(_cursor, "height");
            final int _cursorIndexOfSize = p1.a_2.e(_cursor, "_size");
            final int _cursorIndexOfData = p1.a_2.e(_cursor, "_data");
            final int _cursorIndexOfBucketId = p1.a_2.e(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = p1.a_2.e(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = p1.a_2.e(_cursor, "latitude");
            final int _cursorIndexOfLongitude = p1.a_2.e(_cursor, "longitude");
            final int _cursorIndexOfFavorite = p1.a_2.e(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = p1.a_2.e(_cursor, "private");
            final int _cursorIndexOfPrivatePath = p1.a_2.e(_cursor, "privatePath");
            final int _cursorIndexOfIsRecycle = p1.a_2.e(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = p1.a_2.e(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = p1.a_2.e(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = p1.a_2.e(_cursor, "address");
            final int _cursorIndexOfAdmin = p1.a_2.e(_cursor, "admin");
            final int _cursorIndexOfLocality = p1.a_2.e(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = p1.a_2.e(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = p1.a_2.e(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = p1.a_2.e(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = p1.a_2.e(_cursor, "label");
            final int _cursorIndexOfDateTaken = p1.a_2.e(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = p1.a_2.e(_cursor, "date_added");
            final int _cursorIndexOfDateModified = p1.a_2.e(_cursor, "date_modified");
            final int _cursorIndexOfYear = p1.a_2.e(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = p1.a_2.e(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = p1.a_2.e(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = p1.a_2.e(_cursor, "mediaTimelineMonth");
            // The list is presized to the row count so adding rows never grows it. An empty result
            // gives an empty list, never null.
            final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row exactly once
            // and ends the loop after the last one.
            while(_cursor.moveToNext()) {
                final ImageItem _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new ImageItem(_tmpId);
                final int _tmpOrientation;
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
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpData);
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
                final boolean _tmpIsPrivate;
                _tmpIsPrivate = _cursor.getInt(_cursorIndexOfIsPrivate) != 0;
                _item.setPrivate(_tmpIsPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpIsRecycle;
                _tmpIsRecycle = _cursor.getInt(_cursorIndexOfIsRecycle) != 0;
                _item.setRecycled(_tmpIsRecycle);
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
                final String _tmpThoroughFare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughFare = null;
                } else {
                    _tmpThoroughFare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughFare);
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
                final long _tmpDateTaken;
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _item.setDateTaken(_tmpDateTaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getString(_cursorIndexOfYear);
                }
                _item.setMediaYear(_tmpYear);
                final String _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                }
                _item.setMediaMonth(_tmpMonth);
                final String _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getString(_cursorIndexOfDay);
                }
                _item.setMediaDay(_tmpDay);
                final String _tmpTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfTimelineMonth)) {
                    _tmpTimelineMonth = null;
                } else {
                    _tmpTimelineMonth = _cursor.getString(_cursorIndexOfTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpTimelineMonth);
                _result.add(_item);
            }
            // The caller receives rows in SQL order, so the datetaken and _id ordering survives
            // into the list.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every ImageItem with both coordinates set to nonzero values. The result is in no
     * particular order, because the SQL has no ORDER BY.
     */
    @Override
    public List getImageList() {
        // A row is left out when either coordinate is exactly 0.0. For example, (0.0, 12.5) is
        // excluded. A NULL coordinate makes the comparison NULL in SQL, so such rows are excluded
        // too.
        final String _sql = "SELECT * FROM ImageItem WHERE latitude != 0.0 AND longitude !=0.0";
        // No placeholders appear in this SQL, so the statement is acquired with zero arguments and
        // nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = p1.b_2.e(__db, _statement, false, null);
        try {
            final int _cursorIndexOfOrientation = p1.a_2.e(_cursor, "orientation");
            final int _cursorIndexOfId = p1.a_2.e(_cursor, "_id");
            final int _cursorIndexOfTitle = p1.a_2.e(_cursor, "title");
            final int _cursorIndexOfDisplayName = p1.a_2.e(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = p1.a_2.e(_cursor, "mime_type");
            final int _cursorIndexOfWidth = p1.a_2.e(_cursor, "width");
            final int _cursorIndexOfHeight = p1.a_2.e(_cursor, "height");
            final int _cursorIndexOfSize = p1.a_2.e(_cursor, "_size");
            final int _cursorIndexOfData = p1.a_2.e(_cursor, "_data");
            final int _cursorIndexOfBucketId = p1.a_2.e(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = p1.a_2.e(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = p1.a_2.e(_cursor, "latitude");
            final int _cursorIndexOfLongitude = p1.a_2.e(_cursor, "longitude");
            final int _cursorIndexOfFavorite = p1.a_2.e(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = p1.a_2.e(_cursor, "private");
            final int _cursorIndexOfPrivatePath = p1.a_2.e(_cursor, "privatePath");
            final int _cursorIndexOfIsRecycle = p1.a_2.e(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = p1.a_2.e(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = p1.a_2.e(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = p1.a_2.e(_cursor, "address");
            final int _cursorIndexOfAdmin = p1.a_2.e(_cursor, "admin");
            final int _cursorIndexOfLocality = p1.a_2.e(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = p1.a_2.e(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = p1.a_2.e(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = p1.a_2.e(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = p1.a_2.e(_cursor, "label");
            final int _cursorIndexOfDateTaken = p1.a_2.e(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = p1.a_2.e(_cursor, "date_added");
            final int _cursorIndexOfDateModified = p1.a_2.e(_cursor, "date_modified");
            final int _cursorIndexOfYear = p1.a_2.e(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = p1.a_2.e(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = p1.a_2.e(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = p1.a_2.e(_cursor, "mediaTimelineMonth");
            // The list is presized like the recycled query's list. With no matching rows it comes
            // back empty.
            final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ImageItem _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new ImageItem(_tmpId);
                final int _tmpOrientation;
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
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpData);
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
                final boolean _tmpIsPrivate;
                _tmpIsPrivate = _cursor.getInt(_cursorIndexOfIsPrivate) != 0;
                _item.setPrivate(_tmpIsPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpIsRecycle;
                _tmpIsRecycle = _cursor.getInt(_cursorIndexOfIsRecycle) != 0;
                _item.setRecycled(_tmpIsRecycle);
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
                final String _tmpThoroughFare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughFare = null;
                } else {
                    _tmpThoroughFare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughFare);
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
                final long _tmpDateTaken;
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _item.setDateTaken(_tmpDateTaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getString(_cursorIndexOfYear);
                }
                _item.setMediaYear(_tmpYear);
                final String _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                }
                _item.setMediaMonth(_tmpMonth);
                final String _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getString(_cursorIndexOfDay);
                }
                _item.setMediaDay(_tmpDay);
                final String _tmpTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfTimelineMonth)) {
                    _tmpTimelineMonth = null;
                } else {
                    _tmpTimelineMonth = _cursor.getString(_cursorIndexOfTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpTimelineMonth);
                _result.add(_item);
            }
            // The list keeps the order SQLite returned the rows in, which this query does not fix.
            return _result;
        } finally {
            // The cursor is closed, then the statement is released, on every exit from this
            // method.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts recycled ImageItem rows whose recycledDate is strictly after since. Rows with a zero
     * recycled flag are never counted.
     */
    @Override
    public int getVideoCountSince(final long since) {
        // The bound is exclusive here, while getVideosByDate uses <=. Passing the same value to
        // both splits the recycled rows with no overlap. With 1000, a row recycled at 1000 is
        // listed there and not counted here, and a row recycled at 1001 is counted here and not
        // listed there.
        final String _sql = "SELECT COUNT(*) FROM ImageItem WHERE recycled != 0 AND recycledDate > ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The single placeholder takes the lower bound. The comparison is done by SQLite on the
        // stored integer.
        _statement.bindLong(_argIndex, since);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = p1.b_2.e(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always produces exactly one row. The 0 fallback only covers a cursor that
            // cannot move onto that row.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            // The count is read with getInt, so the result is an int.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the given entities through __featuredImageDeletionAdapter inside one transaction.
     */
    @Override
    public void deleteImages(final List images) {
        // All deletions share one transaction. If the adapter throws, setTransactionSuccessful is
        // skipped, endTransaction rolls back, and no row from the list is removed. An empty list
        // commits with nothing deleted.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Which rows are removed is decided by this adapter from the list elements. The raw
            // List type gives no compile-time check on what the elements are.
            __featuredImageDeletionAdapter.handleMultiple(images);
            // This must come after handleMultiple and before endTransaction. Without it,
            // endTransaction discards the deletions even when every one succeeded.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns VideoItem objects built from the VideoItem table, covering every row whose private
     * flag is nonzero.
     */
    @Override
    public List getDeletedItems() {
        // The filter is the private flag alone, and the recycled flag plays no part. The order is
        // newest datetaken first, with the higher _id winning ties.
        final String _sql = "SELECT * FROM VideoItem WHERE private != 0 ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = p1.b_2.e(__db, _statement, false, null);
        try {
            // Video rows carry duration and resolution on top of the columns shared with image
            // rows.
            final int _cursorIndexOfDuration = p1.a_2.e(_cursor, "duration");
            final int _cursorIndexOfResolution = p1.a_2.e(_cursor, "resolution");
            final int _cursorIndexOfId = p1.a_2.e(_cursor, "_id");
            final int _cursorIndexOfTitle = p1.a_2.e(_cursor, "title");
            final int _cursorIndexOfDisplayName = p1.a_2.e(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = p1.a_2.e(_cursor, "mime_type");
            final int _cursorIndexOfWidth = p1.a_2.e(_cursor, "width");
            final int _cursorIndexOfHeight = p1.a_2.e(_cursor, "height");
            final int _cursorIndexOfSize = p1.a_2.e(_cursor, "_size");
            final int _cursorIndexOfData = p1.a_2.e(_cursor, "_data");
            final int _cursorIndexOfBucketId = p1.a_2.e(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = p1.a_2.e(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = p1.a_2.e(_cursor, "latitude");
            final int _cursorIndexOfLongitude = p1.a_2.e(_cursor, "longitude");
            final int _cursorIndexOfFavorite = p1.a_2.e(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = p1.a_2.e(_cursor, "private");
            final int _cursorIndexOfPrivatePath = p1.a_2.e(_cursor, "privatePath");
            final int _cursorIndexOfIsRecycle = p1.a_2.e(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = p1.a_2.e(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = p1.a_2.e(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = p1.a_2.e(_cursor, "address");
            final int _cursorIndexOfAdmin = p1.a_2.e(_cursor, "admin");
            final int _cursorIndexOfLocality = p1.a_2.e(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = p1.a_2.e(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = p1.a_2.e(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = p1.a_2.e(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = p1.a_2.e(_cursor, "label");
            final int _cursorIndexOfDateTaken = p1.a_2.e(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = p1.a_2.e(_cursor, "date_added");
            final int _cursorIndexOfDateModified = p1.a_2.e(_cursor, "date_modified");
            final int _cursorIndexOfYear = p1.a_2.e(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = p1.a_2.e(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = p1.a_2.e(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = p1.a_2.e(_cursor, "mediaTimelineMonth");
            // The list is presized to the row count. An empty table or no private rows gives an
            // empty list.
            final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final VideoItem _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // As with images, the id is passed to the constructor and the remaining columns go
                // through setters.
                _item = new VideoItem(_tmpId);
                final long _tmpDuration;
                // Duration is read as a long with no null check, like the other numeric columns.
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
                final String _tmpData;
                if (_cursor.isNull(_cursorIndexOfData)) {
                    _tmpData = null;
                } else {
                    _tmpData = _cursor.getString(_cursorIndexOfData);
                }
                _item.setPath(_tmpData);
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
                final boolean _tmpIsPrivate;
                _tmpIsPrivate = _cursor.getInt(_cursorIndexOfIsPrivate) != 0;
                _item.setPrivate(_tmpIsPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpIsRecycle;
                _tmpIsRecycle = _cursor.getInt(_cursorIndexOfIsRecycle) != 0;
                _item.setRecycled(_tmpIsRecycle);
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
                final String _tmpThoroughFare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughFare = null;
                } else {
                    _tmpThoroughFare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _item.setThoroughfare(_tmpThoroughFare);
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
                final long _tmpDateTaken;
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _item.setDateTaken(_tmpDateTaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setDateModified(_tmpDateModified);
                final String _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    _tmpYear = _cursor.getString(_cursorIndexOfYear);
                }
                _item.setMediaYear(_tmpYear);
                final String _tmpMonth;
                if (_cursor.isNull(_cursorIndexOfMonth)) {
                    _tmpMonth = null;
                } else {
                    _tmpMonth = _cursor.getString(_cursorIndexOfMonth);
                }
                _item.setMediaMonth(_tmpMonth);
                final String _tmpDay;
                if (_cursor.isNull(_cursorIndexOfDay)) {
                    _tmpDay = null;
                } else {
                    _tmpDay = _cursor.getString(_cursorIndexOfDay);
                }
                _item.setMediaDay(_tmpDay);
                final String _tmpTimelineMonth;
                if (_cursor.isNull(_cursorIndexOfTimelineMonth)) {
                    _tmpTimelineMonth = null;
                } else {
                    _tmpTimelineMonth = _cursor.getString(_cursorIndexOfTimelineMonth);
                }
                _item.setMediaTimelineMonth(_tmpTimelineMonth);
                _result.add(_item);
            }
            // The list keeps the datetaken and _id ordering from the SQL.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
