package albumdata

import com.fenvaro.photos.gallery.data.bean.AlbumItem

/**
 * The albums an album screen shows: count is how many of them are folders the user can select,
 * position the index of the recent or camera album.
 */
class AlbumData(var count: Int = 0, val albumItems: List<AlbumItem> = emptyList(), var position: Int = 0) {
    val totalCount: Int
        get() = count
}
