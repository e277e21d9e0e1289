package gallery.selection

import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * A slot of the slot picker: its place, the video duration it asks for in ms (id), that duration
 * as text (date) and the item put in it, null while empty.
 */
class SelectionItem(val index: Int, val id: Long, val date: String) {
    var mediaItem: MediaItem? = null
}
