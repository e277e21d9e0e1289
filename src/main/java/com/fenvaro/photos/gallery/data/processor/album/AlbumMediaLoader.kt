/*
 * Builds the list of cached images and videos for one album directory, looked up in the MediaDao
 * by a bucket id derived from the path. Cached rows whose file is gone are split off while the
 * list is built and then deleted from the DAO in batches. The surviving items are sorted with
 * MediaItem's default comparator.
 */
package com.fenvaro.photos.gallery.data.processor.album

import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.bean.CacheImageItem
import com.fenvaro.photos.gallery.data.bean.CacheVideoItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.io.File
import java.util.Locale

class AlbumMediaLoader(private val mDao: MediaDao) {

    /**
     * type picks what to load: 2 for images, 4 for videos, 1 for both. Any other value, or a path
     * that is not an existing directory, yields an empty list without querying or deleting
     * anything.
     */
    fun loadAlbumItems(albumPath: String, type: Int): MutableList<MediaItem> {
        val mediaList = ArrayList<MediaItem>()
        var images: List<CacheImageItem> = emptyList()
        var videos: List<CacheVideoItem> = emptyList()
        val file = File(albumPath)
        if (file.exists() && file.isDirectory) {
            // Lowercasing with Locale.ROOT makes the id ignore case and the device locale, so
            // "/Sdcard/DCIM" and "/sdcard/dcim" give the same bucket.
            val bucketId = albumPath.lowercase(Locale.ROOT).hashCode()
            when (type) {
                2 -> {
                    images = mDao.getCachedImagesByBucket(bucketId)
                }
                4 -> {
                    videos = mDao.getCachedVideosByBucket(bucketId)
                }
                1 -> {
                    images = mDao.getCachedImagesByBucket(bucketId)
                    videos = mDao.getCachedVideosByBucket(bucketId)
                }
                else -> {

                }
            }
        }
        // Items whose file no longer exists are removed from the cache
        val invalidImages = ArrayList<ImageItem>()
        images.forEach {
            // Rows with a null path are neither returned nor deleted.
            it.path?.let { path ->
                if (File(path).exists()) {
                    mediaList.add(it)
                } else invalidImages.add(it)
            }
        }
        val invalidVideos = ArrayList<VideoItem>()
        videos.forEach {
            it.path?.let { path ->
                if (File(path).exists()) {
                    mediaList.add(it)
                } else invalidVideos.add(it)
            }
        }
        if (invalidImages.isNotEmpty()) {
            mDao.deleteImages(invalidImages)
        }
        if (invalidVideos.isNotEmpty()) {
            mDao.deleteVideos(invalidVideos)
        }
        mediaList.sortWith(MediaItem.defaultComparator())
        return mediaList
    }
}
