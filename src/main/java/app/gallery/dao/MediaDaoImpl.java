package app.gallery.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvaro.photos.gallery.data.bean.CacheImageItem;
import com.fenvaro.photos.gallery.data.bean.CacheVideoItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem;
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;

import gallery.model.TopAlbum;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access object for the media tables. It holds one insert adapter and one delete adapter
 * per entity, update adapters for the four main item tables, and six one-off UPDATE statements.
 * Every field is final and assigned once in the constructor, so all callers share these statement
 * holders.
 */
public final class MediaDaoImpl implements MediaDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter imageItemInsertAdapter;
    public final EntityInsertionAdapter videoItemInsertAdapter;
    public final EntityInsertionAdapter featuredImageItemInsertAdapter;
    public final EntityInsertionAdapter featuredVideoItemInsertAdapter;
    public final EntityInsertionAdapter topAlbumInsertAdapter;
    public final EntityInsertionAdapter cacheImageItemInsertAdapter;
    public final EntityInsertionAdapter cacheVideoItemInsertAdapter;
    public final EntityDeletionOrUpdateAdapter imageItemDeleteAdapter;
    public final EntityDeletionOrUpdateAdapter videoItemDeleteAdapter;
    public final EntityDeletionOrUpdateAdapter featuredImageItemDeleteAdapter;
    public final EntityDeletionOrUpdateAdapter featuredVideoItemDeleteAdapter;
    public final EntityDeletionOrUpdateAdapter topAlbumDeleteAdapter;
    public final EntityDeletionOrUpdateAdapter cacheImageItemDeleteAdapter;
    public final EntityDeletionOrUpdateAdapter cacheVideoItemDeleteAdapter;
    public final EntityDeletionOrUpdateAdapter imageItemUpdateAdapter;
    public final EntityDeletionOrUpdateAdapter videoItemUpdateAdapter;
    public final EntityDeletionOrUpdateAdapter featuredImageItemUpdateAdapter;
    public final EntityDeletionOrUpdateAdapter featuredVideoItemUpdateAdapter;
    public final SharedSQLiteStatement resetImageClickTimesStatement;
    public final SharedSQLiteStatement resetVideoClickTimesStatement;
    public final SharedSQLiteStatement favoriteImageStatement;
    public final SharedSQLiteStatement unfavoriteImageStatement;
    public final SharedSQLiteStatement favoriteVideoStatement;
    public final SharedSQLiteStatement unfavoriteVideoStatement;

    /**
     * All adapters and statements are built here against the same database. SQL is compiled only
     * when a statement is first acquired, so construction does no database work.
     */
    public MediaDaoImpl(RoomDatabase db) {
        database = db;
        // Insert adapters
        imageItemInsertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // The adapter is untyped, so the entity is cast here. Passing any other entity
                // class throws ClassCastException before anything is bound.
                bindItem(statement, (ImageItem) entity);
            }

            @Override
            public String createQuery() {
                // OR REPLACE deletes any row that clashes on a unique key and inserts the new one
                // whole. Every listed column, including favorite, private, recycled and
                // clickTimes, therefore takes its value from the passed item. Re-inserting an item
                // built with default flags over an existing row resets those flags.
                return "INSERT OR REPLACE INTO `ImageItem` (`orientation`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`label`,`datetaken`,`date_added`,`date_modified`,`mediaYear`,`mediaMonth`,`mediaDay`,`mediaTimelineMonth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Indices are 1-based and must follow the column order in createQuery exactly. Binding
            // a value to a neighbouring index silently stores it in the wrong column rather than
            // failing, because most neighbours share a type. The 33 placeholders run from
            // orientation at 1 to mediaTimelineMonth at 33.
            public void bindItem(SupportSQLiteStatement statement, ImageItem item) {
                statement.bindLong(1, item.getOrientation());
                statement.bindLong(2, item.getMediaId());
                // Each nullable String takes the null branch because bindString does not accept
                // null. The null branch stores SQL NULL, so an absent title and an empty title
                // stay distinct.
                if (item.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getTitle());
                }
                if (item.getFileName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getFileName());
                }
                if (item.getMimeType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getMimeType());
                }
                // Width, height and size are primitives and are always bound. They can never be
                // stored as NULL through this path.
                statement.bindLong(6, item.getWidth());
                statement.bindLong(7, item.getHeight());
                statement.bindLong(8, item.getSize());
                if (item.getPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getPath());
                }
                statement.bindLong(10, item.getBucketId());
                if (item.getBucketName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getBucketName());
                }
                // Latitude and longitude are primitive doubles, so a photo without location is
                // still written with whatever number the item holds, never NULL.
                statement.bindDouble(12, item.getLatitude());
                statement.bindDouble(13, item.getLongitude());
                // SQLite has no boolean type. Favorite, private and recycled are stored as 1 or 0,
                // which is what the favorite statements below write directly.
                statement.bindLong(14, (long) (item.isFavorite() ? 1 : 0));
                statement.bindLong(15, (long) (item.isPrivate() ? 1 : 0));
                if (item.getPrivatePath() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getPrivatePath());
                }
                statement.bindLong(17, (long) (item.getTrashed() ? 1 : 0));
                // recycledDate is bound as a plain long even when recycled is false. Readers
                // should check the recycled flag rather than the date.
                statement.bindLong(18, item.getTrashTime());
                if (item.getTrashPath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getTrashPath());
                }
                if (item.getAddress() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getAddress());
                }
                if (item.getAdmin() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, item.getAdmin());
                }
                if (item.getLocality() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getLocality());
                }
                if (item.getThoroughfare() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getThoroughfare());
                }
                if (item.getCountryName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getCountryName());
                }
                // clickTimes is written from the item, so an insert or update with a stale item
                // can roll back a counter that was changed since it was read. The reset statements
                // set the column to 0 directly.
                statement.bindLong(25, item.getClickTimes());
                if (item.getLabel() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, item.getLabel());
                }
                // The three date columns are bound as longs in the same units the item holds.
                // Nothing here converts them.
                statement.bindLong(27, item.getDateTaken());
                statement.bindLong(28, item.getDateAdded());
                statement.bindLong(29, item.getLastModified());
                // mediaYear, mediaMonth, mediaDay and mediaTimelineMonth are Strings, not numbers.
                // Sorting or comparing them in SQL is textual.
                if (item.getMediaYear() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, item.getMediaYear());
                }
                if (item.getMediaMonth() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, item.getMediaMonth());
                }
                if (item.getMediaDay() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, item.getMediaDay());
                }
                if (item.getMediaTimelineMonth() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, item.getMediaTimelineMonth());
                }
            }
        };
        videoItemInsertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // Cast to VideoItem. An ImageItem passed to this adapter throws ClassCastException
                // instead of being stored.
                bindItem(statement, (VideoItem) entity);
            }

            @Override
            public String createQuery() {
                // OR REPLACE semantics as for ImageItem. The whole row is taken from the passed
                // item, so user flags survive only if the item already carries them.
                return "INSERT OR REPLACE INTO `VideoItem` (`duration`,`resolution`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`label`,`datetaken`,`date_added`,`date_modified`,`mediaYear`,`mediaMonth`,`mediaDay`,`mediaTimelineMonth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Same shared field block as ImageItem, shifted by one because duration and resolution
            // open the list. Example: title is index 4 here and 3 in ImageItem; mediaTimelineMonth
            // is 34 here and 33 there.
            public void bindItem(SupportSQLiteStatement statement, VideoItem item) {
                // Duration is a primitive long and is always bound. Resolution, at index 2, is a
                // nullable String.
                statement.bindLong(1, item.getDuration());
                if (item.getResolution() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.getResolution());
                }
                statement.bindLong(3, item.getMediaId());
                if (item.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getTitle());
                }
                if (item.getFileName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getFileName());
                }
                if (item.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getMimeType());
                }
                statement.bindLong(7, item.getWidth());
                statement.bindLong(8, item.getHeight());
                statement.bindLong(9, item.getSize());
                if (item.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getPath());
                }
                statement.bindLong(11, item.getBucketId());
                if (item.getBucketName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getBucketName());
                }
                statement.bindDouble(13, item.getLatitude());
                statement.bindDouble(14, item.getLongitude());
                statement.bindLong(15, (long) (item.isFavorite() ? 1 : 0));
                statement.bindLong(16, (long) (item.isPrivate() ? 1 : 0));
                if (item.getPrivatePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getPrivatePath());
                }
                statement.bindLong(18, (long) (item.getTrashed() ? 1 : 0));
                statement.bindLong(19, item.getTrashTime());
                if (item.getTrashPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getTrashPath());
                }
                if (item.getAddress() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, item.getAddress());
                }
                if (item.getAdmin() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getAdmin());
                }
                if (item.getLocality() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getLocality());
                }
                if (item.getThoroughfare() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getThoroughfare());
                }
                if (item.getCountryName() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, item.getCountryName());
                }
                statement.bindLong(26, item.getClickTimes());
                if (item.getLabel() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, item.getLabel());
                }
                statement.bindLong(28, item.getDateTaken());
                statement.bindLong(29, item.getDateAdded());
                // The last of the primitive columns. Everything after it is a nullable String.
                statement.bindLong(30, item.getLastModified());
                if (item.getMediaYear() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, item.getMediaYear());
                }
                if (item.getMediaMonth() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, item.getMediaMonth());
                }
                if (item.getMediaDay() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, item.getMediaDay());
                }
                if (item.getMediaTimelineMonth() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, item.getMediaTimelineMonth());
                }
            }
        };
        featuredImageItemInsertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // The cast must name FeaturedImageItem. Passing a FeaturedVideoItem or a plain
                // ImageItem here throws ClassCastException.
                bindItem(statement, (FeaturedImageItem) entity);
            }

            @Override
            public String createQuery() {
                // OR REPLACE, same replacement rule as ImageItem. The column list starts with
                // featuredYear and then orientation, so every shared column sits one position
                // later than in the ImageItem insert.
                return "INSERT OR REPLACE INTO `FeaturedImageItem` (`featuredYear`,`orientation`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`label`,`datetaken`,`date_added`,`date_modified`,`mediaYear`,`mediaMonth`,`mediaDay`,`mediaTimelineMonth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // featuredYear comes first and is a nullable String. A featured item with no year is
            // stored with NULL there.
            public void bindItem(SupportSQLiteStatement statement, FeaturedImageItem item) {
                if (item.getFeaturedYear() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getFeaturedYear());
                }
                statement.bindLong(2, item.getOrientation());
                statement.bindLong(3, item.getMediaId());
                if (item.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getTitle());
                }
                if (item.getFileName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getFileName());
                }
                if (item.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getMimeType());
                }
                statement.bindLong(7, item.getWidth());
                statement.bindLong(8, item.getHeight());
                statement.bindLong(9, item.getSize());
                if (item.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getPath());
                }
                statement.bindLong(11, item.getBucketId());
                if (item.getBucketName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getBucketName());
                }
                statement.bindDouble(13, item.getLatitude());
                statement.bindDouble(14, item.getLongitude());
                statement.bindLong(15, (long) (item.isFavorite() ? 1 : 0));
                statement.bindLong(16, (long) (item.isPrivate() ? 1 : 0));
                if (item.getPrivatePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getPrivatePath());
                }
                statement.bindLong(18, (long) (item.getTrashed() ? 1 : 0));
                statement.bindLong(19, item.getTrashTime());
                if (item.getTrashPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getTrashPath());
                }
                if (item.getAddress() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, item.getAddress());
                }
                if (item.getAdmin() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getAdmin());
                }
                if (item.getLocality() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getLocality());
                }
                if (item.getThoroughfare() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getThoroughfare());
                }
                if (item.getCountryName() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, item.getCountryName());
                }
                statement.bindLong(26, item.getClickTimes());
                if (item.getLabel() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, item.getLabel());
                }
                statement.bindLong(28, item.getDateTaken());
                statement.bindLong(29, item.getDateAdded());
                statement.bindLong(30, item.getLastModified());
                if (item.getMediaYear() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, item.getMediaYear());
                }
                if (item.getMediaMonth() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, item.getMediaMonth());
                }
                if (item.getMediaDay() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, item.getMediaDay());
                }
                if (item.getMediaTimelineMonth() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, item.getMediaTimelineMonth());
                }
            }
        };
        featuredVideoItemInsertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // The cast must name FeaturedVideoItem. Passing a FeaturedImageItem or a plain
                // VideoItem here throws ClassCastException.
                bindItem(statement, (FeaturedVideoItem) entity);
            }

            @Override
            public String createQuery() {
                // OR REPLACE. Two columns precede the shared block here (featuredYear, then
                // duration and resolution), so the shared columns start at index 4 instead of 2 as
                // in ImageItem. Example: `_id` is index 4 here, 3 in VideoItem and 2 in ImageItem.
                return "INSERT OR REPLACE INTO `FeaturedVideoItem` (`featuredYear`,`duration`,`resolution`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`label`,`datetaken`,`date_added`,`date_modified`,`mediaYear`,`mediaMonth`,`mediaDay`,`mediaTimelineMonth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Indices run 1 to 35, in the same order as the column list in createQuery.
            public void bindItem(SupportSQLiteStatement statement, FeaturedVideoItem item) {
                if (item.getFeaturedYear() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getFeaturedYear());
                }
                statement.bindLong(2, item.getDuration());
                if (item.getResolution() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getResolution());
                }
                statement.bindLong(4, item.getMediaId());
                if (item.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getTitle());
                }
                if (item.getFileName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getFileName());
                }
                if (item.getMimeType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getMimeType());
                }
                statement.bindLong(8, item.getWidth());
                statement.bindLong(9, item.getHeight());
                statement.bindLong(10, item.getSize());
                if (item.getPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getPath());
                }
                statement.bindLong(12, item.getBucketId());
                if (item.getBucketName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getBucketName());
                }
                statement.bindDouble(14, item.getLatitude());
                statement.bindDouble(15, item.getLongitude());
                statement.bindLong(16, (long) (item.isFavorite() ? 1 : 0));
                statement.bindLong(17, (long) (item.isPrivate() ? 1 : 0));
                if (item.getPrivatePath() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, item.getPrivatePath());
                }
                statement.bindLong(19, (long) (item.getTrashed() ? 1 : 0));
                statement.bindLong(20, item.getTrashTime());
                if (item.getTrashPath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, item.getTrashPath());
                }
                if (item.getAddress() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getAddress());
                }
                if (item.getAdmin() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getAdmin());
                }
                if (item.getLocality() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getLocality());
                }
                if (item.getThoroughfare() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, item.getThoroughfare());
                }
                if (item.getCountryName() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, item.getCountryName());
                }
                statement.bindLong(27, item.getClickTimes());
                if (item.getLabel() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, item.getLabel());
                }
                statement.bindLong(29, item.getDateTaken());
                statement.bindLong(30, item.getDateAdded());
                statement.bindLong(31, item.getLastModified());
                if (item.getMediaYear() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, item.getMediaYear());
                }
                if (item.getMediaMonth() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, item.getMediaMonth());
                }
                if (item.getMediaDay() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, item.getMediaDay());
                }
                if (item.getMediaTimelineMonth() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, item.getMediaTimelineMonth());
                }
            }
        };
        topAlbumInsertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // Only TopAlbum is accepted here. Any other type fails at this cast.
                bindItem(statement, (TopAlbum) entity);
            }

            @Override
            public String createQuery() {
                // OR REPLACE keyed on the album's bucket. Pinning an already pinned bucket again
                // overwrites its path and add_time rather than failing.
                return "INSERT OR REPLACE INTO `TopAlbum` (`bucket_id`,`_data`,`add_time`) VALUES (?,?,?)";
            }

            // TopAlbum has only three columns. bucket_id is the column the delete adapter matches
            // on, and the path at 2 may be NULL.
            public void bindItem(SupportSQLiteStatement statement, TopAlbum album) {
                statement.bindLong(1, album.getBucketId());
                if (album.getPath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, album.getPath());
                }
                // add_time is a primitive long and is always bound.
                statement.bindLong(3, album.getAddTime());
            }
        };
        cacheImageItemInsertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // Only CacheImageItem is accepted here. Any other type fails at this cast.
                bindItem(statement, (CacheImageItem) entity);
            }

            @Override
            public String createQuery() {
                // Unlike the other item inserts, the cache tables use OR ABORT. A row whose key is
                // already present is not replaced: SQLite raises a constraint error and the
                // statement is rolled back. Delete the old cache row first, or insert only new
                // ids, when refilling the cache.
                return "INSERT OR ABORT INTO `CacheImageItem` (`orientation`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`label`,`datetaken`,`date_added`,`date_modified`,`mediaYear`,`mediaMonth`,`mediaDay`,`mediaTimelineMonth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The binding is identical to the ImageItem insert: same 33 columns in the same order.
            // Only the table name and conflict clause differ.
            public void bindItem(SupportSQLiteStatement statement, CacheImageItem item) {
                statement.bindLong(1, item.getOrientation());
                statement.bindLong(2, item.getMediaId());
                if (item.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getTitle());
                }
                if (item.getFileName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getFileName());
                }
                if (item.getMimeType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getMimeType());
                }
                statement.bindLong(6, item.getWidth());
                statement.bindLong(7, item.getHeight());
                statement.bindLong(8, item.getSize());
                if (item.getPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getPath());
                }
                statement.bindLong(10, item.getBucketId());
                if (item.getBucketName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getBucketName());
                }
                statement.bindDouble(12, item.getLatitude());
                statement.bindDouble(13, item.getLongitude());
                statement.bindLong(14, (long) (item.isFavorite() ? 1 : 0));
                statement.bindLong(15, (long) (item.isPrivate() ? 1 : 0));
                if (item.getPrivatePath() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getPrivatePath());
                }
                statement.bindLong(17, (long) (item.getTrashed() ? 1 : 0));
                statement.bindLong(18, item.getTrashTime());
                if (item.getTrashPath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getTrashPath());
                }
                if (item.getAddress() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getAddress());
                }
                if (item.getAdmin() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, item.getAdmin());
                }
                if (item.getLocality() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getLocality());
                }
                if (item.getThoroughfare() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getThoroughfare());
                }
                if (item.getCountryName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getCountryName());
                }
                statement.bindLong(25, item.getClickTimes());
                if (item.getLabel() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, item.getLabel());
                }
                statement.bindLong(27, item.getDateTaken());
                statement.bindLong(28, item.getDateAdded());
                statement.bindLong(29, item.getLastModified());
                if (item.getMediaYear() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, item.getMediaYear());
                }
                if (item.getMediaMonth() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, item.getMediaMonth());
                }
                if (item.getMediaDay() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, item.getMediaDay());
                }
                if (item.getMediaTimelineMonth() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, item.getMediaTimelineMonth());
                }
            }
        };
        cacheVideoItemInsertAdapter = new EntityInsertionAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // Only CacheVideoItem is accepted here. Any other type fails at this cast.
                bindItem(statement, (CacheVideoItem) entity);
            }

            @Override
            public String createQuery() {
                // OR ABORT, as with CacheImageItem. A duplicate key fails the insert instead of
                // overwriting the row, so the video cache behaves differently from VideoItem.
                return "INSERT OR ABORT INTO `CacheVideoItem` (`duration`,`resolution`,`_id`,`title`,`_display_name`,`mime_type`,`width`,`height`,`_size`,`_data`,`bucket_id`,`bucket_display_name`,`latitude`,`longitude`,`favorite`,`private`,`privatePath`,`recycled`,`recycledDate`,`recycleBinPath`,`address`,`admin`,`locality`,`thoroughfare`,`countryName`,`clickTimes`,`label`,`datetaken`,`date_added`,`date_modified`,`mediaYear`,`mediaMonth`,`mediaDay`,`mediaTimelineMonth`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // The binding is identical to the VideoItem insert: 34 columns, duration first.
            public void bindItem(SupportSQLiteStatement statement, CacheVideoItem item) {
                statement.bindLong(1, item.getDuration());
                if (item.getResolution() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.getResolution());
                }
                statement.bindLong(3, item.getMediaId());
                if (item.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getTitle());
                }
                if (item.getFileName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getFileName());
                }
                if (item.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getMimeType());
                }
                statement.bindLong(7, item.getWidth());
                statement.bindLong(8, item.getHeight());
                statement.bindLong(9, item.getSize());
                if (item.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getPath());
                }
                statement.bindLong(11, item.getBucketId());
                if (item.getBucketName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getBucketName());
                }
                statement.bindDouble(13, item.getLatitude());
                statement.bindDouble(14, item.getLongitude());
                statement.bindLong(15, (long) (item.isFavorite() ? 1 : 0));
                statement.bindLong(16, (long) (item.isPrivate() ? 1 : 0));
                if (item.getPrivatePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getPrivatePath());
                }
                statement.bindLong(18, (long) (item.getTrashed() ? 1 : 0));
                statement.bindLong(19, item.getTrashTime());
                if (item.getTrashPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getTrashPath());
                }
                if (item.getAddress() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, item.getAddress());
                }
                if (item.getAdmin() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getAdmin());
                }
                if (item.getLocality() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getLocality());
                }
                if (item.getThoroughfare() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getThoroughfare());
                }
                if (item.getCountryName() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, item.getCountryName());
                }
                statement.bindLong(26, item.getClickTimes());
                if (item.getLabel() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, item.getLabel());
                }
                statement.bindLong(28, item.getDateTaken());
                statement.bindLong(29, item.getDateAdded());
                statement.bindLong(30, item.getLastModified());
                if (item.getMediaYear() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, item.getMediaYear());
                }
                if (item.getMediaMonth() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, item.getMediaMonth());
                }
                if (item.getMediaDay() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, item.getMediaDay());
                }
                if (item.getMediaTimelineMonth() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, item.getMediaTimelineMonth());
                }
            }
        };
        // Delete adapters
        imageItemDeleteAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindItem(statement, (ImageItem) entity);
            }

            @Override
            public String createQuery() {
                // Only the id is bound, so a stale item object still deletes the right row as long
                // as its id is current. No matching row deletes nothing.
                return "DELETE FROM `ImageItem` WHERE `_id` = ?";
            }

            public void bindItem(SupportSQLiteStatement statement, ImageItem item) {
                // The single placeholder is index 1. Every other field of the item is ignored.
                statement.bindLong(1, item.getMediaId());
            }
        };
        videoItemDeleteAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindItem(statement, (VideoItem) entity);
            }

            @Override
            public String createQuery() {
                // Deletes match on `_id` alone, so the item's other fields need not match the
                // stored row.
                return "DELETE FROM `VideoItem` WHERE `_id` = ?";
            }

            public void bindItem(SupportSQLiteStatement statement, VideoItem item) {
                statement.bindLong(1, item.getMediaId());
            }
        };
        featuredImageItemDeleteAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindItem(statement, (FeaturedImageItem) entity);
            }

            @Override
            public String createQuery() {
                // Matching on `_id` only. An id that is absent from FeaturedImageItem removes
                // nothing and raises no error.
                return "DELETE FROM `FeaturedImageItem` WHERE `_id` = ?";
            }

            public void bindItem(SupportSQLiteStatement statement, FeaturedImageItem item) {
                statement.bindLong(1, item.getMediaId());
            }
        };
        featuredVideoItemDeleteAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindItem(statement, (FeaturedVideoItem) entity);
            }

            @Override
            public String createQuery() {
                // Delete by `_id`. The featuredYear on the item plays no part in which row goes.
                return "DELETE FROM `FeaturedVideoItem` WHERE `_id` = ?";
            }

            public void bindItem(SupportSQLiteStatement statement, FeaturedVideoItem item) {
                statement.bindLong(1, item.getMediaId());
            }
        };
        topAlbumDeleteAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindItem(statement, (TopAlbum) entity);
            }

            @Override
            public String createQuery() {
                // TopAlbum rows are matched by bucket_id, not `_id`. Deleting removes every row
                // with that bucket id, and the item's other fields are ignored.
                return "DELETE FROM `TopAlbum` WHERE `bucket_id` = ?";
            }

            public void bindItem(SupportSQLiteStatement statement, TopAlbum album) {
                statement.bindLong(1, album.getBucketId());
            }
        };
        cacheImageItemDeleteAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindItem(statement, (CacheImageItem) entity);
            }

            @Override
            public String createQuery() {
                // Deleting a cache row frees its id for the OR ABORT insert above.
                return "DELETE FROM `CacheImageItem` WHERE `_id` = ?";
            }

            public void bindItem(SupportSQLiteStatement statement, CacheImageItem item) {
                statement.bindLong(1, item.getMediaId());
            }
        };
        cacheVideoItemDeleteAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindItem(statement, (CacheVideoItem) entity);
            }

            @Override
            public String createQuery() {
                // Deleting a cache row frees its id for the OR ABORT insert above.
                return "DELETE FROM `CacheVideoItem` WHERE `_id` = ?";
            }

            public void bindItem(SupportSQLiteStatement statement, CacheVideoItem item) {
                statement.bindLong(1, item.getMediaId());
            }
        };
        // Update adapters; the last parameter is the `_id` of the WHERE clause
        imageItemUpdateAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindItem(statement, (ImageItem) entity);
            }

            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops the statement on a constraint violation instead of
                // replacing or ignoring. With `_id` set to its current value, a NOT NULL or unique
                // clash on another column is what would abort it.
                return "UPDATE OR ABORT `ImageItem` SET `orientation` = ?,`_id` = ?,`title` = ?,`_display_name` = ?,`mime_type` = ?,`width` = ?,`height` = ?,`_size` = ?,`_data` = ?,`bucket_id` = ?,`bucket_display_name` = ?,`latitude` = ?,`longitude` = ?,`favorite` = ?,`private` = ?,`privatePath` = ?,`recycled` = ?,`recycledDate` = ?,`recycleBinPath` = ?,`address` = ?,`admin` = ?,`locality` = ?,`thoroughfare` = ?,`countryName` = ?,`clickTimes` = ?,`label` = ?,`datetaken` = ?,`date_added` = ?,`date_modified` = ?,`mediaYear` = ?,`mediaMonth` = ?,`mediaDay` = ?,`mediaTimelineMonth` = ? WHERE `_id` = ?";
            }

            public void bindItem(SupportSQLiteStatement statement, ImageItem item) {
                statement.bindLong(1, item.getOrientation());
                // `_id` is bound both here, for the SET list, and at index 34 for the WHERE
                // clause, from the same getMediaId() value. The SET therefore rewrites the key to
                // itself and never moves a row. An update can only change the other columns of the
                // row whose id the item already has.
                statement.bindLong(2, item.getMediaId());
                if (item.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getTitle());
                }
                if (item.getFileName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getFileName());
                }
                if (item.getMimeType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getMimeType());
                }
                statement.bindLong(6, item.getWidth());
                statement.bindLong(7, item.getHeight());
                statement.bindLong(8, item.getSize());
                if (item.getPath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, item.getPath());
                }
                statement.bindLong(10, item.getBucketId());
                if (item.getBucketName() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getBucketName());
                }
                statement.bindDouble(12, item.getLatitude());
                statement.bindDouble(13, item.getLongitude());
                statement.bindLong(14, (long) (item.isFavorite() ? 1 : 0));
                statement.bindLong(15, (long) (item.isPrivate() ? 1 : 0));
                if (item.getPrivatePath() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, item.getPrivatePath());
                }
                statement.bindLong(17, (long) (item.getTrashed() ? 1 : 0));
                statement.bindLong(18, item.getTrashTime());
                if (item.getTrashPath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getTrashPath());
                }
                if (item.getAddress() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getAddress());
                }
                if (item.getAdmin() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, item.getAdmin());
                }
                if (item.getLocality() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getLocality());
                }
                if (item.getThoroughfare() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getThoroughfare());
                }
                if (item.getCountryName() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getCountryName());
                }
                statement.bindLong(25, item.getClickTimes());
                if (item.getLabel() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, item.getLabel());
                }
                statement.bindLong(27, item.getDateTaken());
                statement.bindLong(28, item.getDateAdded());
                statement.bindLong(29, item.getLastModified());
                if (item.getMediaYear() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindString(30, item.getMediaYear());
                }
                if (item.getMediaMonth() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, item.getMediaMonth());
                }
                if (item.getMediaDay() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, item.getMediaDay());
                }
                if (item.getMediaTimelineMonth() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, item.getMediaTimelineMonth());
                }
                // Matching uses the item's own id. If no row has that id, the UPDATE changes
                // nothing and no error is raised.
                statement.bindLong(34, item.getMediaId());
            }
        };
        // The VideoItem update binds 35 parameters: 34 columns, then `_id` again for WHERE.
        videoItemUpdateAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindItem(statement, (VideoItem) entity);
            }

            @Override
            public String createQuery() {
                // Column order here mirrors the VideoItem insert, and bindItem follows it index by
                // index. Adding a column means editing the query, every later index and the final
                // WHERE index together.
                return "UPDATE OR ABORT `VideoItem` SET `duration` = ?,`resolution` = ?,`_id` = ?,`title` = ?,`_display_name` = ?,`mime_type` = ?,`width` = ?,`height` = ?,`_size` = ?,`_data` = ?,`bucket_id` = ?,`bucket_display_name` = ?,`latitude` = ?,`longitude` = ?,`favorite` = ?,`private` = ?,`privatePath` = ?,`recycled` = ?,`recycledDate` = ?,`recycleBinPath` = ?,`address` = ?,`admin` = ?,`locality` = ?,`thoroughfare` = ?,`countryName` = ?,`clickTimes` = ?,`label` = ?,`datetaken` = ?,`date_added` = ?,`date_modified` = ?,`mediaYear` = ?,`mediaMonth` = ?,`mediaDay` = ?,`mediaTimelineMonth` = ? WHERE `_id` = ?";
            }

            // Nullable Strings again take the null branch because bindString rejects null.
            public void bindItem(SupportSQLiteStatement statement, VideoItem item) {
                statement.bindLong(1, item.getDuration());
                if (item.getResolution() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, item.getResolution());
                }
                // Same id as index 35 below, so the SET of `_id` leaves the key unchanged.
                statement.bindLong(3, item.getMediaId());
                if (item.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getTitle());
                }
                if (item.getFileName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getFileName());
                }
                if (item.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getMimeType());
                }
                statement.bindLong(7, item.getWidth());
                statement.bindLong(8, item.getHeight());
                statement.bindLong(9, item.getSize());
                if (item.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getPath());
                }
                statement.bindLong(11, item.getBucketId());
                if (item.getBucketName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getBucketName());
                }
                statement.bindDouble(13, item.getLatitude());
                statement.bindDouble(14, item.getLongitude());
                statement.bindLong(15, (long) (item.isFavorite() ? 1 : 0));
                statement.bindLong(16, (long) (item.isPrivate() ? 1 : 0));
                if (item.getPrivatePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getPrivatePath());
                }
                statement.bindLong(18, (long) (item.getTrashed() ? 1 : 0));
                statement.bindLong(19, item.getTrashTime());
                if (item.getTrashPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getTrashPath());
                }
                if (item.getAddress() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, item.getAddress());
                }
                if (item.getAdmin() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getAdmin());
                }
                if (item.getLocality() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getLocality());
                }
                if (item.getThoroughfare() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getThoroughfare());
                }
                if (item.getCountryName() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, item.getCountryName());
                }
                // The update writes clickTimes from the item as well. A full-row update undoes a
                // reset that ran after the item was loaded.
                statement.bindLong(26, item.getClickTimes());
                if (item.getLabel() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, item.getLabel());
                }
                statement.bindLong(28, item.getDateTaken());
                statement.bindLong(29, item.getDateAdded());
                statement.bindLong(30, item.getLastModified());
                if (item.getMediaYear() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, item.getMediaYear());
                }
                if (item.getMediaMonth() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, item.getMediaMonth());
                }
                if (item.getMediaDay() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, item.getMediaDay());
                }
                if (item.getMediaTimelineMonth() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, item.getMediaTimelineMonth());
                }
                // Index 35 is one past the 34 SET placeholders. It must stay the last bind so it
                // lands in the WHERE clause.
                statement.bindLong(35, item.getMediaId());
            }
        };
        // The FeaturedImageItem update follows the FeaturedImageItem insert layout, then adds the
        // WHERE id at the end.
        featuredImageItemUpdateAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindItem(statement, (FeaturedImageItem) entity);
            }

            @Override
            public String createQuery() {
                // 34 SET placeholders plus one WHERE placeholder gives 35 parameters in total.
                return "UPDATE OR ABORT `FeaturedImageItem` SET `featuredYear` = ?,`orientation` = ?,`_id` = ?,`title` = ?,`_display_name` = ?,`mime_type` = ?,`width` = ?,`height` = ?,`_size` = ?,`_data` = ?,`bucket_id` = ?,`bucket_display_name` = ?,`latitude` = ?,`longitude` = ?,`favorite` = ?,`private` = ?,`privatePath` = ?,`recycled` = ?,`recycledDate` = ?,`recycleBinPath` = ?,`address` = ?,`admin` = ?,`locality` = ?,`thoroughfare` = ?,`countryName` = ?,`clickTimes` = ?,`label` = ?,`datetaken` = ?,`date_added` = ?,`date_modified` = ?,`mediaYear` = ?,`mediaMonth` = ?,`mediaDay` = ?,`mediaTimelineMonth` = ? WHERE `_id` = ?";
            }

            // featuredYear may be NULL. Updating with a null year clears any stored year rather
            // than keeping it.
            public void bindItem(SupportSQLiteStatement statement, FeaturedImageItem item) {
                if (item.getFeaturedYear() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getFeaturedYear());
                }
                statement.bindLong(2, item.getOrientation());
                // `_id` sits at 3 here because featuredYear and orientation come first. It is
                // bound again at 36 for the WHERE clause.
                statement.bindLong(3, item.getMediaId());
                if (item.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getTitle());
                }
                if (item.getFileName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getFileName());
                }
                if (item.getMimeType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getMimeType());
                }
                statement.bindLong(7, item.getWidth());
                statement.bindLong(8, item.getHeight());
                statement.bindLong(9, item.getSize());
                if (item.getPath() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, item.getPath());
                }
                statement.bindLong(11, item.getBucketId());
                if (item.getBucketName() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, item.getBucketName());
                }
                statement.bindDouble(13, item.getLatitude());
                statement.bindDouble(14, item.getLongitude());
                statement.bindLong(15, (long) (item.isFavorite() ? 1 : 0));
                statement.bindLong(16, (long) (item.isPrivate() ? 1 : 0));
                if (item.getPrivatePath() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, item.getPrivatePath());
                }
                statement.bindLong(18, (long) (item.getTrashed() ? 1 : 0));
                statement.bindLong(19, item.getTrashTime());
                if (item.getTrashPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getTrashPath());
                }
                if (item.getAddress() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, item.getAddress());
                }
                if (item.getAdmin() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getAdmin());
                }
                if (item.getLocality() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getLocality());
                }
                if (item.getThoroughfare() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getThoroughfare());
                }
                if (item.getCountryName() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, item.getCountryName());
                }
                statement.bindLong(26, item.getClickTimes());
                if (item.getLabel() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, item.getLabel());
                }
                statement.bindLong(28, item.getDateTaken());
                statement.bindLong(29, item.getDateAdded());
                statement.bindLong(30, item.getLastModified());
                if (item.getMediaYear() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, item.getMediaYear());
                }
                if (item.getMediaMonth() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, item.getMediaMonth());
                }
                if (item.getMediaDay() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, item.getMediaDay());
                }
                if (item.getMediaTimelineMonth() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, item.getMediaTimelineMonth());
                }
                // WHERE `_id` is parameter 35: 34 SET columns plus one.
                statement.bindLong(35, item.getMediaId());
            }
        };
        // The FeaturedVideoItem update follows the FeaturedVideoItem insert layout, then adds the
        // WHERE id at the end.
        featuredVideoItemUpdateAdapter = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindItem(statement, (FeaturedVideoItem) entity);
            }

            @Override
            public String createQuery() {
                // 35 SET placeholders plus one WHERE placeholder gives 36 parameters. This is the
                // widest statement held by this class.
                return "UPDATE OR ABORT `FeaturedVideoItem` SET `featuredYear` = ?,`duration` = ?,`resolution` = ?,`_id` = ?,`title` = ?,`_display_name` = ?,`mime_type` = ?,`width` = ?,`height` = ?,`_size` = ?,`_data` = ?,`bucket_id` = ?,`bucket_display_name` = ?,`latitude` = ?,`longitude` = ?,`favorite` = ?,`private` = ?,`privatePath` = ?,`recycled` = ?,`recycledDate` = ?,`recycleBinPath` = ?,`address` = ?,`admin` = ?,`locality` = ?,`thoroughfare` = ?,`countryName` = ?,`clickTimes` = ?,`label` = ?,`datetaken` = ?,`date_added` = ?,`date_modified` = ?,`mediaYear` = ?,`mediaMonth` = ?,`mediaDay` = ?,`mediaTimelineMonth` = ? WHERE `_id` = ?";
            }

            public void bindItem(SupportSQLiteStatement statement, FeaturedVideoItem item) {
                if (item.getFeaturedYear() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, item.getFeaturedYear());
                }
                statement.bindLong(2, item.getDuration());
                if (item.getResolution() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getResolution());
                }
                // In the featured video layout `_id` is fourth, after featuredYear, duration and
                // resolution.
                statement.bindLong(4, item.getMediaId());
                if (item.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getTitle());
                }
                if (item.getFileName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getFileName());
                }
                if (item.getMimeType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, item.getMimeType());
                }
                statement.bindLong(8, item.getWidth());
                statement.bindLong(9, item.getHeight());
                statement.bindLong(10, item.getSize());
                if (item.getPath() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, item.getPath());
                }
                statement.bindLong(12, item.getBucketId());
                if (item.getBucketName() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, item.getBucketName());
                }
                statement.bindDouble(14, item.getLatitude());
                statement.bindDouble(15, item.getLongitude());
                statement.bindLong(16, (long) (item.isFavorite() ? 1 : 0));
                statement.bindLong(17, (long) (item.isPrivate() ? 1 : 0));
                if (item.getPrivatePath() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, item.getPrivatePath());
                }
                statement.bindLong(19, (long) (item.getTrashed() ? 1 : 0));
                statement.bindLong(20, item.getTrashTime());
                if (item.getTrashPath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, item.getTrashPath());
                }
                if (item.getAddress() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, item.getAddress());
                }
                if (item.getAdmin() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, item.getAdmin());
                }
                if (item.getLocality() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, item.getLocality());
                }
                if (item.getThoroughfare() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, item.getThoroughfare());
                }
                if (item.getCountryName() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, item.getCountryName());
                }
                statement.bindLong(27, item.getClickTimes());
                if (item.getLabel() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, item.getLabel());
                }
                statement.bindLong(29, item.getDateTaken());
                statement.bindLong(30, item.getDateAdded());
                statement.bindLong(31, item.getLastModified());
                if (item.getMediaYear() == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, item.getMediaYear());
                }
                if (item.getMediaMonth() == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, item.getMediaMonth());
                }
                if (item.getMediaDay() == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, item.getMediaDay());
                }
                if (item.getMediaTimelineMonth() == null) {
                    statement.bindNull(35);
                } else {
                    statement.bindString(35, item.getMediaTimelineMonth());
                }
                // 35 SET columns, so the WHERE `_id` is parameter 36, the highest index used in
                // this file.
                statement.bindLong(36, item.getMediaId());
            }
        };
        // Shared statements
        resetImageClickTimesStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every ImageItem row has clickTimes set to 0 in one
                // statement. The statement takes no parameters, so callers must bind nothing
                // before executing.
                return "UPDATE ImageItem SET clickTimes = 0";
            }
        };
        resetVideoClickTimesStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // This resets clickTimes for the whole VideoItem table and takes no parameters.
                // The ImageItem counters are left alone, so call both statements to reset every
                // item.
                return "UPDATE VideoItem SET clickTimes = 0";
            }
        };
        favoriteImageStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Takes exactly one argument, the item id, at index 1. Only the favorite column
                // changes, so this avoids rewriting the whole row through the update adapter. An
                // unknown id updates zero rows.
                return "UPDATE ImageItem SET favorite = 1 WHERE _id =?";
            }
        };
        unfavoriteImageStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The mirror of the statement above: it writes 0 for the same single `_id`
                // parameter.
                return "UPDATE ImageItem SET favorite = 0 WHERE _id=? ";
            }
        };
        favoriteVideoStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Same single-parameter form as the image statement, but against VideoItem. An
                // image id passed here matches a video row only if the ids coincide.
                return "UPDATE VideoItem SET favorite = 1 WHERE _id =?";
            }
        };
        unfavoriteVideoStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Writes favorite = 0 for the VideoItem row whose `_id` is bound at index 1.
                return "UPDATE VideoItem SET favorite = 0 WHERE _id=?";
            }
        };
    }

    // This passes the whole list to the FeaturedVideoItem update adapter inside one transaction.
    // Either every matching row is updated or, if any step throws, none is. Items whose key has no
    // row are skipped silently, and an empty list commits an empty transaction.
    @Override
    public void updateFeaturedVideos(List videos) {
      // This fails fast when the calling thread is inside a suspending Room transaction, where
      // opening a blocking transaction could deadlock. The same check comes first in every method of
      // this class.
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
        featuredVideoItemUpdateAdapter.handleMultiple(videos);
        // The transaction is marked successful only after the adapter returns. An exception skips
        // this line, and endTransaction below then rolls everything back.
        database.setTransactionSuccessful();
      } finally {
        // This sits in finally so the transaction is always ended, even on failure. Leaving it open
        // would keep the database locked to this thread.
        database.endTransaction();
      }
    }

    // This counts VideoItem rows whose private flag is nonzero. SQLite table names are
    // case-insensitive, so the lowercase videoitem names the same table that the other queries call
    // VideoItem.
    @Override
    public int getPrivateVideoCount() {
      final String _sql = "SELECT  COUNT(*) FROM videoitem WHERE private != 0";
      // The second argument is the number of ? placeholders in the SQL: 0 here, and 1 where a value
      // is bound.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _result;
        // COUNT(*) always yields one row, so the zero branch only guards against an empty cursor.
        if(_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        // The cursor is closed before the statement is released. Both steps run in finally, so an
        // exception while reading cannot leak either one.
        _cursor.close();
        // release returns the statement to Room's shared pool, so it must not be used after this
        // line.
        _statement.release();
      }
    }

    // This deletes ImageItem rows by primary key in one transaction. An item whose key has no row
    // changes nothing, and an empty list commits an empty transaction.
    @Override
    public void deleteImages(List images) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
        imageItemDeleteAdapter.handleMultiple(images);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    }

    // This updates existing VideoItem rows by primary key in one transaction. It writes every column
    // the update adapter maps, not only the favorite flag. Items whose key has no row are skipped
    // without error.
    @Override
    public void updateVideos(List videos) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
        videoItemUpdateAdapter.handleMultiple(videos);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    }

    // This returns ImageItem rows that have an address and whose private and recycled values are
    // both 0. A row with NULL in private or recycled fails the == 0 test and is left out.
    @Override
    public List<ImageItem> getImagesWithAddress() {
      final String _sql = "SELECT * FROM ImageItem WHERE address IS NOT NULL AND private == 0 AND recycled == 0";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        // Column indices are looked up by name once, before the loop, so the row mapping does not
        // depend on the order of columns in the table.
        final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
        final int _cursorIndexOfId_ = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
        final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
        final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
        final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
        final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
        final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
        final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
        final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
        final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
        final int _cursorIndexOfRecyclePath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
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
        // The list is sized from the row count up front. An empty result gives an empty list, never
        // null.
        final List<ImageItem> _result = new ArrayList<ImageItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final ImageItem _item;
          final int _tmpId_;
          // _id is read first because ImageItem takes it in its constructor. Every other column is
          // applied through a setter afterwards.
          _tmpId_ = _cursor.getInt(_cursorIndexOfId_);
          _item = new ImageItem(_tmpId_);
          final int _tmpOrientation;
          _tmpOrientation = _cursor.getInt(_cursorIndexOfOrientation);
          _item.setOrientation(_tmpOrientation);
          final String _tmpTitle;
          // Text columns are checked with isNull, so a SQL NULL reaches the item as null instead of
          // depending on what getString returns for it.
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
          _item.setFileName(_tmpDisplayName);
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
          // _size is read with getInt, so only values within int range reach the item unchanged.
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
          _item.setBucketName(_tmpBucketDisplayName);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          _item.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _item.setLongitude(_tmpLongitude);
          final boolean _tmpFavorite;
          final int _tmp;
          // Flags are stored as integers, and any nonzero value maps to true. For example, 1 and 2
          // both give true, and only 0 gives false.
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp != 0;
          _item.setFavorite(_tmpFavorite);
          final boolean _tmpPrivate;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
          _tmpPrivate = _tmp_1 != 0;
          _item.setPrivate(_tmpPrivate);
          final String _tmpPrivatePath;
          if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
            _tmpPrivatePath = null;
          } else {
            _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
          }
          _item.setPrivatePath(_tmpPrivatePath);
          final boolean _tmpRecycled;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
          _tmpRecycled = _tmp_2 != 0;
          _item.setTrashed(_tmpRecycled);
          final long _tmpRecycledDate;
          // recycledDate is passed on as read. getTrashedVideoCountSince compares against this same column.
          _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
          _item.setTrashTime(_tmpRecycledDate);
          final String _tmpRecyclePath;
          if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
            _tmpRecyclePath = null;
          } else {
            _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
          }
          _item.setTrashPath(_tmpRecyclePath);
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
          final long _tmpDateTaken;
          _tmpDateTaken = _cursor.getLong(_cursorIndexOfDatetaken);
          _item.setDateTaken(_tmpDateTaken);
          final long _tmpDateAdded;
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
          _item.setDateAdded(_tmpDateAdded);
          final long _tmpDateModified;
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
          _item.setLastModified(_tmpDateModified);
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

    // This returns VideoItem rows that have coordinates but no address yet. Each coordinate is
    // tested on its own, so a row at latitude 0.0 and longitude 30.5 is left out. A NULL coordinate
    // also fails the != test and is left out. Private and recycled rows are not excluded by this
    // query.
    @Override
    public List<VideoItem> getVideosWithoutAddress() {
      final String _sql = "SELECT * FROM VideoItem WHERE latitude != 0.0 AND longitude !=0.0 AND address IS NULL";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        // duration and resolution are read only for VideoItem. The other columns follow the same
        // mapping as the ImageItem query.
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
        final int _cursorIndexOfId_ = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
        final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
        final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
        final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
        final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
        final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
        final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
        final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
        final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
        final int _cursorIndexOfRecyclePath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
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
        final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final VideoItem _item;
          final int _tmpId_;
          _tmpId_ = _cursor.getInt(_cursorIndexOfId_);
          // VideoItem also takes _id in its constructor, so the id is read before any other column.
          _item = new VideoItem(_tmpId_);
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
          _item.setFileName(_tmpDisplayName);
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
          _item.setBucketName(_tmpBucketDisplayName);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          _item.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _item.setLongitude(_tmpLongitude);
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp != 0;
          _item.setFavorite(_tmpFavorite);
          final boolean _tmpPrivate;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
          _tmpPrivate = _tmp_1 != 0;
          _item.setPrivate(_tmpPrivate);
          final String _tmpPrivatePath;
          if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
            _tmpPrivatePath = null;
          } else {
            _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
          }
          _item.setPrivatePath(_tmpPrivatePath);
          final boolean _tmpRecycled;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
          _tmpRecycled = _tmp_2 != 0;
          _item.setTrashed(_tmpRecycled);
          final long _tmpRecycledDate;
          _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
          _item.setTrashTime(_tmpRecycledDate);
          final String _tmpRecyclePath;
          if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
            _tmpRecyclePath = null;
          } else {
            _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
          }
          _item.setTrashPath(_tmpRecyclePath);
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
          final long _tmpDateTaken;
          _tmpDateTaken = _cursor.getLong(_cursorIndexOfDatetaken);
          _item.setDateTaken(_tmpDateTaken);
          final long _tmpDateAdded;
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
          _item.setDateAdded(_tmpDateAdded);
          final long _tmpDateModified;
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
          _item.setLastModified(_tmpDateModified);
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

    // This counts recycled VideoItem rows whose recycledDate is strictly after date. With date 1000,
    // a row at 1000 is not counted and a row at 1001 is. The date argument must use the same unit as
    // the stored recycledDate values.
    @Override
    public int getTrashedVideoCountSince(long date) {
      final String _sql = "SELECT COUNT(*) FROM VideoItem WHERE recycled != 0 AND recycledDate > ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      // Bind indices start at 1, matching the single ? in the SQL.
      int _argIndex = 1;
      _statement.bindLong(_argIndex, date);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _result;
        if(_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }

    // This deletes the given ImageItem rows by primary key in one transaction. Keys with no stored
    // row are skipped without error, and a failure part way through rolls back every deletion in the
    // list.
    @Override
    public void deleteImageList(List images) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
        imageItemDeleteAdapter.handleMultiple(images);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    }

    // This returns every TopAlbum row in ascending bucket_id order. Rows that share a bucket_id have
    // no defined order relative to each other. An empty table gives an empty list.
    @Override
    public List<TopAlbum> getTopAlbums() {
      final String _sql = "SELECT * FROM TopAlbum ORDER BY bucket_id";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
        final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
        final List<TopAlbum> _result = new ArrayList<TopAlbum>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final TopAlbum _item;
          final long _tmpBucketId;
          _tmpBucketId = _cursor.getLong(_cursorIndexOfBucketId);
          // The _data column supplies the cover path and may be null.
          final String _tmpCoverPath;
          if (_cursor.isNull(_cursorIndexOfData)) {
            _tmpCoverPath = null;
          } else {
            _tmpCoverPath = _cursor.getString(_cursorIndexOfData);
          }
          final long _tmpAddTime;
          _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
          // TopAlbum is built through its constructor, so all three columns must be read before it
          // is created.
          _item = new TopAlbum(_tmpBucketId,_tmpCoverPath,_tmpAddTime);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }

    // This inserts one TopAlbum row in its own transaction. A bucket_id that already exists is
    // handled by the conflict rule built into __insertionAdapterOfTopAlbum. If that rule throws, the
    // transaction is rolled back.
    @Override
    public void insertTopAlbum(TopAlbum topAlbum) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
        topAlbumInsertAdapter.insert(topAlbum);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    }

    // This looks up the TopAlbum for one bucket_id and returns null when no row matches, so callers
    // must check for null. There is no ORDER BY, so if several rows share the id, only whichever one
    // the cursor yields first is returned.
    @Override
    public TopAlbum getTopAlbum(int filterBucketId) {
      final String _sql = "SELECT * FROM TopAlbum WHERE bucket_id = ? ";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // The int id is widened to long for binding, so every int value, including negative ones, is
      // matched exactly.
      _statement.bindLong(_argIndex, filterBucketId);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
        final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
        final TopAlbum _result;
        // Only the first row is read. moveToFirst returns false on an empty cursor, which produces
        // the null result.
        if(_cursor.moveToFirst()) {
          final long _tmpBucketId;
          _tmpBucketId = _cursor.getLong(_cursorIndexOfBucketId);
          final String _tmpCoverPath;
          if (_cursor.isNull(_cursorIndexOfData)) {
            _tmpCoverPath = null;
          } else {
            _tmpCoverPath = _cursor.getString(_cursorIndexOfData);
          }
          final long _tmpAddTime;
          _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
          _result = new TopAlbum(_tmpBucketId,_tmpCoverPath,_tmpAddTime);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }

    // This returns VideoItem rows with both coordinates nonzero and a non-NULL address, and with
    // private and recycled both equal to 0. Together with getVideosWithoutAddress it splits geotagged rows
    // on whether address is NULL. Only this query drops private and recycled rows.
    @Override
    public List<VideoItem> getVideosWithAddress() {
      final String _sql = "SELECT * FROM VideoItem WHERE latitude != 0.0 AND longitude !=0.0 AND address IS NOT NULL AND private == 0 AND recycled == 0";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
        final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
        final int _cursorIndexOfId_ = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
        final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
        final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
        final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
        final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
        final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
        final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
        final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
        final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
        final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
        final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
        final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
        final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
        final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
        final int _cursorIndexOfRecyclePath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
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
        final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final VideoItem _item;
          final int _tmpId_;
          _tmpId_ = _cursor.getInt(_cursorIndexOfId_);
          _item = new VideoItem(_tmpId_);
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
          _item.setFileName(_tmpDisplayName);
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
          _item.setBucketName(_tmpBucketDisplayName);
          final double _tmpLatitude;
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
          _item.setLatitude(_tmpLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
          _item.setLongitude(_tmpLongitude);
          final boolean _tmpFavorite;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp != 0;
          _item.setFavorite(_tmpFavorite);
          final boolean _tmpPrivate;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
          _tmpPrivate = _tmp_1 != 0;
          _item.setPrivate(_tmpPrivate);
          final String _tmpPrivatePath;
          if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
            _tmpPrivatePath = null;
          } else {
            _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
          }
          _item.setPrivatePath(_tmpPrivatePath);
          final boolean _tmpRecycled;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
          _tmpRecycled = _tmp_2 != 0;
          _item.setTrashed(_tmpRecycled);
          final long _tmpRecycledDate;
          _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
          _item.setTrashTime(_tmpRecycledDate);
          final String _tmpRecyclePath;
          if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
            _tmpRecyclePath = null;
          } else {
            _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
          }
          _item.setTrashPath(_tmpRecyclePath);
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
          final long _tmpDateTaken;
          _tmpDateTaken = _cursor.getLong(_cursorIndexOfDatetaken);
          _item.setDateTaken(_tmpDateTaken);
          final long _tmpDateAdded;
          _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
          _item.setDateAdded(_tmpDateAdded);
          final long _tmpDateModified;
          _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
          _item.setLastModified(_tmpDateModified);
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

    // This passes the one item through the _1 deletion-or-update adapter inside a transaction. That
    // kind of adapter only acts on a row whose primary key already exists. No new row is created,
    // and an item with no stored row changes nothing and raises no error.
    @Override
    public void removeFeaturedVideo(FeaturedVideoItem video) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
        featuredVideoItemDeleteAdapter.handle(video);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    }

    // The whole list goes through the VideoItem deletion adapter in one transaction, so a
    // failure on any item undoes the work done for the earlier ones.
    @Override
    public void deleteVideoList(List items) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
        videoItemDeleteAdapter.handleMultiple(items);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    }

    // This inserts one ImageItem in its own transaction. A duplicate key is handled by the conflict
    // rule of __insertionAdapterOfImageItem, and an exception there leaves the table unchanged.
    @Override
    public void addImage(ImageItem item) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
        imageItemInsertAdapter.insert(item);
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    }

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
        database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first; null means the query has no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
    public List getVideosWithLocation() {
        // Rows where either coordinate is exactly 0.0 or NULL are left out, because NULL compared
        // with != is not true. A video at latitude 0 or longitude 0 is therefore never returned by
        // this method.
        final String _sql = "SELECT * FROM VideoItem WHERE latitude != 0.0 AND longitude !=0.0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
                _item.setFileName(_tmpDisplayName);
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
                _item.setBucketName(_tmpBucketDisplayName);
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
                _item.setTrashed(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setTrashTime(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setTrashPath(_tmpRecycleBinPath);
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
                _item.setLastModified(_tmpDateModified);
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
    public List getCachedVideosByBucket(final int bucketId) {
        // The == 0 tests drop rows flagged private or recycled. They also drop rows where either
        // column is NULL.
        final String _sql = "SELECT * FROM CacheVideoItem WHERE bucket_id = ? AND private == 0 AND recycled == 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite bind positions start at 1, not 0.
        int _argIndex = 1;
        // The int widens to long without loss.
        _statement.bindLong(_argIndex, bucketId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // These are the same lookups as in getVideosWithLocation, run against CacheVideoItem. That table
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
                _item.setFileName(_tmpDisplayName);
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
                _item.setBucketName(_tmpBucketDisplayName);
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
                _item.setTrashed(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setTrashTime(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setTrashPath(_tmpRecycleBinPath);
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
                _item.setLastModified(_tmpDateModified);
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
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // featuredYear is the one column this table has beyond the video columns read in
            // getVideosWithLocation.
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
                _item.setFileName(_tmpDisplayName);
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
                _item.setBucketName(_tmpBucketDisplayName);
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
                _item.setTrashed(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setTrashTime(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setTrashPath(_tmpRecycleBinPath);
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
                _item.setLastModified(_tmpDateModified);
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
     * Elements of the raw list are passed unchanged to the VideoItem insertion adapter.
     */
    @Override
    public void addVideos(final List items) {
        // Checked before beginTransaction, so misuse throws before any transaction is opened.
        database.assertNotSuspendingTransaction();
        // One transaction covers the whole list. Either every item is written or, if any insert
        // throws, none are.
        database.beginTransaction();
        try {
            // An empty list writes nothing, and the empty transaction still commits.
            videoItemInsertAdapter.insert(items);
            // Skipped when insert throws, which makes endTransaction roll back instead of commit.
            database.setTransactionSuccessful();
        } finally {
            // Must run on every path. Otherwise the transaction would stay open and later work on
            // this connection would run inside it.
            database.endTransaction();
        }
    }

    /**
     * Overwrites the stored row whose primary key matches this video.
     */
    @Override
    public void addVideo(final VideoItem videoItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If no row matches, the video is inserted as a new row.
            videoItemInsertAdapter.insert(videoItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates one featured image by primary key.
     */
    @Override
    public void updateFeaturedImage(final FeaturedImageItem featuredImageItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Updating an item that is not stored does nothing and raises no error.
            featuredImageItemUpdateAdapter.handle(featuredImageItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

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
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfFeaturedYear = CursorUtil.getColumnIndexOrThrow(_cursor, "featuredYear");
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            final FeaturedImageItem _result;
            // When no row has this id, the cursor is empty and the method returns null rather than
            // throwing, so callers must handle null.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                // The id is read first because the item is constructed from it. Every other column
                // is applied through a setter afterwards, so the setter order carries no meaning.
                _result = new FeaturedImageItem(_tmpId);
                final String _tmpFeaturedYear;
                // String columns are null-checked so that a SQL NULL stays null in Java. Numeric
                // and boolean columns below are read with no such check.
                if (_cursor.isNull(_cursorIndexOfFeaturedYear)) {
                    _tmpFeaturedYear = null;
                } else {
                    _tmpFeaturedYear = _cursor.getString(_cursorIndexOfFeaturedYear);
                }
                _result.setFeaturedYear(_tmpFeaturedYear);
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
                _result.setFileName(_tmpDisplayName);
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
                _result.setBucketName(_tmpBucketDisplayName);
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
                _result.setTrashed(_tmpIsRecycle);
                final long _tmpRecycledDate;
                // recycledDate is read as a long. It is the same value the recycled-row queries
                // compare against their bound.
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _result.setTrashTime(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _result.setTrashPath(_tmpRecycleBinPath);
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
                _result.setLastModified(_tmpDateModified);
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
     * Returns ImageItem objects. The raw List holds only ImageItem instances built below.
     */
    @Override
    public List getTrashedImagesBefore(final long startReference) {
        // Only ImageItem rows with a nonzero recycled flag and a recycledDate at or before
        // startReference qualify. Rows with equal datetaken fall back to the higher _id first. Two
        // rows taken at 1000 with ids 5 and 7 come out as 7, then 5, so the order is the same on
        // every call.
        final String _sql = "SELECT * FROM ImageItem WHERE recycled != 0 AND recycledDate <= ? ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startReference);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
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
                _item.setFileName(_tmpDisplayName);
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
                _item.setBucketName(_tmpBucketDisplayName);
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
                _item.setTrashed(_tmpIsRecycle);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setTrashTime(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setTrashPath(_tmpRecycleBinPath);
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
                _item.setLastModified(_tmpDateModified);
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
    public List getImagesWithLocation() {
        // A row is left out when either coordinate is exactly 0.0. For example, (0.0, 12.5) is
        // excluded. A NULL coordinate makes the comparison NULL in SQL, so such rows are excluded
        // too.
        final String _sql = "SELECT * FROM ImageItem WHERE latitude != 0.0 AND longitude !=0.0";
        // No placeholders appear in this SQL, so the statement is acquired with zero arguments and
        // nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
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
                _item.setFileName(_tmpDisplayName);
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
                _item.setBucketName(_tmpBucketDisplayName);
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
                _item.setTrashed(_tmpIsRecycle);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setTrashTime(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setTrashPath(_tmpRecycleBinPath);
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
                _item.setLastModified(_tmpDateModified);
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
    public int getTrashedImageCountSince(final long since) {
        // The bound is exclusive here, while getTrashedImagesBefore uses <=. Passing the same value to
        // both splits the recycled rows with no overlap. With 1000, a row recycled at 1000 is
        // listed there and not counted here, and a row recycled at 1001 is counted here and not
        // listed there.
        final String _sql = "SELECT COUNT(*) FROM ImageItem WHERE recycled != 0 AND recycledDate > ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The single placeholder takes the lower bound. The comparison is done by SQLite on the
        // stored integer.
        _statement.bindLong(_argIndex, since);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
     * Updates the given entities through the FeaturedImageItem update adapter inside one
     * transaction.
     */
    @Override
    public void updateFeaturedImages(final List images) {
        // All updates share one transaction. If the adapter throws, setTransactionSuccessful is
        // skipped, endTransaction rolls back, and no row from the list is changed. An empty list
        // commits with nothing updated.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Which rows are updated is decided by this adapter from the list elements. The raw
            // List type gives no compile-time check on what the elements are.
            featuredImageItemUpdateAdapter.handleMultiple(images);
            // This must come after handleMultiple and before endTransaction. Without it,
            // endTransaction discards the updates even when every one succeeded.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns VideoItem objects built from the VideoItem table, covering every row whose private
     * flag is nonzero.
     */
    @Override
    public List getPrivateVideos() {
        // The filter is the private flag alone, and the recycled flag plays no part. The order is
        // newest datetaken first, with the higher _id winning ties.
        final String _sql = "SELECT * FROM VideoItem WHERE private != 0 ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Video rows carry duration and resolution on top of the columns shared with image
            // rows.
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfIsRecycle = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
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
                _item.setFileName(_tmpDisplayName);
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
                _item.setBucketName(_tmpBucketDisplayName);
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
                _item.setTrashed(_tmpIsRecycle);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setTrashTime(_tmpRecycledDate);
                final String _tmpRecycleBinPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycleBinPath = null;
                } else {
                    _tmpRecycleBinPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setTrashPath(_tmpRecycleBinPath);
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
                _item.setLastModified(_tmpDateModified);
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

    /**
     * Runs the adapter inside its own transaction. If handle throws, endTransaction runs without
     * setTransactionSuccessful and the change is rolled back.
     */
    @Override
    public void removeFeaturedImage(final FeaturedImageItem featuredImageItem) {
        // Must come before beginTransaction. It rejects a blocking call made from inside a
        // coroutine-based transaction, where beginTransaction could otherwise wait on the
        // transaction's own thread.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The affected-row count from handle is discarded, so a row that no longer exists ends
            // the call without any error.
            featuredImageItemDeleteAdapter.handle(featuredImageItem);
            // Only this call makes endTransaction commit. Moving it above handle would commit even
            // when handle fails.
            database.setTransactionSuccessful();
        } finally {
            // In finally so the transaction is always closed, whether handle returned or threw.
            database.endTransaction();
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
        database.assertNotSuspendingTransaction();
        // false and null ask for the cursor as-is with no cancellation signal, so the query runs
        // to completion once started.
        final Cursor cursor = DBUtil.query(database, acquire, false, null);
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
                videoItem.setFileName(displayName);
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
                // whatever is stored, often 0.0, which getImagesWithoutAddress treats as "no coordinate".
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
                videoItem.setTrashed(cursor.getInt(recycledIndex) != 0);
                // recycledDate is copied as a raw long with no unit conversion.
                videoItem.setTrashTime(cursor.getLong(recycledDateIndex));
                String recycleBinPath;
                if (cursor.isNull(recycleBinPathIndex)) {
                    recycleBinPath = null;
                } else {
                    recycleBinPath = cursor.getString(recycleBinPathIndex);
                }
                videoItem.setTrashPath(recycleBinPath);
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
                videoItem.setLastModified(cursor.getLong(dateModifiedIndex));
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
    public List getFavoriteImages() {
        // No placeholders, so the argument count is 0. favorite accepts any nonzero value, while
        // private and recycled must be exactly 0. Ties on datetaken fall back to _id DESC, so two
        // items taken at the same moment keep a fixed order, for example _id 42 before _id 17.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ImageItem WHERE favorite != 0  AND private == 0 AND recycled == 0 ORDER BY datetaken DESC, _id DESC", 0);
        database.assertNotSuspendingTransaction();
        // Same cursor options as the single-row lookups: no cancellation signal.
        final Cursor cursor = DBUtil.query(database, acquire, false, null);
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
                imageItem.setFileName(displayName);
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
                imageItem.setTrashed(cursor.getInt(recycledIndex) != 0);
                imageItem.setTrashTime(cursor.getLong(recycledDateIndex));
                String recycleBinPath;
                if (cursor.isNull(recycleBinPathIndex)) {
                    recycleBinPath = null;
                } else {
                    recycleBinPath = cursor.getString(recycleBinPathIndex);
                }
                imageItem.setTrashPath(recycleBinPath);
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
                imageItem.setLastModified(cursor.getLong(dateModifiedIndex));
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
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, acquire, false, null);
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
                videoItem.setFileName(displayName);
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
                videoItem.setTrashed(cursor.getInt(recycledIndex) != 0);
                videoItem.setTrashTime(cursor.getLong(recycledDateIndex));
                String recycleBinPath;
                if (cursor.isNull(recycleBinPathIndex)) {
                    recycleBinPath = null;
                } else {
                    recycleBinPath = cursor.getString(recycleBinPathIndex);
                }
                videoItem.setTrashPath(recycleBinPath);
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
                videoItem.setLastModified(cursor.getLong(dateModifiedIndex));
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
    public void addImages(final List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // insert receives the list as given. The adapter's conflict strategy, not this method,
            // decides what happens to a duplicate key.
            imageItemInsertAdapter.insert(list);
            // Reached only after every element was written.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Runs one deletion through the adapter inside its own transaction, matched on the primary key
     * of the object passed in.
     */
    @Override
    public void deleteTopAlbum(final TopAlbum topAlbum) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A TopAlbum whose key matches no row changes nothing and raises no error, because the
            // returned count is discarded.
            topAlbumDeleteAdapter.handle(topAlbum);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * handleMultiple processes every element in this single transaction, so either all take effect
     * or, on an exception, none do.
     */
    @Override
    public void updateImages(final List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Elements that match no stored row are passed over silently, and the count of
            // affected rows is discarded.
            imageItemUpdateAdapter.handleMultiple(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // Images that carry coordinates but have no resolved address yet.
    @Override
    public List getImagesWithoutAddress() {
        // A row is left out when either coordinate is exactly 0.0. For example, latitude 0.0 with
        // longitude 12.5 is excluded, and so is latitude 48.1 with longitude 0.0. There is no
        // ORDER BY, so the order of the returned rows is not fixed by this query.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM ImageItem WHERE latitude != 0.0 AND longitude !=0.0 AND address IS NULL", 0);
        database.assertNotSuspendingTransaction();
        // Read without a transaction, so rows written between queries can appear or disappear
        // between calls.
        final Cursor cursor = DBUtil.query(database, acquire, false, null);
        try {
            // The same column set as getFavoriteImages. A missing column makes getColumnIndexOrThrow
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
                imageItem.setFileName(displayName);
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
                imageItem.setTrashed(cursor.getInt(recycledIndex) != 0);
                imageItem.setTrashTime(cursor.getLong(recycledDateIndex));
                String recycleBinPath;
                if (cursor.isNull(recycleBinPathIndex)) {
                    recycleBinPath = null;
                } else {
                    recycleBinPath = cursor.getString(recycleBinPathIndex);
                }
                imageItem.setTrashPath(recycleBinPath);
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
                imageItem.setLastModified(cursor.getLong(dateModifiedIndex));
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

    /**
     * Returns the cached images in one bucket that are neither private nor recycled. A row with
     * any nonzero private or recycled value is excluded, which matches how those columns are read
     * back as booleans below. There is no ORDER BY, so the list order is whatever SQLite yields
     * and callers shouldn't rely on it. An unknown bucket gives an empty list, never null.
     */
    @Override
    public List<CacheImageItem> getCachedImagesByBucket(int bucketId) {
        final String _sql = "SELECT * FROM CacheImageItem WHERE bucket_id = ? AND private == 0 AND recycled == 0";
        // The 1 is the number of ? placeholders in _sql. Keep it in step if the query gains or
        // loses parameters.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite parameter positions start at 1, not 0.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, bucketId);
        // This read blocks. Room rejects it when it is called from inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // These are looked up once, before the row loop, so every row reuses the same
            // positions. The lookup order here is independent of the order in which values are
            // read below.
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecyclePath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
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
                _item.setOrientation(_tmpOrientation);
                final String _tmpTitle;
                // A NULL title stays null on the item; it is not turned into a string.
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
                _item.setFileName(_tmpDisplayName);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final int _tmpWidth;
                // Numeric columns have no null check, so a NULL here reads back as 0.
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
                _item.setBucketName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                // A NULL latitude reads as 0.0, which can't be told apart from a real coordinate
                // of 0.
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                // The flag is stored as an integer. Any nonzero value, such as 1 or 2, reads as
                // true, and only 0 reads as false.
                _tmpFavorite = _tmp != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                // This is always false for rows from this query, because the WHERE clause keeps
                // only private == 0.
                _tmpPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                // This is always false here too, because the query requires recycled == 0.
                _tmpRecycled = _tmp_2 != 0;
                _item.setTrashed(_tmpRecycled);
                final long _tmpRecycledDate;
                // It is read as a long, so the full 64-bit range is kept. A NULL reads as 0.
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycleDate);
                _item.setTrashTime(_tmpRecycledDate);
                final String _tmpRecyclePath;
                if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
                    _tmpRecyclePath = null;
                } else {
                    _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
                }
                _item.setTrashPath(_tmpRecyclePath);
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
                final long _tmpDateTaken;
                // The three date columns are read as longs; a NULL in any of them gives 0.
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _item.setDateTaken(_tmpDateTaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setLastModified(_tmpDateModified);
                final String _tmpYear;
                if (_cursor.isNull(_cursorIndexOfYear)) {
                    _tmpYear = null;
                } else {
                    // mediaYear, mediaMonth, mediaDay and mediaTimelineMonth are read as text and
                    // passed on as strings, not numbers.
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
            return _result;
        } finally {
            // The cursor is closed before k is called on the statement. Both steps run even if
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the videos with private == 0 and recycled == 0, highest _id first. A row with any
     * nonzero private or recycled value is excluded. If no rows match, the result is an empty
     * list.
     */
    @Override
    public List<VideoItem> getVisibleVideos() {
        final String _sql = "SELECT * FROM VideoItem WHERE private == 0 AND recycled == 0 ORDER BY _id DESC";
        // The 0 is there because this query has no ? placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // duration and resolution exist only on VideoItem. The remaining columns match the
            // image tables.
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecyclePath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VideoItem _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item = new VideoItem(_tmpId);
                final long _tmpDuration;
                // Duration is read as a long; a NULL gives 0.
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
                _item.setFileName(_tmpDisplayName);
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
                _item.setBucketName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                // This is always false here, because the WHERE clause keeps only private == 0.
                _tmpPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                // This is always false here, because the query requires recycled == 0.
                _tmpRecycled = _tmp_2 != 0;
                _item.setTrashed(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycleDate);
                _item.setTrashTime(_tmpRecycledDate);
                final String _tmpRecyclePath;
                if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
                    _tmpRecyclePath = null;
                } else {
                    _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
                }
                _item.setTrashPath(_tmpRecyclePath);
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
                final long _tmpDateTaken;
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _item.setDateTaken(_tmpDateTaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setLastModified(_tmpDateModified);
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
            return _result;
        } finally {
            _cursor.close();
            // This runs after the cursor is closed, on both the normal and the exceptional path.
            _statement.release();
        }
    }

    /**
     * Applies the adapter to every item in list within one transaction, so either all changes
     * commit or none do. The list is a raw List, so element types aren't checked at compile time.
     * An empty list commits an empty transaction.
     */
    @Override
    public void updateFeaturedImageList(List list) {
        // Room rejects this blocking write when it is called from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            featuredImageItemUpdateAdapter.handleMultiple(list);
            // Success is marked only after every item has been handled. If an exception is thrown
            // before this point, the transaction stays unmarked and endTransaction rolls it back.
            database.setTransactionSuccessful();
        } finally {
            // This always runs, so the transaction is closed even on failure.
            database.endTransaction();
        }
    }

    /**
     * Returns the ImageItem rows whose private value is nonzero, whether recycled or not, newest
     * datetaken first. Ties on datetaken fall back to _id descending, so items with the same
     * datetaken keep a stable order. For example, datetaken 1000 with _id 5 and 7 lists 7 first,
     * then 5. If no rows match, the result is an empty list.
     */
    @Override
    public List<ImageItem> getPrivateImages() {
        // There is no recycled filter here, unlike the other list queries.
        final String _sql = "SELECT * FROM ImageItem WHERE private != 0 ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecyclePath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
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
                _item.setFileName(_tmpDisplayName);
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
                _item.setBucketName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _item.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _item.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _item.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                // This is always true here, because only rows with private != 0 are selected. The
                // stored value may be any nonzero number.
                _tmpPrivate = _tmp_1 != 0;
                _item.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _item.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                // Recycled rows are not filtered out, so this can be true or false.
                _tmpRecycled = _tmp_2 != 0;
                _item.setTrashed(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycleDate);
                _item.setTrashTime(_tmpRecycledDate);
                final String _tmpRecyclePath;
                if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
                    _tmpRecyclePath = null;
                } else {
                    _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
                }
                _item.setTrashPath(_tmpRecyclePath);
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
                final long _tmpDateTaken;
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                // datetaken is the primary sort key of this query. A NULL here reads as 0.
                _item.setDateTaken(_tmpDateTaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _item.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _item.setLastModified(_tmpDateModified);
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
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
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
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycleDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecyclePath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            final ImageItem _result;
            // moveToFirst fails on an empty result, which leads to the null return below.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result = new ImageItem(_tmpId);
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
                _result.setFileName(_tmpDisplayName);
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
                _result.setBucketName(_tmpBucketDisplayName);
                final double _tmpLatitude;
                _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                _result.setLatitude(_tmpLatitude);
                final double _tmpLongitude;
                _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                _result.setLongitude(_tmpLongitude);
                final boolean _tmpFavorite;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFavorite);
                _tmpFavorite = _tmp != 0;
                _result.setFavorite(_tmpFavorite);
                final boolean _tmpPrivate;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
                _tmpPrivate = _tmp_1 != 0;
                _result.setPrivate(_tmpPrivate);
                final String _tmpPrivatePath;
                if (_cursor.isNull(_cursorIndexOfPrivatePath)) {
                    _tmpPrivatePath = null;
                } else {
                    _tmpPrivatePath = _cursor.getString(_cursorIndexOfPrivatePath);
                }
                _result.setPrivatePath(_tmpPrivatePath);
                final boolean _tmpRecycled;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRecycled);
                _tmpRecycled = _tmp_2 != 0;
                _result.setTrashed(_tmpRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycleDate);
                _result.setTrashTime(_tmpRecycledDate);
                final String _tmpRecyclePath;
                if (_cursor.isNull(_cursorIndexOfRecyclePath)) {
                    _tmpRecyclePath = null;
                } else {
                    _tmpRecyclePath = _cursor.getString(_cursorIndexOfRecyclePath);
                }
                _result.setTrashPath(_tmpRecyclePath);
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
                final String _tmpThoroughfare;
                if (_cursor.isNull(_cursorIndexOfThoroughfare)) {
                    _tmpThoroughfare = null;
                } else {
                    _tmpThoroughfare = _cursor.getString(_cursorIndexOfThoroughfare);
                }
                _result.setThoroughfare(_tmpThoroughfare);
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
                _tmpDateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _result.setDateTaken(_tmpDateTaken);
                final long _tmpDateAdded;
                _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
                _result.setDateAdded(_tmpDateAdded);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                _result.setLastModified(_tmpDateModified);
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
                // When nothing matches, the result is null rather than an empty item. Callers must
                // check for it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed and k is called on the statement on every path, including the
            // null return.
            _statement.release();
        }
    }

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
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        ImageItem _result;
        try {
            // Column positions are looked up by name once, before any row is read, so the order of
            // the SELECT * columns does not matter. A rename in the table must be mirrored in
            // these strings.
            int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            int _cursorIndexOfIsRecycleBin = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            int _cursorIndexOfRecyclePath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfAdminArea = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            // An empty result leaves _result null rather than throwing, so callers must handle a
            // missing id.
            if (_cursor.moveToFirst()) {
                int _localId = _cursor.getInt(_cursorIndexOfLocalId);
                _result = new ImageItem(_localId);
                _result.setOrientation(_cursor.getInt(_cursorIndexOfOrientation));
                // Text columns keep SQL NULL as Java null instead of turning it into an empty
                // string.
                _result.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _result.setFileName(_cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
                _result.setMimeType(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
                _result.setWidth(_cursor.getInt(_cursorIndexOfImageWidth));
                _result.setHeight(_cursor.getInt(_cursorIndexOfImageHeight));
                _result.setSize(_cursor.getInt(_cursorIndexOfSize));
                _result.setPath(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData));
                _result.setBucketId(_cursor.getInt(_cursorIndexOfBucketId));
                _result.setBucketName(_cursor.isNull(_cursorIndexOfBucketDisplayName) ? null : _cursor.getString(_cursorIndexOfBucketDisplayName));
                _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                // Booleans are stored as integers, and any nonzero value counts as true, not just
                // 1.
                _result.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                _result.setPrivate(_cursor.getInt(_cursorIndexOfIsPrivate) != 0);
                _result.setPrivatePath(_cursor.isNull(_cursorIndexOfPrivatePath) ? null : _cursor.getString(_cursorIndexOfPrivatePath));
                _result.setTrashed(_cursor.getInt(_cursorIndexOfIsRecycleBin) != 0);
                _result.setTrashTime(_cursor.getLong(_cursorIndexOfRecycledDate));
                _result.setTrashPath(_cursor.isNull(_cursorIndexOfRecyclePath) ? null : _cursor.getString(_cursorIndexOfRecyclePath));
                _result.setAddress(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
                _result.setAdmin(_cursor.isNull(_cursorIndexOfAdminArea) ? null : _cursor.getString(_cursorIndexOfAdminArea));
                _result.setLocality(_cursor.isNull(_cursorIndexOfLocality) ? null : _cursor.getString(_cursorIndexOfLocality));
                _result.setThoroughfare(_cursor.isNull(_cursorIndexOfThoroughfare) ? null : _cursor.getString(_cursorIndexOfThoroughfare));
                _result.setCountryName(_cursor.isNull(_cursorIndexOfCountryName) ? null : _cursor.getString(_cursorIndexOfCountryName));
                _result.setClickTimes(_cursor.getInt(_cursorIndexOfClickTimes));
                _result.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _result.setDateTaken(_cursor.getLong(_cursorIndexOfDateTaken));
                _result.setDateAdded(_cursor.getLong(_cursorIndexOfDateAdded));
                _result.setLastModified(_cursor.getLong(_cursorIndexOfDateModified));
                _result.setMediaYear(_cursor.isNull(_cursorIndexOfMediaYear) ? null : _cursor.getString(_cursorIndexOfMediaYear));
                _result.setMediaMonth(_cursor.isNull(_cursorIndexOfMediaMonth) ? null : _cursor.getString(_cursorIndexOfMediaMonth));
                _result.setMediaDay(_cursor.isNull(_cursorIndexOfMediaDay) ? null : _cursor.getString(_cursorIndexOfMediaDay));
                _result.setMediaTimelineMonth(_cursor.isNull(_cursorIndexOfMediaTimelineMonth) ? null : _cursor.getString(_cursorIndexOfMediaTimelineMonth));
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
    public void addFeaturedVideo(FeaturedVideoItem featuredVideoItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // setTransactionSuccessful is only reached if the insert did not throw. endTransaction
            // in the finally block then commits, or rolls back when that flag was never set.
            featuredVideoItemInsertAdapter.insert(featuredVideoItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateImage(ImageItem imageItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The update matches the row by the entity's primary key. An item with no matching row
            // changes nothing and raises no error.
            imageItemUpdateAdapter.handle(imageItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void addFeaturedVideos(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The whole list is inserted inside one transaction, so either every item is stored
            // or, if one fails, none are. An empty list commits an empty transaction.
            featuredVideoItemInsertAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteVideos(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All rows for the list are deleted in one transaction and roll back together on
            // failure.
            videoItemDeleteAdapter.handleMultiple(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteTopAlbums(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Same all-or-nothing batch rule as the other list deletions. It uses the _1 adapter
            // for this entity, not any other.
            topAlbumDeleteAdapter.handleMultiple(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List getVisibleImages() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM ImageItem WHERE private == 0 AND recycled == 0 ORDER BY _id DESC", 0);
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        List<ImageItem> _result;
        try {
            int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            int _cursorIndexOfIsRecycleBin = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            int _cursorIndexOfRecyclePath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfAdminArea = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            // The list is presized from the row count. No rows gives an empty list, never null.
            _result = new ArrayList<>(_cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext visits every row exactly
            // once.
            while (_cursor.moveToNext()) {
                int _localId = _cursor.getInt(_cursorIndexOfLocalId);
                ImageItem _item = new ImageItem(_localId);
                _item.setOrientation(_cursor.getInt(_cursorIndexOfOrientation));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setFileName(_cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
                _item.setMimeType(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
                _item.setWidth(_cursor.getInt(_cursorIndexOfImageWidth));
                _item.setHeight(_cursor.getInt(_cursorIndexOfImageHeight));
                _item.setSize(_cursor.getInt(_cursorIndexOfSize));
                _item.setPath(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData));
                _item.setBucketId(_cursor.getInt(_cursorIndexOfBucketId));
                _item.setBucketName(_cursor.isNull(_cursorIndexOfBucketDisplayName) ? null : _cursor.getString(_cursorIndexOfBucketDisplayName));
                _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                _item.setPrivate(_cursor.getInt(_cursorIndexOfIsPrivate) != 0);
                _item.setPrivatePath(_cursor.isNull(_cursorIndexOfPrivatePath) ? null : _cursor.getString(_cursorIndexOfPrivatePath));
                _item.setTrashed(_cursor.getInt(_cursorIndexOfIsRecycleBin) != 0);
                _item.setTrashTime(_cursor.getLong(_cursorIndexOfRecycledDate));
                _item.setTrashPath(_cursor.isNull(_cursorIndexOfRecyclePath) ? null : _cursor.getString(_cursorIndexOfRecyclePath));
                _item.setAddress(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
                _item.setAdmin(_cursor.isNull(_cursorIndexOfAdminArea) ? null : _cursor.getString(_cursorIndexOfAdminArea));
                _item.setLocality(_cursor.isNull(_cursorIndexOfLocality) ? null : _cursor.getString(_cursorIndexOfLocality));
                _item.setThoroughfare(_cursor.isNull(_cursorIndexOfThoroughfare) ? null : _cursor.getString(_cursorIndexOfThoroughfare));
                _item.setCountryName(_cursor.isNull(_cursorIndexOfCountryName) ? null : _cursor.getString(_cursorIndexOfCountryName));
                _item.setClickTimes(_cursor.getInt(_cursorIndexOfClickTimes));
                _item.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _item.setDateTaken(_cursor.getLong(_cursorIndexOfDateTaken));
                _item.setDateAdded(_cursor.getLong(_cursorIndexOfDateAdded));
                _item.setLastModified(_cursor.getLong(_cursorIndexOfDateModified));
                _item.setMediaYear(_cursor.isNull(_cursorIndexOfMediaYear) ? null : _cursor.getString(_cursorIndexOfMediaYear));
                _item.setMediaMonth(_cursor.isNull(_cursorIndexOfMediaMonth) ? null : _cursor.getString(_cursorIndexOfMediaMonth));
                _item.setMediaDay(_cursor.isNull(_cursorIndexOfMediaDay) ? null : _cursor.getString(_cursorIndexOfMediaDay));
                _item.setMediaTimelineMonth(_cursor.isNull(_cursorIndexOfMediaTimelineMonth) ? null : _cursor.getString(_cursorIndexOfMediaTimelineMonth));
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
    public void removeImage(ImageItem imageItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The deletion matches on the primary key. If no row matches, nothing changes and no
            // error is raised.
            imageItemDeleteAdapter.handle(imageItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateVideo(VideoItem videoItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            videoItemUpdateAdapter.handle(videoItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void removeVideo(VideoItem videoItem) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Deletes the single matching video row by primary key inside its own transaction.
            videoItemDeleteAdapter.handle(videoItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void addFeaturedImages(List list) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Featured timeline entries are written as one batch through their own insertion
            // adapter, all or nothing.
            featuredImageItemInsertAdapter.insert(list);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List getTrashedVideosBefore(long recycledDate) {
        // Only recycled rows are returned, and the date bound is inclusive. For example, binding
        // 1000 returns rows with recycledDate 1000 or less and skips 1001. The unit is whatever
        // the caller stored in recycledDate.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM VideoItem WHERE recycled != 0 AND recycledDate <= ? ORDER BY datetaken DESC, _id DESC",
                1);
        // The caller's long is bound unchanged, and it must use the same unit as the stored
        // recycledDate values.
        _statement.bindLong(1, recycledDate);
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
        List<VideoItem> _result;
        try {
            // Video rows carry duration and resolution in addition to the columns shared with
            // images. Both are looked up by name like the rest.
            int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            int _cursorIndexOfImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            int _cursorIndexOfImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            int _cursorIndexOfIsRecycleBin = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            int _cursorIndexOfRecyclePath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfAdminArea = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            int _cursorIndexOfThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            int _cursorIndexOfClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
            // An empty match gives an empty list, never null.
            _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                int _localId = _cursor.getInt(_cursorIndexOfLocalId);
                VideoItem _item = new VideoItem(_localId);
                _item.setDuration(_cursor.getLong(_cursorIndexOfDuration));
                _item.setResolution(_cursor.isNull(_cursorIndexOfResolution) ? null : _cursor.getString(_cursorIndexOfResolution));
                _item.setTitle(_cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle));
                _item.setFileName(_cursor.isNull(_cursorIndexOfDisplayName) ? null : _cursor.getString(_cursorIndexOfDisplayName));
                _item.setMimeType(_cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType));
                _item.setWidth(_cursor.getInt(_cursorIndexOfImageWidth));
                _item.setHeight(_cursor.getInt(_cursorIndexOfImageHeight));
                _item.setSize(_cursor.getInt(_cursorIndexOfSize));
                _item.setPath(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData));
                _item.setBucketId(_cursor.getInt(_cursorIndexOfBucketId));
                _item.setBucketName(_cursor.isNull(_cursorIndexOfBucketDisplayName) ? null : _cursor.getString(_cursorIndexOfBucketDisplayName));
                _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
                _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
                _item.setFavorite(_cursor.getInt(_cursorIndexOfIsFavorite) != 0);
                _item.setPrivate(_cursor.getInt(_cursorIndexOfIsPrivate) != 0);
                _item.setPrivatePath(_cursor.isNull(_cursorIndexOfPrivatePath) ? null : _cursor.getString(_cursorIndexOfPrivatePath));
                _item.setTrashed(_cursor.getInt(_cursorIndexOfIsRecycleBin) != 0);
                _item.setTrashTime(_cursor.getLong(_cursorIndexOfRecycledDate));
                _item.setTrashPath(_cursor.isNull(_cursorIndexOfRecyclePath) ? null : _cursor.getString(_cursorIndexOfRecyclePath));
                _item.setAddress(_cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress));
                _item.setAdmin(_cursor.isNull(_cursorIndexOfAdminArea) ? null : _cursor.getString(_cursorIndexOfAdminArea));
                _item.setLocality(_cursor.isNull(_cursorIndexOfLocality) ? null : _cursor.getString(_cursorIndexOfLocality));
                _item.setThoroughfare(_cursor.isNull(_cursorIndexOfThoroughfare) ? null : _cursor.getString(_cursorIndexOfThoroughfare));
                _item.setCountryName(_cursor.isNull(_cursorIndexOfCountryName) ? null : _cursor.getString(_cursorIndexOfCountryName));
                _item.setClickTimes(_cursor.getInt(_cursorIndexOfClickTimes));
                _item.setLabel(_cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel));
                _item.setDateTaken(_cursor.getLong(_cursorIndexOfDateTaken));
                _item.setDateAdded(_cursor.getLong(_cursorIndexOfDateAdded));
                _item.setLastModified(_cursor.getLong(_cursorIndexOfDateModified));
                _item.setMediaYear(_cursor.isNull(_cursorIndexOfMediaYear) ? null : _cursor.getString(_cursorIndexOfMediaYear));
                _item.setMediaMonth(_cursor.isNull(_cursorIndexOfMediaMonth) ? null : _cursor.getString(_cursorIndexOfMediaMonth));
                _item.setMediaDay(_cursor.isNull(_cursorIndexOfMediaDay) ? null : _cursor.getString(_cursorIndexOfMediaDay));
                _item.setMediaTimelineMonth(_cursor.isNull(_cursorIndexOfMediaTimelineMonth) ? null : _cursor.getString(_cursorIndexOfMediaTimelineMonth));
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
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Matches the featured video by primary key. A missing row updates nothing, and the
            // transaction still commits.
            featuredVideoItemUpdateAdapter.handle(featuredVideoItem);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns favorite videos that are neither private nor recycled, newest datetaken first. It
     * runs synchronously on the calling thread.
     */
    @Override
    public List<VideoItem> getFavoriteVideos() {
        // Any nonzero favorite counts as a favorite, while private and recycled must be exactly 0,
        // so private or recycled rows never appear even when they are favorites. Ties on datetaken
        // fall back to _id, which keeps the order stable between calls.
        final String _sql = "SELECT * FROM VideoItem WHERE favorite != 0 AND private == 0 AND recycled == 0 ORDER BY datetaken DESC, _id DESC";
        // The second argument is the number of bind arguments and must match the count of ?
        // placeholders in _sql, which is zero here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room rejects this blocking call when it is made from inside a suspending transaction,
        // and the check happens before any cursor is opened.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, so each row read is a
            // plain index access. This also means the mapping does not depend on the column order
            // of SELECT *.
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfMAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfMAdminArea = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfMLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfMThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfMCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfMClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfMarkLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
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
                _item.setFileName(_tmpDisplayName);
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
                _item.setBucketName(_tmpBucketDisplayName);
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
                _item.setTrashed(_tmpIsRecycled);
                final long _tmpRecycledDate;
                // recycledDate is kept as a long. It is the column the recycled-item queries
                // compare against their cutoff.
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setTrashTime(_tmpRecycledDate);
                final String _tmpRecycledPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycledPath = null;
                } else {
                    _tmpRecycledPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setTrashPath(_tmpRecycledPath);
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
                _item.setAdmin(_tmpMAdminArea);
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
                _item.setLastModified(_tmpDateModified);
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
            _statement.release();
        }
    }

    /**
     * Returns recycled ImageItem rows whose recycledDate is after cutoffTime, newest datetaken
     * first. It runs synchronously on the calling thread.
     */
    @Override
    public List<ImageItem> getTrashedImagesSince(final long cutoffTime) {
        // The comparison is strict. With a cutoffTime of 1000, a row whose recycledDate is 1000 is
        // dropped and one at 1001 is kept. Only rows with a nonzero recycled flag qualify, and
        // they come from the ImageItem table, so every element returned is an ImageItem.
        final String _sql = "SELECT * FROM ImageItem WHERE recycled != 0 AND recycledDate > ? ORDER BY datetaken DESC, _id DESC";
        // One bind argument, matching the single ? in the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite bind positions start at 1, not 0.
        _statement.bindLong(_argIndex, cutoffTime);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // ImageItem rows carry orientation where VideoItem rows carry duration and resolution.
            // The other columns are shared.
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfMAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfMAdminArea = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfMLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfMThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfMCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfMClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfMarkLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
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
                _item.setFileName(_tmpDisplayName);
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
                _item.setBucketName(_tmpBucketDisplayName);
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
                _item.setTrashed(_tmpIsRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setTrashTime(_tmpRecycledDate);
                final String _tmpRecycledPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycledPath = null;
                } else {
                    _tmpRecycledPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setTrashPath(_tmpRecycledPath);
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
                _item.setAdmin(_tmpMAdminArea);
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
                _item.setLastModified(_tmpDateModified);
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
            _statement.release();
        }
    }

    /**
     * Writes one FeaturedImageItem through the insertion adapter inside its own transaction.
     */
    @Override
    public void addFeaturedImage(final FeaturedImageItem featuredItem) {
        database.assertNotSuspendingTransaction();
        // The transaction is opened before the try, so endTransaction only runs once it has
        // actually begun.
        database.beginTransaction();
        try {
            // If this throws, the exception propagates after the rollback in the finally block.
            featuredImageItemInsertAdapter.insert(featuredItem);
            // This must be the last step inside the try. If the insert throws, it is skipped, and
            // endTransaction then rolls the insert back instead of committing it.
            database.setTransactionSuccessful();
        } finally {
            // Runs on both paths. It commits only if setTransactionSuccessful was reached, and
            // otherwise rolls back.
            database.endTransaction();
        }
    }

    /**
     * Passes the whole list to the deletion or update adapter inside one transaction. An empty
     * list commits without touching any row.
     */
    @Override
    public void deleteFeaturedImages(final List featuredList) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // All elements go through one adapter call inside one transaction, so a failure
            // partway leaves none of them applied. The list is raw, so the compiler does not check
            // its element type.
            featuredImageItemDeleteAdapter.handleMultiple(featuredList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns recycled VideoItem rows whose recycledDate is after cutoffTime, newest datetaken
     * first.
     */
    @Override
    public List<VideoItem> getTrashedVideosSince(final long cutoffTime) {
        // Same filter and order as the ImageItem recycled query, but read from VideoItem. A
        // cutoffTime of 1000 keeps recycledDate 1001 and drops 1000. The column mapping below must
        // stay in step with the VideoItem mapping in getFavoriteVideos.
        final String _sql = "SELECT * FROM VideoItem WHERE recycled != 0 AND recycledDate > ? ORDER BY datetaken DESC, _id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Binds cutoffTime to position 1, the only placeholder.
        _statement.bindLong(_argIndex, cutoffTime);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfUId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "_size");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "_data");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "private");
            final int _cursorIndexOfPrivatePath = CursorUtil.getColumnIndexOrThrow(_cursor, "privatePath");
            final int _cursorIndexOfRecycled = CursorUtil.getColumnIndexOrThrow(_cursor, "recycled");
            final int _cursorIndexOfRecycledDate = CursorUtil.getColumnIndexOrThrow(_cursor, "recycledDate");
            final int _cursorIndexOfRecycleBinPath = CursorUtil.getColumnIndexOrThrow(_cursor, "recycleBinPath");
            final int _cursorIndexOfMAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfMAdminArea = CursorUtil.getColumnIndexOrThrow(_cursor, "admin");
            final int _cursorIndexOfMLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfMThoroughfare = CursorUtil.getColumnIndexOrThrow(_cursor, "thoroughfare");
            final int _cursorIndexOfMCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final int _cursorIndexOfMClickTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "clickTimes");
            final int _cursorIndexOfMarkLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "label");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMediaYear = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaYear");
            final int _cursorIndexOfMediaMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaMonth");
            final int _cursorIndexOfMediaDay = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaDay");
            final int _cursorIndexOfMediaTimelineMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTimelineMonth");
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
                _item.setFileName(_tmpDisplayName);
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
                _item.setBucketName(_tmpBucketDisplayName);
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
                _item.setTrashed(_tmpIsRecycled);
                final long _tmpRecycledDate;
                _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
                _item.setTrashTime(_tmpRecycledDate);
                final String _tmpRecycledPath;
                if (_cursor.isNull(_cursorIndexOfRecycleBinPath)) {
                    _tmpRecycledPath = null;
                } else {
                    _tmpRecycledPath = _cursor.getString(_cursorIndexOfRecycleBinPath);
                }
                _item.setTrashPath(_tmpRecycledPath);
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
                _item.setAdmin(_tmpMAdminArea);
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
                _item.setLastModified(_tmpDateModified);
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
            _statement.release();
        }
    }
}
