package app.gallery.dao;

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
                statement.bindLong(2, item.getId());
                // Each nullable String takes the null branch because bindString does not accept
                // null. The null branch stores SQL NULL, so an absent title and an empty title
                // stay distinct.
                if (item.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getTitle());
                }
                if (item.getDisplayName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getDisplayName());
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
                statement.bindLong(17, (long) (item.isRecycled() ? 1 : 0));
                // recycledDate is bound as a plain long even when recycled is false. Readers
                // should check the recycled flag rather than the date.
                statement.bindLong(18, item.getRecycledDate());
                if (item.getRecycleBinPath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getRecycleBinPath());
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
                statement.bindLong(29, item.getDateModified());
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
                statement.bindLong(3, item.getId());
                if (item.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getTitle());
                }
                if (item.getDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getDisplayName());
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
                statement.bindLong(18, (long) (item.isRecycled() ? 1 : 0));
                statement.bindLong(19, item.getRecycledDate());
                if (item.getRecycleBinPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getRecycleBinPath());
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
                statement.bindLong(30, item.getDateModified());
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
                statement.bindLong(3, item.getId());
                if (item.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getTitle());
                }
                if (item.getDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getDisplayName());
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
                statement.bindLong(18, (long) (item.isRecycled() ? 1 : 0));
                statement.bindLong(19, item.getRecycledDate());
                if (item.getRecycleBinPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getRecycleBinPath());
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
                statement.bindLong(30, item.getDateModified());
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
                statement.bindLong(4, item.getId());
                if (item.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getTitle());
                }
                if (item.getDisplayName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getDisplayName());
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
                statement.bindLong(19, (long) (item.isRecycled() ? 1 : 0));
                statement.bindLong(20, item.getRecycledDate());
                if (item.getRecycleBinPath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, item.getRecycleBinPath());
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
                statement.bindLong(31, item.getDateModified());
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
                statement.bindLong(2, item.getId());
                if (item.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getTitle());
                }
                if (item.getDisplayName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getDisplayName());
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
                statement.bindLong(17, (long) (item.isRecycled() ? 1 : 0));
                statement.bindLong(18, item.getRecycledDate());
                if (item.getRecycleBinPath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getRecycleBinPath());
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
                statement.bindLong(29, item.getDateModified());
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
                statement.bindLong(3, item.getId());
                if (item.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getTitle());
                }
                if (item.getDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getDisplayName());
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
                statement.bindLong(18, (long) (item.isRecycled() ? 1 : 0));
                statement.bindLong(19, item.getRecycledDate());
                if (item.getRecycleBinPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getRecycleBinPath());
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
                statement.bindLong(30, item.getDateModified());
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
                statement.bindLong(1, item.getId());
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
                statement.bindLong(1, item.getId());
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
                statement.bindLong(1, item.getId());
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
                statement.bindLong(1, item.getId());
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
                statement.bindLong(1, item.getId());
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
                statement.bindLong(1, item.getId());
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
                // clause, from the same getId() value. The SET therefore rewrites the key to
                // itself and never moves a row. An update can only change the other columns of the
                // row whose id the item already has.
                statement.bindLong(2, item.getId());
                if (item.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, item.getTitle());
                }
                if (item.getDisplayName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getDisplayName());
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
                statement.bindLong(17, (long) (item.isRecycled() ? 1 : 0));
                statement.bindLong(18, item.getRecycledDate());
                if (item.getRecycleBinPath() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, item.getRecycleBinPath());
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
                statement.bindLong(29, item.getDateModified());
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
                statement.bindLong(34, item.getId());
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
                statement.bindLong(3, item.getId());
                if (item.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getTitle());
                }
                if (item.getDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getDisplayName());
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
                statement.bindLong(18, (long) (item.isRecycled() ? 1 : 0));
                statement.bindLong(19, item.getRecycledDate());
                if (item.getRecycleBinPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getRecycleBinPath());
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
                statement.bindLong(30, item.getDateModified());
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
                statement.bindLong(35, item.getId());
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
                statement.bindLong(3, item.getId());
                if (item.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, item.getTitle());
                }
                if (item.getDisplayName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getDisplayName());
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
                statement.bindLong(18, (long) (item.isRecycled() ? 1 : 0));
                statement.bindLong(19, item.getRecycledDate());
                if (item.getRecycleBinPath() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, item.getRecycleBinPath());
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
                statement.bindLong(30, item.getDateModified());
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
                statement.bindLong(35, item.getId());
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
                statement.bindLong(4, item.getId());
                if (item.getTitle() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, item.getTitle());
                }
                if (item.getDisplayName() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, item.getDisplayName());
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
                statement.bindLong(19, (long) (item.isRecycled() ? 1 : 0));
                statement.bindLong(20, item.getRecycledDate());
                if (item.getRecycleBinPath() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, item.getRecycleBinPath());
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
                statement.bindLong(31, item.getDateModified());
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
                statement.bindLong(36, item.getId());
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
}
