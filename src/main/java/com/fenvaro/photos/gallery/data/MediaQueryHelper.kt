/*
 * Reads photos and videos from MediaStore in two ways. For the live library, a query*Cursor method
 * opens a cursor and read*Items turns it into a sorted list. For the trash, load* opens its own
 * trashed-only cursor, drops expired entries and fills extra fields from MediaTimeHelper. Every
 * query method catches exceptions and returns null instead of throwing, so callers must check the
 * cursor before passing it to read*Items, which needs a non-null one. Images and videos go through
 * the same steps with their own item classes and content URIs.
 */
package com.fenvaro.photos.gallery.data

import android.content.ContentResolver
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import helper.MediaTimeHelper
import java.util.Collections

object MediaQueryHelper {

    /**
     * Newest first by date taken; rows with the same date fall back to descending _id, so their
     * order is fixed.
     */
    fun queryImageCursor(contentResolver: ContentResolver): Cursor? {
        var cursor: Cursor? = null

        try {
            cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ImageItem.columns(),
                null,
                null,
                "datetaken DESC, _id DESC"
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // Null when the query threw; ContentResolver.query can also return null by itself.
        return cursor
    }

    /**
     * Reads the cursor from its current position onward, so a cursor already at its end yields an
     * empty list; rows for which ImageItem.fromCursor returns null are left out.
     */
    fun readImageItems(cursor: Cursor): List<ImageItem> {
        val items = mutableListOf<ImageItem>()

        while (cursor.moveToNext()) {
            ImageItem.fromCursor(cursor)?.let { imageItem ->
                items.add(imageItem)
            }
        }

        MediaItem.reset()

        // The result follows MediaItem.defaultComparator rather than the SQL sort order of the
        // cursor.
        Collections.sort(items, MediaItem.defaultComparator())

        return items
    }

    /**
     * Uses the Bundle form of query because the trash filter is a query argument: MATCH_ONLY
     * returns only trashed items, and no sort order is given.
     */
    fun queryTrashedImageCursor(contentResolver: ContentResolver): Cursor? {
        val bundle = Bundle()
        bundle.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY)

        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ImageItem.columns(),
                bundle,
                null
            )
        } catch (e: Exception) {
            Log.i("getTrashedImage", "Exception " + e.message)
        }
        return cursor
    }

    /**
     * Builds the trash list. When includeExtras is true, locationMode picks the extras: 0 sets
     * visible, 1 sets latitude and longitude, and any other value (the default 2) sets neither.
     * The mime type is looked up by originalId for every item that is kept.
     */
    fun loadImages(
        contentResolver: ContentResolver,
        includeExtras: Boolean = false,
        locationMode: Int = 2
    ): List<ImageItem> {
        val images = mutableListOf<ImageItem>()

        val cursor = queryTrashedImageCursor(contentResolver)
        // A null cursor from a failed query ends the loop at once and gives an empty list.
        while (cursor?.moveToNext() == true) {

            // Rows that fromCursor cannot turn into an item are skipped without ending the loop.
            val image = ImageItem.fromCursor(cursor, true) ?: continue

            // items whose remaining trash time is negative are skipped
            val remainingTime = image.trashTime - System.currentTimeMillis()
            // Only the sign returned by MediaTimeHelper.compare decides. With trashTime 5000 ms
            // ahead of now, remainingTime is 5000; an item whose trashTime is already past gives a
            // negative remainder.
            val remainingSign = MediaTimeHelper.compare(remainingTime)
            if (remainingSign < 0) {
                continue
            }

            if (includeExtras) {
                when (locationMode) {
                    0 -> {
                        val visible = MediaTimeHelper.getVisible(image.originalId)
                        image.visible = visible
                    }
                    1 -> {
                        val latitude = MediaTimeHelper.getLatitude(image.originalId)
                        image.latitude = latitude
                        val longitude = MediaTimeHelper.getLongitude(image.originalId)
                        image.longitude = longitude
                    }
                }
            }

            val mimeType = MediaTimeHelper.getMimeType(image.originalId)
            image.mimeType = mimeType
            images.add(image)
        }

        return images
    }

    /**
     * Same trashed-only query as for images, against the video URI and the VideoItem columns.
     */
    fun queryTrashedVideoCursor(contentResolver: ContentResolver): Cursor? {
        val bundle = Bundle()
        bundle.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY)

        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VideoItem.columns(),
                bundle,
                null
            )
        } catch (e: Exception) {
            Log.i("getTrashedVideo", "Exception " + e.message)
        }
        return cursor
    }

    /**
     * Does the same steps as loadImages for videos, with the same locationMode choices and the
     * same handling of a null cursor.
     */
    fun loadVideos(
        contentResolver: ContentResolver,
        includeExtras: Boolean = false,
        locationMode: Int = 2
    ): List<VideoItem> {
        val videos = mutableListOf<VideoItem>()
        val cursor = queryTrashedVideoCursor(contentResolver)
        while (cursor?.moveToNext() == true) {

            val video = VideoItem.fromCursor(cursor, true) ?: continue

            // items whose remaining trash time is negative are skipped
            val remainingTime = video.trashTime - System.currentTimeMillis()
            val remainingSign = MediaTimeHelper.compare(remainingTime)
            if (remainingSign < 0) {
                continue
            }

            if (includeExtras) {
                when (locationMode) {
                    0 -> {
                        val visible = MediaTimeHelper.getVisible(video.originalId)
                        video.visible = visible
                    }
                    1 -> {
                        val latitude = MediaTimeHelper.getLatitude(video.originalId)
                        video.latitude = latitude
                        val longitude = MediaTimeHelper.getLongitude(video.originalId)
                        video.longitude = longitude
                    }
                }
            }

            val mimeType = MediaTimeHelper.getMimeType(video.originalId)
            video.mimeType = mimeType

            videos.add(video)
        }

        return videos
    }

    /**
     * Video counterpart of queryImageCursor, with the same sort and the same null result on
     * failure.
     */
    fun queryVideoCursor(contentResolver: ContentResolver): Cursor? {
        var cursor: Cursor? = null

        try {
            cursor = contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VideoItem.columns(),
                null,
                null,
                "datetaken DESC, _id DESC"
            )
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        return cursor
    }

    /**
     * Same steps as readImageItems, reading VideoItem rows.
     */
    fun readVideoItems(cursor: Cursor): List<VideoItem> {
        val items = mutableListOf<VideoItem>()

        while (cursor.moveToNext()) {
            VideoItem.fromCursor(cursor)?.let { videoItem ->
                items.add(videoItem)
            }
        }

        MediaItem.reset()

        Collections.sort(items, MediaItem.defaultComparator())

        return items
    }
}
