package app.gallery.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.h0_2;
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for images, videos and featured items. Every write runs in its own transaction, and
 * every read acquires a pooled statement and hands it back in a finally block.
 */
public final class MediaDaoImpl implements MediaDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter __insertionAdapterOfListFeaturedTimelineEntity;

    public final EntityInsertionAdapter __insertionAdapterOfVideoItem;

    public final EntityInsertionAdapter __insertionAdapterOfFeaturedVideoItem;

    public final EntityDeletionOrUpdateAdapter __updateAdapterOfImageItem;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfVideoItem;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfImageItem;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfCacheImageItem;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfFeaturedImageItem_1;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfCacheVideoItem;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfMediaItem;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfImageItem_1;

    public final EntityDeletionOrUpdateAdapter __deletionAdapterOfFeaturedVideoItem;

    public final EntityDeletionOrUpdateAdapter __updateAdapterOfCloudItem;

    public final EntityDeletionOrUpdateAdapter __updateAdapterOfFeaturedVideoItem;

    public final h0_2 __firstPreparedStatement;

    public final h0_2 __secondPreparedStatement;


    @Override
    public ImageItem getImageById(long id) {
        // The second argument is the number of ? placeholders, here 1. Only the first row is read,
        // so if several rows matched, the ordering decides which one wins: latest datetaken, then
        // highest _id.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM ImageItem WHERE _id = ? ORDER BY datetaken DESC, _id DESC", 1);
        // Bind indexes are 1-based and must match the placeholder count given to acquire.
        _statement.bindLong(1, id);
        // Room rejects this blocking call while a coroutine-based (suspending) transaction is
        // open, because a blocking query cannot join that transaction.
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = p1.b_2.e(this.__db, _statement, false, null);
        ImageItem _result;
        try {
            // Column positions are looked up by name once, before any row is read, so the order of
            // the SELECT * columns does not matter. A rename in the table must be mirrored in
            // these strings.
            int _cursorIndexOfOrientation = p1.a_2.e(_cursor, "orientation");
            int _cursorIndexOfLocalId = p1.a_2.e(_cursor, "_id");
            int _cursorIndexOfTitle = p1.a_2.e(_cursor, "title");
            int _cursorIndexOfDisplayName = p1.a_2.e(_cursor, "_display_name");
            int _cursorIndexOfMimeType = p1.a_2.e(_cursor, "mime_type");
            int _cursorIndexOfImageWidth = p1.a_2.e(_cursor, "width");
            int _cursorIndexOfImageHeight = p1.a_2.e(_cursor, "height");
            int _cursorIndexOfSize = p1.a_2.e(_cursor, "_size");
            int _cursorIndexOfData = p1.a_2.e(_cursor, "_data");
            int _cursorIndexOfBucketId = p1.a_2.e(_cursor, "bucket_id");
            int _cursorIndexOfBucketDisplayName = p1.a_2.e(_cursor, "bucket_display_name");
            int _cursorIndexOfLatitude = p1.a_2.e(_cursor, "latitude");
            int _cursorIndexOfLongitude = p1.a_2.e(_cursor, "longitude");
            int _cursorIndexOfIsFavorite = p1.a_2.e(_cursor, "favorite");
            int _cursorIndexOfIsPrivate = p1.a_2.e(_cursor, "private");
            int _cursorIndexOfPrivatePath = p1.a_2.e(_cursor, "privatePath");
            int _cursorIndexOfIsRecycleBin = p1.a_2.e(_cursor, "recycled");
            int _cursorIndexOfRecycledDate = p1.a_2.e(_cursor, "recycledDate");
            int _cursorIndexOfRecyclePath = p1.a_2.e(_cursor, "recycleBinPath");
            int _cursorIndexOfAddress = p1.a_2.e(_cursor, "address");
            int _cursorIndexOfAdminArea = p1.a_2.e(_cursor, "admin");
            int _cursorIndexOfLocality = p1.a_2.e(_cursor, "locality");
            int _cursorIndexOfThoroughfare = p1.a_2.e(_cursor, "thoroughfare");
            int _cursorIndexOfCountryName = p1.a_2.e(_cursor, "countryName");
            int _cursorIndexOfClickTimes = p1.a_2.e(_cursor, "clickTimes");
            int _cursorIndexOfLabel = p1.a_2.e(_cursor, "label");
            int _cursorIndexOfDateTaken = p1.a_2.e(_cursor, "datetaken");
            int _cursorIndexOfDateAdded = p1.a_2.e(_cursor, "date_added");
            int _cursorIndexOfDateModified = p1.a_2.e(_cursor, "date_modified");
            int _cursorIndexOfMediaYear = p1.a_2.e(_cursor, "mediaYear");
            int _cursorIndexOfMediaMonth = p1.a_2.e(_cursor, "mediaMonth");
            int _cursorIndexOfMediaDay = p1.a_2.e(_cursor, "mediaDay");
            int _cursorIndexOfMediaTimelineMonth = p1.a_2.e(_cursor, "mediaTimelineMonth");
            // An empty result leaves _result null rather than throwing, so callers must handle a
            // missing id.
            if (_cursor.moveToFirst()) {
                int _localId = _cursor.getInt(_cursorIndexOfLocalId);
                _result = new ImageItem(_localId);
                _result.U1(_cursor.getInt(_cursorIndexOfOrientation));
                // Text columns keep SQL NULL as Java null instead of turning it into an empty
                // string.
                _result.h1(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _result.N0(_cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
                _result.Z0(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
                _result.i1(_cursor.getInt(_cursorIndexOfImageWidth));
                _result.R0(_cursor.getInt(_cursorIndexOfImageHeight));
                _result.Q0(_cursor.getInt(_cursorIndexOfSize));
                _result.a1(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData));
                _result.G0(_cursor.getInt(_cursorIndexOfBucketId));
                _result.H0(_cursor.isNull(_cursorIndexOfBucketDisplayName) ? null : _cursor.getString(_cursorIndexOfBucketDisplayName));
                _result.V0(_cursor.getDouble(_cursorIndexOfLatitude));
                _result.Y0(_cursor.getDouble(_cursorIndexOfLongitude));
                // Booleans are stored as integers, and any nonzero value counts as true, not just
                // 1.
                _result.O0(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                _result.b1(_cursor.getInt(_cursorIndexOfIsPrivate) != 0);
                _result.c1(_cursor.isNull(_cursorIndexOfPrivatePath) ? null : _cursor.getString(_cursorIndexOfPrivatePath));
                _result.e1(_cursor.getInt(_cursorIndexOfIsRecycleBin) != 0);
                _result.f1(_cursor.getLong(_cursorIndexOfRecycledDate));
                _result.d1(_cursor.isNull(_cursorIndexOfRecyclePath) ? null : _cursor.getString(_cursorIndexOfRecyclePath));
                _result.D0(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
                _result.F0(_cursor.isNull(_cursorIndexOfAdminArea) ? null : _cursor.getString(_cursorIndexOfAdminArea));
                _result.X0(_cursor.isNull(_cursorIndexOfLocality) ? null : _cursor.getString(_cursorIndexOfLocality));
                _result.g1(_cursor.isNull(_cursorIndexOfThoroughfare) ? null : _cursor.getString(_cursorIndexOfThoroughfare));
                _result.K0(_cursor.isNull(_cursorIndexOfCountryName) ? null : _cursor.getString(_cursorIndexOfCountryName));
                _result.I0(_cursor.getInt(_cursorIndexOfClickTimes));
                _result.U0(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _result.u(_cursor.getLong(_cursorIndexOfDateTaken));
                _result.s(_cursor.getLong(_cursorIndexOfDateAdded));
                _result.t(_cursor.getLong(_cursorIndexOfDateModified));
                _result.y(_cursor.isNull(_cursorIndexOfMediaYear) ? null : _cursor.getString(_cursorIndexOfMediaYear));
                _result.w(_cursor.isNull(_cursorIndexOfMediaMonth) ? null : _cursor.getString(_cursorIndexOfMediaMonth));
                _result.v(_cursor.isNull(_cursorIndexOfMediaDay) ? null : _cursor.getString(_cursorIndexOfMediaDay));
                _result.x(_cursor.isNull(_cursorIndexOfMediaTimelineMonth) ? null : _cursor.getString(_cursorIndexOfMediaTimelineMonth));
            } else {
                // No matching row returns null.
                _result = null;
            }
        } finally {
            // The cursor is closed before the statement is released, and both happen even if
            // reading a row throws. After release the statement goes back to Room's pool and must
            // not be touched again.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public void insertFeaturedVideo(FeaturedVideoItem featuredVideoItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // setTransactionSuccessful is only reached if the insert did not throw. endTransaction
            // in the finally block then commits, or rolls back when that flag was never set.
            this.__insertionAdapterOfFeaturedVideoItem.insert(featuredVideoItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void removeImage(ImageItem imageItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Deletion matches the row by the entity's primary key. An item with no matching row
            // deletes nothing and raises no error.
            this.__deletionAdapterOfImageItem_1.handle(imageItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertFeaturedVideos(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The whole list is inserted inside one transaction, so either every item is stored
            // or, if one fails, none are. An empty list commits an empty transaction.
            this.__insertionAdapterOfFeaturedVideoItem.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void removeMediaItems(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All rows for the list are deleted in one transaction and roll back together on
            // failure.
            this.__deletionAdapterOfMediaItem.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void removeFeaturedImages(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Same all-or-nothing batch rule as the other list deletions. It uses the _1 adapter
            // for this entity, not any other.
            this.__deletionAdapterOfFeaturedImageItem_1.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List getVisibleImages() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM ImageItem WHERE private == 0 AND recycled == 0 ORDER BY _id DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = p1.b_2.e(this.__db, _statement, false, null);
        List<ImageItem> _result;
        try {
            int _cursorIndexOfOrientation = p1.a_2.e(_cursor, "orientation");
            int _cursorIndexOfLocalId = p1.a_2.e(_cursor, "_id");
            int _cursorIndexOfTitle = p1.a_2.e(_cursor, "title");
            int _cursorIndexOfDisplayName = p1.a_2.e(_cursor, "_display_name");
            int _cursorIndexOfMimeType = p1.a_2.e(_cursor, "mime_type");
            int _cursorIndexOfImageWidth = p1.a_2.e(_cursor, "width");
            int _cursorIndexOfImageHeight = p1.a_2.e(_cursor, "height");
            int _cursorIndexOfSize = p1.a_2.e(_cursor, "_size");
            int _cursorIndexOfData = p1.a_2.e(_cursor, "_data");
            int _cursorIndexOfBucketId = p1.a_2.e(_cursor, "bucket_id");
            int _cursorIndexOfBucketDisplayName = p1.a_2.e(_cursor, "bucket_display_name");
            int _cursorIndexOfLatitude = p1.a_2.e(_cursor, "latitude");
            int _cursorIndexOfLongitude = p1.a_2.e(_cursor, "longitude");
            int _cursorIndexOfIsFavorite = p1.a_2.e(_cursor, "favorite");
            int _cursorIndexOfIsPrivate = p1.a_2.e(_cursor, "private");
            int _cursorIndexOfPrivatePath = p1.a_2.e(_cursor, "privatePath");
            int _cursorIndexOfIsRecycleBin = p1.a_2.e(_cursor, "recycled");
            int _cursorIndexOfRecycledDate = p1.a_2.e(_cursor, "recycledDate");
            int _cursorIndexOfRecyclePath = p1.a_2.e(_cursor, "recycleBinPath");
            int _cursorIndexOfAddress = p1.a_2.e(_cursor, "address");
            int _cursorIndexOfAdminArea = p1.a_2.e(_cursor, "admin");
            int _cursorIndexOfLocality = p1.a_2.e(_cursor, "locality");
            int _cursorIndexOfThoroughfare = p1.a_2.e(_cursor, "thoroughfare");
            int _cursorIndexOfCountryName = p1.a_2.e(_cursor, "countryName");
            int _cursorIndexOfClickTimes = p1.a_2.e(_cursor, "clickTimes");
            int _cursorIndexOfLabel = p1.a_2.e(_cursor, "label");
            int _cursorIndexOfDateTaken = p1.a_2.e(_cursor, "datetaken");
            int _cursorIndexOfDateAdded = p1.a_2.e(_cursor, "date_added");
            int _cursorIndexOfDateModified = p1.a_2.e(_cursor, "date_modified");
            int _cursorIndexOfMediaYear = p1.a_2.e(_cursor, "mediaYear");
            int _cursorIndexOfMediaMonth = p1.a_2.e(_cursor, "mediaMonth");
            int _cursorIndexOfMediaDay = p1.a_2.e(_cursor, "mediaDay");
            int _cursorIndexOfMediaTimelineMonth = p1.a_2.e(_cursor, "mediaTimelineMonth");
            // The list is presized from the row count. No rows gives an empty list, never null.
            _result = new ArrayList<>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits every row exactly
            // once.
            while (_cursor.moveToNext()) {
                int _localId = _cursor.getInt(_cursorIndexOfLocalId);
                ImageItem _item = new ImageItem(_localId);
                _item.U1(_cursor.getInt(_cursorIndexOfOrientation));
                _item.h1(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.N0(_cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
                _item.Z0(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
                _item.i1(_cursor.getInt(_cursorIndexOfImageWidth));
                _item.R0(_cursor.getInt(_cursorIndexOfImageHeight));
                _item.Q0(_cursor.getInt(_cursorIndexOfSize));
                _item.a1(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData));
                _item.G0(_cursor.getInt(_cursorIndexOfBucketId));
                _item.H0(_cursor.isNull(_cursorIndexOfBucketDisplayName) ? null : _cursor.getString(_cursorIndexOfBucketDisplayName));
                _item.V0(_cursor.getDouble(_cursorIndexOfLatitude));
                _item.Y0(_cursor.getDouble(_cursorIndexOfLongitude));
                _item.O0(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                _item.b1(_cursor.getInt(_cursorIndexOfIsPrivate) != 0);
                _item.c1(_cursor.isNull(_cursorIndexOfPrivatePath) ? null : _cursor.getString(_cursorIndexOfPrivatePath));
                _item.e1(_cursor.getInt(_cursorIndexOfIsRecycleBin) != 0);
                _item.f1(_cursor.getLong(_cursorIndexOfRecycledDate));
                _item.d1(_cursor.isNull(_cursorIndexOfRecyclePath) ? null : _cursor.getString(_cursorIndexOfRecyclePath));
                _item.D0(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
                _item.F0(_cursor.isNull(_cursorIndexOfAdminArea) ? null : _cursor.getString(_cursorIndexOfAdminArea));
                _item.X0(_cursor.isNull(_cursorIndexOfLocality) ? null : _cursor.getString(_cursorIndexOfLocality));
                _item.g1(_cursor.isNull(_cursorIndexOfThoroughfare) ? null : _cursor.getString(_cursorIndexOfThoroughfare));
                _item.K0(_cursor.isNull(_cursorIndexOfCountryName) ? null : _cursor.getString(_cursorIndexOfCountryName));
                _item.I0(_cursor.getInt(_cursorIndexOfClickTimes));
                _item.U0(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _item.u(_cursor.getLong(_cursorIndexOfDateTaken));
                _item.s(_cursor.getLong(_cursorIndexOfDateAdded));
                _item.t(_cursor.getLong(_cursorIndexOfDateModified));
                _item.y(_cursor.isNull(_cursorIndexOfMediaYear) ? null : _cursor.getString(_cursorIndexOfMediaYear));
                _item.w(_cursor.isNull(_cursorIndexOfMediaMonth) ? null : _cursor.getString(_cursorIndexOfMediaMonth));
                _item.v(_cursor.isNull(_cursorIndexOfMediaDay) ? null : _cursor.getString(_cursorIndexOfMediaDay));
                _item.x(_cursor.isNull(_cursorIndexOfMediaTimelineMonth) ? null : _cursor.getString(_cursorIndexOfMediaTimelineMonth));
                // Each row becomes a new item, and the list keeps the cursor's order.
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public void updateImage(ImageItem imageItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // An update matches on the primary key. If no row matches, nothing changes and no
            // error is raised.
            this.__updateAdapterOfImageItem.handle(imageItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertVideo(VideoItem videoItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfVideoItem.insert(videoItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void removeVideo(VideoItem videoItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Deletes the single matching video row by primary key inside its own transaction.
            this.__deletionAdapterOfVideoItem.handle(videoItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void addFeaturedItems(List list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Featured timeline entries are written as one batch through their own insertion
            // adapter, all or nothing.
            this.__insertionAdapterOfListFeaturedTimelineEntity.insert(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List getRecycledVideosBefore(long recycledDate) {
        // Only recycled rows are returned, and the date bound is inclusive. For example, binding
        // 1000 returns rows with recycledDate 1000 or less and skips 1001. The unit is whatever
        // the caller stored in recycledDate.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM VideoItem WHERE recycled != 0 AND recycledDate <= ? ORDER BY datetaken DESC, _id DESC",
                1);
        // The caller's long is bound unchanged, and it must use the same unit as the stored
        // recycledDate values.
        _statement.bindLong(1, recycledDate);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = p1.b_2.e(this.__db, _statement, false, null);
        List<VideoItem> _result;
        try {
            // Video rows carry duration and resolution in addition to the columns shared with
            // images. Both are looked up by name like the rest.
            int _cursorIndexOfDuration = p1.a_2.e(_cursor, "duration");
            int _cursorIndexOfResolution = p1.a_2.e(_cursor, "resolution");
            int _cursorIndexOfLocalId = p1.a_2.e(_cursor, "_id");
            int _cursorIndexOfTitle = p1.a_2.e(_cursor, "title");
            int _cursorIndexOfDisplayName = p1.a_2.e(_cursor, "_display_name");
            int _cursorIndexOfMimeType = p1.a_2.e(_cursor, "mime_type");
            int _cursorIndexOfImageWidth = p1.a_2.e(_cursor, "width");
            int _cursorIndexOfImageHeight = p1.a_2.e(_cursor, "height");
            int _cursorIndexOfSize = p1.a_2.e(_cursor, "_size");
            int _cursorIndexOfData = p1.a_2.e(_cursor, "_data");
            int _cursorIndexOfBucketId = p1.a_2.e(_cursor, "bucket_id");
            int _cursorIndexOfBucketDisplayName = p1.a_2.e(_cursor, "bucket_display_name");
            int _cursorIndexOfLatitude = p1.a_2.e(_cursor, "latitude");
            int _cursorIndexOfLongitude = p1.a_2.e(_cursor, "longitude");
            int _cursorIndexOfIsFavorite = p1.a_2.e(_cursor, "favorite");
            int _cursorIndexOfIsPrivate = p1.a_2.e(_cursor, "private");
            int _cursorIndexOfPrivatePath = p1.a_2.e(_cursor, "privatePath");
            int _cursorIndexOfIsRecycleBin = p1.a_2.e(_cursor, "recycled");
            int _cursorIndexOfRecycledDate = p1.a_2.e(_cursor, "recycledDate");
            int _cursorIndexOfRecyclePath = p1.a_2.e(_cursor, "recycleBinPath");
            int _cursorIndexOfAddress = p1.a_2.e(_cursor, "address");
            int _cursorIndexOfAdminArea = p1.a_2.e(_cursor, "admin");
            int _cursorIndexOfLocality = p1.a_2.e(_cursor, "locality");
            int _cursorIndexOfThoroughfare = p1.a_2.e(_cursor, "thoroughfare");
            int _cursorIndexOfCountryName = p1.a_2.e(_cursor, "countryName");
            int _cursorIndexOfClickTimes = p1.a_2.e(_cursor, "clickTimes");
            int _cursorIndexOfLabel = p1.a_2.e(_cursor, "label");
            int _cursorIndexOfDateTaken = p1.a_2.e(_cursor, "datetaken");
            int _cursorIndexOfDateAdded = p1.a_2.e(_cursor, "date_added");
            int _cursorIndexOfDateModified = p1.a_2.e(_cursor, "date_modified");
            int _cursorIndexOfMediaYear = p1.a_2.e(_cursor, "mediaYear");
            int _cursorIndexOfMediaMonth = p1.a_2.e(_cursor, "mediaMonth");
            int _cursorIndexOfMediaDay = p1.a_2.e(_cursor, "mediaDay");
            int _cursorIndexOfMediaTimelineMonth = p1.a_2.e(_cursor, "mediaTimelineMonth");
            // An empty match gives an empty list, never null.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                int _localId = _cursor.getInt(_cursorIndexOfLocalId);
                VideoItem _item = new VideoItem(_localId);
                _item.X1(_cursor.getLong(_cursorIndexOfDuration));
                _item.Y1(_cursor.isNull(_cursorIndexOfResolution) ? null : _cursor.getString(_cursorIndexOfResolution));
                _item.h1(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.N0(_cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
                _item.Z0(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
                _item.i1(_cursor.getInt(_cursorIndexOfImageWidth));
                _item.R0(_cursor.getInt(_cursorIndexOfImageHeight));
                _item.Q0(_cursor.getInt(_cursorIndexOfSize));
                _item.a1(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData));
                _item.G0(_cursor.getInt(_cursorIndexOfBucketId));
                _item.H0(_cursor.isNull(_cursorIndexOfBucketDisplayName) ? null : _cursor.getString(_cursorIndexOfBucketDisplayName));
                _item.V0(_cursor.getDouble(_cursorIndexOfLatitude));
                _item.Y0(_cursor.getDouble(_cursorIndexOfLongitude));
                _item.O0(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                _item.b1(_cursor.getInt(_cursorIndexOfIsPrivate) != 0);
                _item.c1(_cursor.isNull(_cursorIndexOfPrivatePath) ? null : _cursor.getString(_cursorIndexOfPrivatePath));
                _item.e1(_cursor.getInt(_cursorIndexOfIsRecycleBin) != 0);
                _item.f1(_cursor.getLong(_cursorIndexOfRecycledDate));
                _item.d1(_cursor.isNull(_cursorIndexOfRecyclePath) ? null : _cursor.getString(_cursorIndexOfRecyclePath));
                _item.D0(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
                _item.F0(_cursor.isNull(_cursorIndexOfAdminArea) ? null : _cursor.getString(_cursorIndexOfAdminArea));
                _item.X0(_cursor.isNull(_cursorIndexOfLocality) ? null : _cursor.getString(_cursorIndexOfLocality));
                _item.g1(_cursor.isNull(_cursorIndexOfThoroughfare) ? null : _cursor.getString(_cursorIndexOfThoroughfare));
                _item.K0(_cursor.isNull(_cursorIndexOfCountryName) ? null : _cursor.getString(_cursorIndexOfCountryName));
                _item.I0(_cursor.getInt(_cursorIndexOfClickTimes));
                _item.U0(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _item.u(_cursor.getLong(_cursorIndexOfDateTaken));
                _item.s(_cursor.getLong(_cursorIndexOfDateAdded));
                _item.t(_cursor.getLong(_cursorIndexOfDateModified));
                _item.y(_cursor.isNull(_cursorIndexOfMediaYear) ? null : _cursor.getString(_cursorIndexOfMediaYear));
                _item.w(_cursor.isNull(_cursorIndexOfMediaMonth) ? null : _cursor.getString(_cursorIndexOfMediaMonth));
                _item.v(_cursor.isNull(_cursorIndexOfMediaDay) ? null : _cursor.getString(_cursorIndexOfMediaDay));
                _item.x(_cursor.isNull(_cursorIndexOfMediaTimelineMonth) ? null : _cursor.getString(_cursorIndexOfMediaTimelineMonth));
                _result.add(_item);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    @Override
    public void updateFeaturedVideo(FeaturedVideoItem featuredVideoItem) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Matches the featured video by primary key. A missing row updates nothing, and the
            // transaction still commits.
            this.__updateAdapterOfFeaturedVideoItem.handle(featuredVideoItem);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
