package com.fenvaro.photos.gallery.data.processor.album

import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.bean.MediaItem
import java.io.File

/**
 * The media of an album the user made: the files of its folder that the index holds (media type
 * 2 photos, 4 videos, any other both), newest first.
 */
class CustomAlbumProcessor(private val dao: MediaDao) {
    fun getMedia(path: String, mediaType: Int): MutableList<MediaItem> {
        val items = ArrayList<MediaItem>()
        if (mediaType != 4) items.addAll(dao.getVisibleImages())
        if (mediaType != 2) items.addAll(dao.getVisibleVideos())
        return items.filter { it.path?.let { p -> File(p).parent } == path }
            .sortedWith(MediaItem.defaultComparator()).toMutableList()
    }
}
