package gallery.model

import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * One search hit: the media found for the keyword under one title (a folder or name, type 0 and
 * 2; a place, type 1; all of them merged, type -1), with its counts.
 */
class SearchResult(
    var keyword: String? = null,
    var title: String? = null,
    var type: Int = 0
) {
    val items: MutableList<MediaItem> = ArrayList()
    var totalCount = 0
    var imageCount = 0
    var videoCount = 0
}
