package handler

import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * One step of a media sync: fills in what the MediaStore does not give. Returns true when it
 * changed the item. With force update set, items are handled again even if already filled.
 */
abstract class MediaHandler {
    protected var force = false

    fun setForceUpdate(force: Boolean) {
        this.force = force
    }

    abstract fun handle(item: MediaItem): Boolean
}
