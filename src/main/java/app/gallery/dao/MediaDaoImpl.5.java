package app.gallery.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;

import java.util.ArrayList;
import java.util.List;

import gallery.model.TopAlbum;

/**
 * Room-style DAO: every method runs synchronously on the calling thread and opens its own
 * transaction or cursor. Every query method returns only after its cursor is closed and its query
 * object is released.
 */
public final class MediaDaoImpl implements MediaDao {
    /**
     * Shared by every method. Reads, writes and transaction boundaries all go through this one
     * database.
     */
    public final RoomDatabase database;

    /**
     * EntityInsertionAdapter fields run inserts. EntityDeletionOrUpdateAdapter fields below run
     * deletes or updates matched on the entity's primary key.
     */
    public final EntityInsertionAdapter deleteAdapter;

    public final EntityInsertionAdapter insertionAdapter;

    public final EntityInsertionAdapter imageItemInsertionAdapter;

    public final EntityInsertionAdapter listInsertAdapter;

    public final EntityDeletionOrUpdateAdapter deleteAdapter2;

    public final EntityDeletionOrUpdateAdapter imageItemUpdateAdapter;

    public final EntityDeletionOrUpdateAdapter itemHandleAdapter;

    /**
     * Runs the adapter inside its own transaction. If handle throws, endTransaction runs without
     * setTransactionSuccessful and the change is rolled back.
     */
    @Override
    public void removeFeaturedImage(final FeaturedImageItem featuredImageItem) {
        // Must come before beginTransaction. It rejects a blocking call made from inside a
        // coroutine-based transaction, where beginTransaction could otherwise wait on the
        // transaction's own thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The affected-row count from handle is discarded, so a row that no longer exists ends
            // the call without any error.
            this.deleteAdapter2.handle(featuredImageItem);
            // Only this call makes endTransaction commit. Moving it above handle would commit even
            // when handle fails.
            this.database.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is always closed, whether handle returned or threw.
            this.database.endTransaction();
        }
    }

    /**
     * Looks up one video by _id and returns null when no row matches. Only the first row is mapped
     * even if several come back.
     */
    @Override
    public VideoItem getVideo(final int id) {
        // The second argument to acquire is the number of '?' placeholders (1 here). It must match
        // the SQL or binding fails. With a single-row match the ORDER BY only decides which row is
        // first if _id were repeated.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM VideoItem WHERE _id = ? ORDER BY datetaken DESC, _id DESC", 1);
        // Bind positions start at 1, not 0. The int id is widened to long for binding.
        acquire.bindLong(1, id);
        // Checked before the query runs, for the same reason as in the write methods.
        this.database.assertNotSuspendingTransaction();
        // false and null ask for the cursor as-is with no cancellation signal, so the query runs
        // to completion once started.
        final Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indices are resolved by column name, so the order of columns in SELECT * does not
            // matter. getColumnIndexOrThrow throws if the table lacks any of these columns, so
            // every name here must exist in VideoItem.
            final int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int resolutionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_display_name");
            final int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            final int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            final int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            final int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_size");
            final int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_data");
            final int bucketIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucket_id");
            final int bucketNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucket_display_name");
            final int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            final int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            final int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            final int privateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "private");
            final int privatePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "privatePath");
            final int recycledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recycled");
            final int recycledDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recycledDate");
            final int recycleBinPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recycleBinPath");
            final int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            final int adminIndex = CursorUtil.getColumnIndexOrThrow(cursor, "admin");
            final int localityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locality");
            final int thoroughfareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thoroughfare");
            final int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            final int clickTimesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clickTimes");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            final int dateTakenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetaken");
            final int dateAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_added");
            final int dateModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_modified");
            final int mediaYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaYear");
            final int mediaMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaMonth");
            final int mediaDayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaDay");
            final int mediaTimelineMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaTimelineMonth");
            // Stays null unless moveToFirst finds a row, which is what callers get for an unknown
            // id.
            VideoItem result = null;
            if (cursor.moveToFirst()) {
                // The item is built from _id first, and every other column is copied in through
                // setters.
                final VideoItem videoItem = new VideoItem(cursor.getInt(idIndex));
                // Numeric columns are read without an isNull check. Only the text columns get the
                // null check below.
                videoItem.setDuration(cursor.getLong(durationIndex));
                String resolution;
                // Text columns are null-checked so a SQL NULL becomes a Java null rather than
                // whatever getString returns for it.
                if (cursor.isNull(resolutionIndex)) {
                    resolution = null;
                } else {
                    resolution = cursor.getString(resolutionIndex);
                }
                videoItem.setResolution(resolution);
                String title;
                if (cursor.isNull(titleIndex)) {
                    title = null;
                } else {
                    title = cursor.getString(titleIndex);
                }
                videoItem.setTitle(title);
                String displayName;
                if (cursor.isNull(displayNameIndex)) {
                    displayName = null;
                } else {
                    displayName = cursor.getString(displayNameIndex);
                }
                videoItem.setDisplayName(displayName);
                String mimeType;
                if (cursor.isNull(mimeTypeIndex)) {
                    mimeType = null;
                } else {
                    mimeType = cursor.getString(mimeTypeIndex);
                }
                videoItem.setMimeType(mimeType);
                videoItem.setWidth(cursor.getInt(widthIndex));
                videoItem.setHeight(cursor.getInt(heightIndex));
                videoItem.setSize(cursor.getInt(sizeIndex));
                String path;
                if (cursor.isNull(dataIndex)) {
                    path = null;
                } else {
                    path = cursor.getString(dataIndex);
                }
                videoItem.setPath(path);
                videoItem.setBucketId(cursor.getInt(bucketIdIndex));
                String bucketName;
                if (cursor.isNull(bucketNameIndex)) {
                    bucketName = null;
                } else {
                    bucketName = cursor.getString(bucketNameIndex);
                }
                videoItem.setBucketName(bucketName);
                // Coordinates are read as doubles. An item without a location shows up here as
                // whatever is stored, often 0.0, which getLatestMedia treats as "no coordinate".
                videoItem.setLatitude(cursor.getDouble(latitudeIndex));
                videoItem.setLongitude(cursor.getDouble(longitudeIndex));
                // Same effect as the "!= 0" form used for favorite: any nonzero stored value, such
                // as 1 or 2, means private, and only 0 means not private.
                boolean isPrivate = false;
                // Booleans are stored as integers. For example, 1 becomes true and 0 becomes
                // false.
                videoItem.setFavorite(cursor.getInt(favoriteIndex) != 0);
                if (cursor.getInt(privateIndex) != 0) {
                    isPrivate = true;
                }
                videoItem.setPrivate(isPrivate);
                String privatePath;
                if (cursor.isNull(privatePathIndex)) {
                    privatePath = null;
                } else {
                    privatePath = cursor.getString(privatePathIndex);
                }
                videoItem.setPrivatePath(privatePath);
                // recycled follows the same integer-to-boolean rule as favorite and private.
                videoItem.setRecycled(cursor.getInt(recycledIndex) != 0);
                // recycledDate is copied as a raw long with no unit conversion.
                videoItem.setRecycledDate(cursor.getLong(recycledDateIndex));
                String recycleBinPath;
                if (cursor.isNull(recycleBinPathIndex)) {
                    recycleBinPath = null;
                } else {
                    recycleBinPath = cursor.getString(recycleBinPathIndex);
                }
                videoItem.setRecycleBinPath(recycleBinPath);
                String address;
                if (cursor.isNull(addressIndex)) {
                    address = null;
                } else {
                    address = cursor.getString(addressIndex);
                }
                videoItem.setAddress(address);
                String admin;
                if (cursor.isNull(adminIndex)) {
                    admin = null;
                } else {
                    admin = cursor.getString(adminIndex);
                }
                videoItem.setAdmin(admin);
                String locality;
                if (cursor.isNull(localityIndex)) {
                    locality = null;
                } else {
                    locality = cursor.getString(localityIndex);
                }
                videoItem.setLocality(locality);
                String thoroughfare;
                if (cursor.isNull(thoroughfareIndex)) {
                    thoroughfare = null;
                } else {
                    thoroughfare = cursor.getString(thoroughfareIndex);
                }
                videoItem.setThoroughfare(thoroughfare);
                String countryName;
                if (cursor.isNull(countryNameIndex)) {
                    countryName = null;
                } else {
                    countryName = cursor.getString(countryNameIndex);
                }
                videoItem.setCountryName(countryName);
                videoItem.setClickTimes(cursor.getInt(clickTimesIndex));
                String label;
                if (cursor.isNull(labelIndex)) {
                    label = null;
                } else {
                    label = cursor.getString(labelIndex);
                }
                videoItem.setLabel(label);
                // The three date columns are copied as raw longs. datetaken is also the sort key
                // used by the queries in this class.
                videoItem.setDateTaken(cursor.getLong(dateTakenIndex));
                videoItem.setDateAdded(cursor.getLong(dateAddedIndex));
                videoItem.setDateModified(cursor.getLong(dateModifiedIndex));
                // The mediaYear, mediaMonth, mediaDay and mediaTimelineMonth columns are read as
                // text, so no number formatting happens here.
                String mediaYear;
                if (cursor.isNull(mediaYearIndex)) {
                    mediaYear = null;
                } else {
                    mediaYear = cursor.getString(mediaYearIndex);
                }
                videoItem.setMediaYear(mediaYear);
                String mediaMonth;
                if (cursor.isNull(mediaMonthIndex)) {
                    mediaMonth = null;
                } else {
                    mediaMonth = cursor.getString(mediaMonthIndex);
                }
                videoItem.setMediaMonth(mediaMonth);
                String mediaDay;
                if (cursor.isNull(mediaDayIndex)) {
                    mediaDay = null;
                } else {
                    mediaDay = cursor.getString(mediaDayIndex);
                }
                videoItem.setMediaDay(mediaDay);
                String mediaTimelineMonth;
                if (cursor.isNull(mediaTimelineMonthIndex)) {
                    mediaTimelineMonth = null;
                } else {
                    mediaTimelineMonth = cursor.getString(mediaTimelineMonthIndex);
                }
                videoItem.setMediaTimelineMonth(mediaTimelineMonth);
                // Assigned only after every field is set, so a half-built item is never returned.
                result = videoItem;
            }
            return result;
        } finally {
            // The cursor is closed before the query is released, and both happen even when mapping
            // throws. Skipping release would keep the pooled query object from being reused.
            cursor.close();
            acquire.release();
        }
    }

    // Favorite images that are neither private nor in the recycle bin.
    @Override
    public List getAllImages() {
        // No placeholders, so the argument count is 0. favorite accepts any nonzero value, while
        // private and recycled must be exactly 0. Ties on datetaken fall back to _id DESC, so two
        // items taken at the same moment keep a fixed order, for example _id 42 before _id 17.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ImageItem WHERE favorite != 0  AND private == 0 AND recycled == 0 ORDER BY datetaken DESC, _id DESC", 0);
        this.database.assertNotSuspendingTransaction();
        // Same cursor options as the single-row lookups: no cancellation signal.
        final Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            // Resolved once before the loop, so the per-row work is only the reads.
            final int orientationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_display_name");
            final int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            final int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            final int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            final int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_size");
            final int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_data");
            final int bucketIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucket_id");
            final int bucketNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucket_display_name");
            final int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            final int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            final int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            final int privateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "private");
            final int privatePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "privatePath");
            final int recycledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recycled");
            final int recycledDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recycledDate");
            final int recycleBinPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recycleBinPath");
            final int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            final int adminIndex = CursorUtil.getColumnIndexOrThrow(cursor, "admin");
            final int localityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locality");
            final int thoroughfareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thoroughfare");
            final int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            final int clickTimesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clickTimes");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            final int dateTakenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetaken");
            final int dateAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_added");
            final int dateModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_modified");
            final int mediaYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaYear");
            final int mediaMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaMonth");
            final int mediaDayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaDay");
            final int mediaTimelineMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaTimelineMonth");
            // Sized to the row count so the list never grows while filling. An empty result gives
            // an empty list, never null.
            final ArrayList<ImageItem> list = new ArrayList<ImageItem>(cursor.getCount());
            // moveToNext from the initial position visits every row once, starting with the first.
            // When there are no rows the body never runs.
            while (cursor.moveToNext()) {
                // Each row becomes a new ImageItem. Nothing is shared between rows.
                final ImageItem imageItem = new ImageItem(cursor.getInt(idIndex));
                // orientation is the only column ImageItem has that VideoItem does not. The rest
                // of the mapping mirrors the video mapping field for field.
                imageItem.setOrientation(cursor.getInt(orientationIndex));
                String title;
                if (cursor.isNull(titleIndex)) {
                    title = null;
                } else {
                    title = cursor.getString(titleIndex);
                }
                imageItem.setTitle(title);
                String displayName;
                if (cursor.isNull(displayNameIndex)) {
                    displayName = null;
                } else {
                    displayName = cursor.getString(displayNameIndex);
                }
                imageItem.setDisplayName(displayName);
                String mimeType;
                if (cursor.isNull(mimeTypeIndex)) {
                    mimeType = null;
                } else {
                    mimeType = cursor.getString(mimeTypeIndex);
                }
                imageItem.setMimeType(mimeType);
                imageItem.setWidth(cursor.getInt(widthIndex));
                imageItem.setHeight(cursor.getInt(heightIndex));
                imageItem.setSize(cursor.getInt(sizeIndex));
                String path;
                if (cursor.isNull(dataIndex)) {
                    path = null;
                } else {
                    path = cursor.getString(dataIndex);
                }
                imageItem.setPath(path);
                imageItem.setBucketId(cursor.getInt(bucketIdIndex));
                String bucketName;
                if (cursor.isNull(bucketNameIndex)) {
                    bucketName = null;
                } else {
                    bucketName = cursor.getString(bucketNameIndex);
                }
                imageItem.setBucketName(bucketName);
                imageItem.setLatitude(cursor.getDouble(latitudeIndex));
                imageItem.setLongitude(cursor.getDouble(longitudeIndex));
                // The filter already guarantees favorite is nonzero and private and recycled are
                // zero. These flags are still mapped so the item is complete.
                imageItem.setFavorite(cursor.getInt(favoriteIndex) != 0);
                imageItem.setPrivate(cursor.getInt(privateIndex) != 0);
                String privatePath;
                if (cursor.isNull(privatePathIndex)) {
                    privatePath = null;
                } else {
                    privatePath = cursor.getString(privatePathIndex);
                }
                imageItem.setPrivatePath(privatePath);
                imageItem.setRecycled(cursor.getInt(recycledIndex) != 0);
                imageItem.setRecycledDate(cursor.getLong(recycledDateIndex));
                String recycleBinPath;
                if (cursor.isNull(recycleBinPathIndex)) {
                    recycleBinPath = null;
                } else {
                    recycleBinPath = cursor.getString(recycleBinPathIndex);
                }
                imageItem.setRecycleBinPath(recycleBinPath);
                String address;
                if (cursor.isNull(addressIndex)) {
                    address = null;
                } else {
                    address = cursor.getString(addressIndex);
                }
                imageItem.setAddress(address);
                String admin;
                if (cursor.isNull(adminIndex)) {
                    admin = null;
                } else {
                    admin = cursor.getString(adminIndex);
                }
                imageItem.setAdmin(admin);
                String locality;
                if (cursor.isNull(localityIndex)) {
                    locality = null;
                } else {
                    locality = cursor.getString(localityIndex);
                }
                imageItem.setLocality(locality);
                String thoroughfare;
                if (cursor.isNull(thoroughfareIndex)) {
                    thoroughfare = null;
                } else {
                    thoroughfare = cursor.getString(thoroughfareIndex);
                }
                imageItem.setThoroughfare(thoroughfare);
                String countryName;
                if (cursor.isNull(countryNameIndex)) {
                    countryName = null;
                } else {
                    countryName = cursor.getString(countryNameIndex);
                }
                imageItem.setCountryName(countryName);
                imageItem.setClickTimes(cursor.getInt(clickTimesIndex));
                String label;
                if (cursor.isNull(labelIndex)) {
                    label = null;
                } else {
                    label = cursor.getString(labelIndex);
                }
                imageItem.setLabel(label);
                imageItem.setDateTaken(cursor.getLong(dateTakenIndex));
                imageItem.setDateAdded(cursor.getLong(dateAddedIndex));
                imageItem.setDateModified(cursor.getLong(dateModifiedIndex));
                String mediaYear;
                if (cursor.isNull(mediaYearIndex)) {
                    mediaYear = null;
                } else {
                    mediaYear = cursor.getString(mediaYearIndex);
                }
                imageItem.setMediaYear(mediaYear);
                String mediaMonth;
                if (cursor.isNull(mediaMonthIndex)) {
                    mediaMonth = null;
                } else {
                    mediaMonth = cursor.getString(mediaMonthIndex);
                }
                imageItem.setMediaMonth(mediaMonth);
                String mediaDay;
                if (cursor.isNull(mediaDayIndex)) {
                    mediaDay = null;
                } else {
                    mediaDay = cursor.getString(mediaDayIndex);
                }
                imageItem.setMediaDay(mediaDay);
                String mediaTimelineMonth;
                if (cursor.isNull(mediaTimelineMonthIndex)) {
                    mediaTimelineMonth = null;
                } else {
                    mediaTimelineMonth = cursor.getString(mediaTimelineMonthIndex);
                }
                imageItem.setMediaTimelineMonth(mediaTimelineMonth);
                list.add(imageItem);
            }
            // Rows come back in the ORDER BY order, newest datetaken first.
            return list;
        } finally {
            // Closed and released in finally, as in the other queries.
            cursor.close();
            acquire.release();
        }
    }

    /**
     * Same SQL and mapping as getVideo, except that the id is taken as a long and bound without
     * widening.
     */
    @Override
    public VideoItem getVideoById(final long id) {
        // One placeholder, so the count passed to acquire is 1.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM VideoItem WHERE _id = ? ORDER BY datetaken DESC, _id DESC", 1);
        // A long id is bound as-is, and binding position 1 is the only '?' in the SQL.
        acquire.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            final int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int resolutionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resolution");
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_display_name");
            final int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            final int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            final int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            final int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_size");
            final int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_data");
            final int bucketIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucket_id");
            final int bucketNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucket_display_name");
            final int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            final int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            final int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            final int privateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "private");
            final int privatePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "privatePath");
            final int recycledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recycled");
            final int recycledDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recycledDate");
            final int recycleBinPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recycleBinPath");
            final int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            final int adminIndex = CursorUtil.getColumnIndexOrThrow(cursor, "admin");
            final int localityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locality");
            final int thoroughfareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thoroughfare");
            final int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            final int clickTimesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clickTimes");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            final int dateTakenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetaken");
            final int dateAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_added");
            final int dateModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_modified");
            final int mediaYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaYear");
            final int mediaMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaMonth");
            final int mediaDayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaDay");
            final int mediaTimelineMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaTimelineMonth");
            VideoItem result = null;
            // At most one row is mapped. The result is null when the id is absent.
            if (cursor.moveToFirst()) {
                final VideoItem videoItem = new VideoItem(cursor.getInt(idIndex));
                videoItem.setDuration(cursor.getLong(durationIndex));
                String resolution;
                if (cursor.isNull(resolutionIndex)) {
                    resolution = null;
                } else {
                    resolution = cursor.getString(resolutionIndex);
                }
                videoItem.setResolution(resolution);
                String title;
                if (cursor.isNull(titleIndex)) {
                    title = null;
                } else {
                    title = cursor.getString(titleIndex);
                }
                videoItem.setTitle(title);
                String displayName;
                if (cursor.isNull(displayNameIndex)) {
                    displayName = null;
                } else {
                    displayName = cursor.getString(displayNameIndex);
                }
                videoItem.setDisplayName(displayName);
                String mimeType;
                if (cursor.isNull(mimeTypeIndex)) {
                    mimeType = null;
                } else {
                    mimeType = cursor.getString(mimeTypeIndex);
                }
                videoItem.setMimeType(mimeType);
                videoItem.setWidth(cursor.getInt(widthIndex));
                videoItem.setHeight(cursor.getInt(heightIndex));
                videoItem.setSize(cursor.getInt(sizeIndex));
                String path;
                if (cursor.isNull(dataIndex)) {
                    path = null;
                } else {
                    path = cursor.getString(dataIndex);
                }
                videoItem.setPath(path);
                videoItem.setBucketId(cursor.getInt(bucketIdIndex));
                String bucketName;
                if (cursor.isNull(bucketNameIndex)) {
                    bucketName = null;
                } else {
                    bucketName = cursor.getString(bucketNameIndex);
                }
                videoItem.setBucketName(bucketName);
                videoItem.setLatitude(cursor.getDouble(latitudeIndex));
                videoItem.setLongitude(cursor.getDouble(longitudeIndex));
                // Any nonzero stored value marks the video private, and only 0 leaves it false.
                boolean isPrivate = false;
                videoItem.setFavorite(cursor.getInt(favoriteIndex) != 0);
                if (cursor.getInt(privateIndex) != 0) {
                    isPrivate = true;
                }
                videoItem.setPrivate(isPrivate);
                String privatePath;
                if (cursor.isNull(privatePathIndex)) {
                    privatePath = null;
                } else {
                    privatePath = cursor.getString(privatePathIndex);
                }
                videoItem.setPrivatePath(privatePath);
                videoItem.setRecycled(cursor.getInt(recycledIndex) != 0);
                videoItem.setRecycledDate(cursor.getLong(recycledDateIndex));
                String recycleBinPath;
                if (cursor.isNull(recycleBinPathIndex)) {
                    recycleBinPath = null;
                } else {
                    recycleBinPath = cursor.getString(recycleBinPathIndex);
                }
                videoItem.setRecycleBinPath(recycleBinPath);
                String address;
                if (cursor.isNull(addressIndex)) {
                    address = null;
                } else {
                    address = cursor.getString(addressIndex);
                }
                videoItem.setAddress(address);
                String admin;
                if (cursor.isNull(adminIndex)) {
                    admin = null;
                } else {
                    admin = cursor.getString(adminIndex);
                }
                videoItem.setAdmin(admin);
                String locality;
                if (cursor.isNull(localityIndex)) {
                    locality = null;
                } else {
                    locality = cursor.getString(localityIndex);
                }
                videoItem.setLocality(locality);
                String thoroughfare;
                if (cursor.isNull(thoroughfareIndex)) {
                    thoroughfare = null;
                } else {
                    thoroughfare = cursor.getString(thoroughfareIndex);
                }
                videoItem.setThoroughfare(thoroughfare);
                String countryName;
                if (cursor.isNull(countryNameIndex)) {
                    countryName = null;
                } else {
                    countryName = cursor.getString(countryNameIndex);
                }
                videoItem.setCountryName(countryName);
                videoItem.setClickTimes(cursor.getInt(clickTimesIndex));
                String label;
                if (cursor.isNull(labelIndex)) {
                    label = null;
                } else {
                    label = cursor.getString(labelIndex);
                }
                videoItem.setLabel(label);
                videoItem.setDateTaken(cursor.getLong(dateTakenIndex));
                videoItem.setDateAdded(cursor.getLong(dateAddedIndex));
                videoItem.setDateModified(cursor.getLong(dateModifiedIndex));
                String mediaYear;
                if (cursor.isNull(mediaYearIndex)) {
                    mediaYear = null;
                } else {
                    mediaYear = cursor.getString(mediaYearIndex);
                }
                videoItem.setMediaYear(mediaYear);
                String mediaMonth;
                if (cursor.isNull(mediaMonthIndex)) {
                    mediaMonth = null;
                } else {
                    mediaMonth = cursor.getString(mediaMonthIndex);
                }
                videoItem.setMediaMonth(mediaMonth);
                String mediaDay;
                if (cursor.isNull(mediaDayIndex)) {
                    mediaDay = null;
                } else {
                    mediaDay = cursor.getString(mediaDayIndex);
                }
                videoItem.setMediaDay(mediaDay);
                String mediaTimelineMonth;
                if (cursor.isNull(mediaTimelineMonthIndex)) {
                    mediaTimelineMonth = null;
                } else {
                    mediaTimelineMonth = cursor.getString(mediaTimelineMonthIndex);
                }
                videoItem.setMediaTimelineMonth(mediaTimelineMonth);
                result = videoItem;
            }
            // null is a normal result here and callers must handle it.
            return result;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    /**
     * The whole list is written in one transaction, so a failure on any element rolls back every
     * element of the call. An empty list commits an empty transaction.
     */
    @Override
    public void removeImages(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insert receives the list as given. The adapter's conflict strategy, not this method,
            // decides what happens to a duplicate key.
            this.insertionAdapter.insert(list);
            // Reached only after every element was written.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Runs one update through the adapter inside its own transaction, matched on the primary key
     * of the object passed in.
     */
    @Override
    public void setSortOrder(final TopAlbum topAlbum) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A TopAlbum whose key matches no row changes nothing and raises no error, because the
            // returned count is discarded.
            this.imageItemUpdateAdapter.handle(topAlbum);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * handleMultiple processes every element in this single transaction, so either all take effect
     * or, on an exception, none do.
     */
    @Override
    public void removeVideos(final List list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Elements that match no stored row are passed over silently, and the count of
            // affected rows is discarded.
            this.itemHandleAdapter.handleMultiple(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // Images that carry coordinates but have no resolved address yet.
    @Override
    public List getLatestMedia() {
        // A row is left out when either coordinate is exactly 0.0. For example, latitude 0.0 with
        // longitude 12.5 is excluded, and so is latitude 48.1 with longitude 0.0. There is no
        // ORDER BY, so the order of the returned rows is not fixed by this query.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ImageItem WHERE latitude != 0.0 AND longitude !=0.0 AND address IS NULL", 0);
        this.database.assertNotSuspendingTransaction();
        // Read without a transaction, so rows written between queries can appear or disappear
        // between calls.
        final Cursor cursor = DBUtil.query(this.database, acquire, false, null);
        try {
            // The same column set as getAllImages. A missing column makes getColumnIndexOrThrow
            // throw before any row is read.
            final int orientationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orientation");
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_display_name");
            final int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime_type");
            final int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "width");
            final int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
            final int sizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_size");
            final int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_data");
            final int bucketIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucket_id");
            final int bucketNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bucket_display_name");
            final int latitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            final int longitudeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            final int favoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favorite");
            final int privateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "private");
            final int privatePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "privatePath");
            final int recycledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recycled");
            final int recycledDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recycledDate");
            final int recycleBinPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recycleBinPath");
            final int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            final int adminIndex = CursorUtil.getColumnIndexOrThrow(cursor, "admin");
            final int localityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locality");
            final int thoroughfareIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thoroughfare");
            final int countryNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countryName");
            final int clickTimesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "clickTimes");
            final int labelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "label");
            final int dateTakenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "datetaken");
            final int dateAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_added");
            final int dateModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_modified");
            final int mediaYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaYear");
            final int mediaMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaMonth");
            final int mediaDayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaDay");
            final int mediaTimelineMonthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mediaTimelineMonth");
            // Capacity comes from the row count. No matching rows gives an empty list, not null.
            final ArrayList<ImageItem> list = new ArrayList<ImageItem>(cursor.getCount());
            // Visits each matching row once, in whatever order SQLite returns them.
            while (cursor.moveToNext()) {
                final ImageItem imageItem = new ImageItem(cursor.getInt(idIndex));
                imageItem.setOrientation(cursor.getInt(orientationIndex));
                String title;
                if (cursor.isNull(titleIndex)) {
                    title = null;
                } else {
                    title = cursor.getString(titleIndex);
                }
                imageItem.setTitle(title);
                String displayName;
                if (cursor.isNull(displayNameIndex)) {
                    displayName = null;
                } else {
                    displayName = cursor.getString(displayNameIndex);
                }
                imageItem.setDisplayName(displayName);
                String mimeType;
                if (cursor.isNull(mimeTypeIndex)) {
                    mimeType = null;
                } else {
                    mimeType = cursor.getString(mimeTypeIndex);
                }
                imageItem.setMimeType(mimeType);
                imageItem.setWidth(cursor.getInt(widthIndex));
                imageItem.setHeight(cursor.getInt(heightIndex));
                imageItem.setSize(cursor.getInt(sizeIndex));
                String path;
                if (cursor.isNull(dataIndex)) {
                    path = null;
                } else {
                    path = cursor.getString(dataIndex);
                }
                imageItem.setPath(path);
                imageItem.setBucketId(cursor.getInt(bucketIdIndex));
                String bucketName;
                if (cursor.isNull(bucketNameIndex)) {
                    bucketName = null;
                } else {
                    bucketName = cursor.getString(bucketNameIndex);
                }
                imageItem.setBucketName(bucketName);
                // latitude and longitude are both nonzero here because of the WHERE clause.
                imageItem.setLatitude(cursor.getDouble(latitudeIndex));
                imageItem.setLongitude(cursor.getDouble(longitudeIndex));
                imageItem.setFavorite(cursor.getInt(favoriteIndex) != 0);
                imageItem.setPrivate(cursor.getInt(privateIndex) != 0);
                String privatePath;
                if (cursor.isNull(privatePathIndex)) {
                    privatePath = null;
                } else {
                    privatePath = cursor.getString(privatePathIndex);
                }
                imageItem.setPrivatePath(privatePath);
                imageItem.setRecycled(cursor.getInt(recycledIndex) != 0);
                imageItem.setRecycledDate(cursor.getLong(recycledDateIndex));
                String recycleBinPath;
                if (cursor.isNull(recycleBinPathIndex)) {
                    recycleBinPath = null;
                } else {
                    recycleBinPath = cursor.getString(recycleBinPathIndex);
                }
                imageItem.setRecycleBinPath(recycleBinPath);
                // address is always NULL for rows this query returns, so this branch yields null.
                // The mapping is kept identical to the other image reads.
                String address;
                if (cursor.isNull(addressIndex)) {
                    address = null;
                } else {
                    address = cursor.getString(addressIndex);
                }
                imageItem.setAddress(address);
                String admin;
                if (cursor.isNull(adminIndex)) {
                    admin = null;
                } else {
                    admin = cursor.getString(adminIndex);
                }
                imageItem.setAdmin(admin);
                String locality;
                if (cursor.isNull(localityIndex)) {
                    locality = null;
                } else {
                    locality = cursor.getString(localityIndex);
                }
                imageItem.setLocality(locality);
                String thoroughfare;
                if (cursor.isNull(thoroughfareIndex)) {
                    thoroughfare = null;
                } else {
                    thoroughfare = cursor.getString(thoroughfareIndex);
                }
                imageItem.setThoroughfare(thoroughfare);
                String countryName;
                if (cursor.isNull(countryNameIndex)) {
                    countryName = null;
                } else {
                    countryName = cursor.getString(countryNameIndex);
                }
                imageItem.setCountryName(countryName);
                imageItem.setClickTimes(cursor.getInt(clickTimesIndex));
                String label;
                if (cursor.isNull(labelIndex)) {
                    label = null;
                } else {
                    label = cursor.getString(labelIndex);
                }
                imageItem.setLabel(label);
                imageItem.setDateTaken(cursor.getLong(dateTakenIndex));
                imageItem.setDateAdded(cursor.getLong(dateAddedIndex));
                imageItem.setDateModified(cursor.getLong(dateModifiedIndex));
                String mediaYear;
                if (cursor.isNull(mediaYearIndex)) {
                    mediaYear = null;
                } else {
                    mediaYear = cursor.getString(mediaYearIndex);
                }
                imageItem.setMediaYear(mediaYear);
                String mediaMonth;
                if (cursor.isNull(mediaMonthIndex)) {
                    mediaMonth = null;
                } else {
                    mediaMonth = cursor.getString(mediaMonthIndex);
                }
                imageItem.setMediaMonth(mediaMonth);
                String mediaDay;
                if (cursor.isNull(mediaDayIndex)) {
                    mediaDay = null;
                } else {
                    mediaDay = cursor.getString(mediaDayIndex);
                }
                imageItem.setMediaDay(mediaDay);
                String mediaTimelineMonth;
                if (cursor.isNull(mediaTimelineMonthIndex)) {
                    mediaTimelineMonth = null;
                } else {
                    mediaTimelineMonth = cursor.getString(mediaTimelineMonthIndex);
                }
                imageItem.setMediaTimelineMonth(mediaTimelineMonth);
                list.add(imageItem);
            }
            // The caller receives every image that still needs an address, with no paging or
            // limit.
            return list;
        } finally {
            cursor.close();
            acquire.release();
        }
    }
}
