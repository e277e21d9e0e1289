package app.gallery.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.bean.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import gallery.model.TopAlbum;

// Room data access implementation for images, videos, top albums and featured videos.
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDaoImpl implements MediaDao {
  // Every transaction and every read in this class runs on this one database. The adapters below
  // write through it, so their work joins the transaction opened around them.
  public final RoomDatabase __db;

  // Only addImage uses this adapter.
  public final EntityInsertionAdapter __insertionAdapterOfImageItem;

  public final EntityInsertionAdapter __insertionAdapterOfVideoItem;

  // Only setFilter uses this adapter.
  public final EntityInsertionAdapter __insertionAdapterOfTopAlbum;

  // setRecentImages uses this adapter and matches VideoItem rows by primary key.
  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfVideoItem;

  // setFeaturedVideos uses this adapter for lists, while addFeaturedVideo uses the _1 adapter
  // below for a single item.
  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfFeaturedVideoItem;

  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfFeaturedVideoItem_1;

  // setAllVideos uses this adapter and matches rows by primary key.
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfVideoItem;

  // setFavoriteImages uses this adapter and matches rows by primary key.
  public final EntityDeletionOrUpdateAdapter __updateAdapterOfImageItem;

  // setAllImages uses this adapter and matches rows by primary key.
  public final EntityDeletionOrUpdateAdapter __deletionAdapterOfImageItem;

  // This returns the shared immutable empty list. Any attempt to add to or remove from it throws
  // UnsupportedOperationException, so callers that need a list to fill must make their own.
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  // This passes the whole list to the ImageItem deletion adapter inside one transaction. Either
  // every matching row is removed or, if any step throws, none is. Items whose key has no row are
  // skipped silently, and an empty list commits an empty transaction.
  @Override
  public void setAllImages(List<ImageItem> images) {
    // This fails fast when the calling thread is inside a suspending Room transaction, where
    // opening a blocking transaction could deadlock. The same check comes first in every method of
    // this class.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfImageItem.handleMultiple(images);
      // The transaction is marked successful only after the adapter returns. An exception skips
      // this line, and endTransaction below then rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      // This sits in finally so the transaction is always ended, even on failure. Leaving it open
      // would keep the database locked to this thread.
      __db.endTransaction();
    }
  }

  // This counts VideoItem rows whose private flag is nonzero. SQLite table names are
  // case-insensitive, so the lowercase videoitem names the same table that the other queries call
  // VideoItem.
  @Override
  public int getImageCount() {
    final String _sql = "SELECT  COUNT(*) FROM videoitem WHERE private != 0";
    // The second argument is the number of ? placeholders in the SQL: 0 here, and 1 where a value
    // is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = p1.b_2.e(__db, _statement, false, null);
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

  // This updates existing VideoItem rows by primary key in one transaction. Nothing is inserted:
  // an item whose key has no row changes nothing, and an empty list commits an empty transaction.
  @Override
  public void setAllVideos(List<VideoItem> videos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfVideoItem.handleMultiple(videos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // This updates existing ImageItem rows by primary key in one transaction. It writes every column
  // the update adapter maps, not only the favorite flag. Items whose key has no row are skipped
  // without error.
  @Override
  public void setFavoriteImages(List<ImageItem> favoriteImages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfImageItem.handleMultiple(favoriteImages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // This returns ImageItem rows that have an address and whose private and recycled values are
  // both 0. A row with NULL in private or recycled fails the == 0 test and is left out.
  @Override
  public List<ImageItem> getFavoriteImages() {
    final String _sql = "SELECT * FROM ImageItem WHERE address IS NOT NULL AND private == 0 AND recycled == 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = p1.b_2.e(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop, so the row mapping does not
      // depend on the order of columns in the table.
      final int _cursorIndexOfOrientation = p1.a_2.e(_cursor, "orientation");
      final int _cursorIndexOfId_ = p1.a_2.e(_cursor, "_id");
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
      final int _cursorIndexOfPrivate = p1.a_2.e(_cursor, "private");
      final int _cursorIndexOfPrivatePath = p1.a_2.e(_cursor, "privatePath");
      final int _cursorIndexOfRecycled = p1.a_2.e(_cursor, "recycled");
      final int _cursorIndexOfRecycledDate = p1.a_2.e(_cursor, "recycledDate");
      final int _cursorIndexOfRecyclePath = p1.a_2.e(_cursor, "recycleBinPath");
      final int _cursorIndexOfAddress = p1.a_2.e(_cursor, "address");
      final int _cursorIndexOfAdmin = p1.a_2.e(_cursor, "admin");
      final int _cursorIndexOfLocality = p1.a_2.e(_cursor, "locality");
      final int _cursorIndexOfThoroughfare = p1.a_2.e(_cursor, "thoroughfare");
      final int _cursorIndexOfCountryName = p1.a_2.e(_cursor, "countryName");
      final int _cursorIndexOfClickTimes = p1.a_2.e(_cursor, "clickTimes");
      final int _cursorIndexOfLabel = p1.a_2.e(_cursor, "label");
      final int _cursorIndexOfDatetaken = p1.a_2.e(_cursor, "datetaken");
      final int _cursorIndexOfDateAdded = p1.a_2.e(_cursor, "date_added");
      final int _cursorIndexOfDateModified = p1.a_2.e(_cursor, "date_modified");
      final int _cursorIndexOfMediaYear = p1.a_2.e(_cursor, "mediaYear");
      final int _cursorIndexOfMediaMonth = p1.a_2.e(_cursor, "mediaMonth");
      final int _cursorIndexOfMediaDay = p1.a_2.e(_cursor, "mediaDay");
      final int _cursorIndexOfMediaTimelineMonth = p1.a_2.e(_cursor, "mediaTimelineMonth");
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
        _item.U1(_tmpOrientation);
        final String _tmpTitle;
        // Text columns are checked with isNull, so a SQL NULL reaches the item as null instead of
        // depending on what getString returns for it.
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
        // _size is read with getInt, so only values within int range reach the item unchanged.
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
        // Flags are stored as integers, and any nonzero value maps to true. For example, 1 and 2
        // both give true, and only 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp != 0;
        _item.O0(_tmpFavorite);
        final boolean _tmpPrivate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPrivate);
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
        _tmpRecycled = _tmp_2 != 0;
        _item.e1(_tmpRecycled);
        final long _tmpRecycledDate;
        // recycledDate is passed on as read. getImageCountSince compares against this same column.
        _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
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
        _tmpDateTaken = _cursor.getLong(_cursorIndexOfDatetaken);
        _item.u(_tmpDateTaken);
        final long _tmpDateAdded;
        _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        _item.s(_tmpDateAdded);
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        _item.t(_tmpDateModified);
        final String _tmpMediaYear;
        if (_cursor.isNull(_cursorIndexOfMediaYear)) {
          _tmpMediaYear = null;
        } else {
          _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
        }
        _item.y(_tmpMediaYear);
        final String _tmpMediaMonth;
        if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
          _tmpMediaMonth = null;
        } else {
          _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
        }
        _item.w(_tmpMediaMonth);
        final String _tmpMediaDay;
        if (_cursor.isNull(_cursorIndexOfMediaDay)) {
          _tmpMediaDay = null;
        } else {
          _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
        }
        _item.v(_tmpMediaDay);
        final String _tmpMediaTimelineMonth;
        if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
          _tmpMediaTimelineMonth = null;
        } else {
          _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
        }
        _item.x(_tmpMediaTimelineMonth);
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
  public List<VideoItem> getRecentImages() {
    final String _sql = "SELECT * FROM VideoItem WHERE latitude != 0.0 AND longitude !=0.0 AND address IS NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = p1.b_2.e(__db, _statement, false, null);
    try {
      // duration and resolution are read only for VideoItem. The other columns follow the same
      // mapping as the ImageItem query.
      final int _cursorIndexOfDuration = p1.a_2.e(_cursor, "duration");
      final int _cursorIndexOfResolution = p1.a_2.e(_cursor, "resolution");
      final int _cursorIndexOfId_ = p1.a_2.e(_cursor, "_id");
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
      final int _cursorIndexOfPrivate = p1.a_2.e(_cursor, "private");
      final int _cursorIndexOfPrivatePath = p1.a_2.e(_cursor, "privatePath");
      final int _cursorIndexOfRecycled = p1.a_2.e(_cursor, "recycled");
      final int _cursorIndexOfRecycledDate = p1.a_2.e(_cursor, "recycledDate");
      final int _cursorIndexOfRecyclePath = p1.a_2.e(_cursor, "recycleBinPath");
      final int _cursorIndexOfAddress = p1.a_2.e(_cursor, "address");
      final int _cursorIndexOfAdmin = p1.a_2.e(_cursor, "admin");
      final int _cursorIndexOfLocality = p1.a_2.e(_cursor, "locality");
      final int _cursorIndexOfThoroughfare = p1.a_2.e(_cursor, "thoroughfare");
      final int _cursorIndexOfCountryName = p1.a_2.e(_cursor, "countryName");
      final int _cursorIndexOfClickTimes = p1.a_2.e(_cursor, "clickTimes");
      final int _cursorIndexOfLabel = p1.a_2.e(_cursor, "label");
      final int _cursorIndexOfDatetaken = p1.a_2.e(_cursor, "datetaken");
      final int _cursorIndexOfDateAdded = p1.a_2.e(_cursor, "date_added");
      final int _cursorIndexOfDateModified = p1.a_2.e(_cursor, "date_modified");
      final int _cursorIndexOfMediaYear = p1.a_2.e(_cursor, "mediaYear");
      final int _cursorIndexOfMediaMonth = p1.a_2.e(_cursor, "mediaMonth");
      final int _cursorIndexOfMediaDay = p1.a_2.e(_cursor, "mediaDay");
      final int _cursorIndexOfMediaTimelineMonth = p1.a_2.e(_cursor, "mediaTimelineMonth");
      final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoItem _item;
        final int _tmpId_;
        _tmpId_ = _cursor.getInt(_cursorIndexOfId_);
        // VideoItem also takes _id in its constructor, so the id is read before any other column.
        _item = new VideoItem(_tmpId_);
        final long _tmpDuration;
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
        _tmpRecycled = _tmp_2 != 0;
        _item.e1(_tmpRecycled);
        final long _tmpRecycledDate;
        _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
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
        _tmpDateTaken = _cursor.getLong(_cursorIndexOfDatetaken);
        _item.u(_tmpDateTaken);
        final long _tmpDateAdded;
        _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        _item.s(_tmpDateAdded);
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        _item.t(_tmpDateModified);
        final String _tmpMediaYear;
        if (_cursor.isNull(_cursorIndexOfMediaYear)) {
          _tmpMediaYear = null;
        } else {
          _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
        }
        _item.y(_tmpMediaYear);
        final String _tmpMediaMonth;
        if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
          _tmpMediaMonth = null;
        } else {
          _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
        }
        _item.w(_tmpMediaMonth);
        final String _tmpMediaDay;
        if (_cursor.isNull(_cursorIndexOfMediaDay)) {
          _tmpMediaDay = null;
        } else {
          _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
        }
        _item.v(_tmpMediaDay);
        final String _tmpMediaTimelineMonth;
        if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
          _tmpMediaTimelineMonth = null;
        } else {
          _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
        }
        _item.x(_tmpMediaTimelineMonth);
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
  public int getImageCountSince(long date) {
    final String _sql = "SELECT COUNT(*) FROM VideoItem WHERE recycled != 0 AND recycledDate > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind indices start at 1, matching the single ? in the SQL.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = p1.b_2.e(__db, _statement, false, null);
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

  // This deletes the given VideoItem rows by primary key in one transaction. Keys with no stored
  // row are skipped without error, and a failure part way through rolls back every deletion in the
  // list.
  @Override
  public void setRecentImages(List<VideoItem> recentImages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVideoItem.handleMultiple(recentImages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // This returns every TopAlbum row in ascending bucket_id order. Rows that share a bucket_id have
  // no defined order relative to each other. An empty table gives an empty list.
  @Override
  public List<TopAlbum> getAllVideos() {
    final String _sql = "SELECT * FROM TopAlbum ORDER BY bucket_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = p1.b_2.e(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBucketId = p1.a_2.e(_cursor, "bucket_id");
      final int _cursorIndexOfData = p1.a_2.e(_cursor, "_data");
      final int _cursorIndexOfAddTime = p1.a_2.e(_cursor, "add_time");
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
  public void setFilter(TopAlbum topAlbum) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTopAlbum.insert(topAlbum);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // This looks up the TopAlbum for one bucket_id and returns null when no row matches, so callers
  // must check for null. There is no ORDER BY, so if several rows share the id, only whichever one
  // the cursor yields first is returned.
  @Override
  public TopAlbum getFilter(int filterBucketId) {
    final String _sql = "SELECT * FROM TopAlbum WHERE bucket_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding, so every int value, including negative ones, is
    // matched exactly.
    _statement.bindLong(_argIndex, filterBucketId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = p1.b_2.e(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBucketId = p1.a_2.e(_cursor, "bucket_id");
      final int _cursorIndexOfData = p1.a_2.e(_cursor, "_data");
      final int _cursorIndexOfAddTime = p1.a_2.e(_cursor, "add_time");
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
  // private and recycled both equal to 0. Together with getRecentImages it splits geotagged rows
  // on whether address is NULL. Only this query drops private and recycled rows.
  @Override
  public List<VideoItem> getFeaturedImages() {
    final String _sql = "SELECT * FROM VideoItem WHERE latitude != 0.0 AND longitude !=0.0 AND address IS NOT NULL AND private == 0 AND recycled == 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = p1.b_2.e(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDuration = p1.a_2.e(_cursor, "duration");
      final int _cursorIndexOfResolution = p1.a_2.e(_cursor, "resolution");
      final int _cursorIndexOfId_ = p1.a_2.e(_cursor, "_id");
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
      final int _cursorIndexOfPrivate = p1.a_2.e(_cursor, "private");
      final int _cursorIndexOfPrivatePath = p1.a_2.e(_cursor, "privatePath");
      final int _cursorIndexOfRecycled = p1.a_2.e(_cursor, "recycled");
      final int _cursorIndexOfRecycledDate = p1.a_2.e(_cursor, "recycledDate");
      final int _cursorIndexOfRecyclePath = p1.a_2.e(_cursor, "recycleBinPath");
      final int _cursorIndexOfAddress = p1.a_2.e(_cursor, "address");
      final int _cursorIndexOfAdmin = p1.a_2.e(_cursor, "admin");
      final int _cursorIndexOfLocality = p1.a_2.e(_cursor, "locality");
      final int _cursorIndexOfThoroughfare = p1.a_2.e(_cursor, "thoroughfare");
      final int _cursorIndexOfCountryName = p1.a_2.e(_cursor, "countryName");
      final int _cursorIndexOfClickTimes = p1.a_2.e(_cursor, "clickTimes");
      final int _cursorIndexOfLabel = p1.a_2.e(_cursor, "label");
      final int _cursorIndexOfDatetaken = p1.a_2.e(_cursor, "datetaken");
      final int _cursorIndexOfDateAdded = p1.a_2.e(_cursor, "date_added");
      final int _cursorIndexOfDateModified = p1.a_2.e(_cursor, "date_modified");
      final int _cursorIndexOfMediaYear = p1.a_2.e(_cursor, "mediaYear");
      final int _cursorIndexOfMediaMonth = p1.a_2.e(_cursor, "mediaMonth");
      final int _cursorIndexOfMediaDay = p1.a_2.e(_cursor, "mediaDay");
      final int _cursorIndexOfMediaTimelineMonth = p1.a_2.e(_cursor, "mediaTimelineMonth");
      final List<VideoItem> _result = new ArrayList<VideoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VideoItem _item;
        final int _tmpId_;
        _tmpId_ = _cursor.getInt(_cursorIndexOfId_);
        _item = new VideoItem(_tmpId_);
        final long _tmpDuration;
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
        _tmpRecycled = _tmp_2 != 0;
        _item.e1(_tmpRecycled);
        final long _tmpRecycledDate;
        _tmpRecycledDate = _cursor.getLong(_cursorIndexOfRecycledDate);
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
        _tmpDateTaken = _cursor.getLong(_cursorIndexOfDatetaken);
        _item.u(_tmpDateTaken);
        final long _tmpDateAdded;
        _tmpDateAdded = _cursor.getLong(_cursorIndexOfDateAdded);
        _item.s(_tmpDateAdded);
        final long _tmpDateModified;
        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
        _item.t(_tmpDateModified);
        final String _tmpMediaYear;
        if (_cursor.isNull(_cursorIndexOfMediaYear)) {
          _tmpMediaYear = null;
        } else {
          _tmpMediaYear = _cursor.getString(_cursorIndexOfMediaYear);
        }
        _item.y(_tmpMediaYear);
        final String _tmpMediaMonth;
        if (_cursor.isNull(_cursorIndexOfMediaMonth)) {
          _tmpMediaMonth = null;
        } else {
          _tmpMediaMonth = _cursor.getString(_cursorIndexOfMediaMonth);
        }
        _item.w(_tmpMediaMonth);
        final String _tmpMediaDay;
        if (_cursor.isNull(_cursorIndexOfMediaDay)) {
          _tmpMediaDay = null;
        } else {
          _tmpMediaDay = _cursor.getString(_cursorIndexOfMediaDay);
        }
        _item.v(_tmpMediaDay);
        final String _tmpMediaTimelineMonth;
        if (_cursor.isNull(_cursorIndexOfMediaTimelineMonth)) {
          _tmpMediaTimelineMonth = null;
        } else {
          _tmpMediaTimelineMonth = _cursor.getString(_cursorIndexOfMediaTimelineMonth);
        }
        _item.x(_tmpMediaTimelineMonth);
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
  public void addFeaturedVideo(FeaturedVideoItem image) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFeaturedVideoItem_1.handle(image);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list goes through __deletionAdapterOfFeaturedVideoItem in one transaction, so a
  // failure on any item undoes the work done for the earlier ones.
  @Override
  public void setFeaturedVideos(List<FeaturedVideoItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFeaturedVideoItem.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // This inserts one ImageItem in its own transaction. A duplicate key is handled by the conflict
  // rule of __insertionAdapterOfImageItem, and an exception there leaves the table unchanged.
  @Override
  public void addImage(ImageItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
