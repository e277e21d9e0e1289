package app.progress

import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * Mutable holder of a gallery list: the items shown (media with their date headers) and the media
 * alone. Counts start at zero, and both lists start empty.
 */
data class MediaData(
    var imageCount: Int = 0,
    var videoCount: Int = 0,
    var result: List<BaseItem> = ArrayList(),
    val mediaList: List<MediaItem> = ArrayList()
)
