package image

import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.bean.MediaItem
import util.MediaTypes
import java.io.File

/** Empties the recycle bin of the photos that have been in it longer than 15 days. */
open class ImageFeatureTask(protected val dao: MediaDao) {
    protected open fun expired(limit: Long): List<MediaItem> = dao.getTrashedImagesBefore(limit)

    protected open fun delete(items: List<MediaItem>) = dao.deleteImageList(items.filterIsInstance<com.fenvaro.photos.gallery.data.bean.ImageItem>())

    fun run() {
        val items = expired(MediaTypes.getQueryLimit(15))
        if (items.isEmpty()) return
        items.forEach { item -> item.trashPath?.let { File(it).delete() } }
        delete(items)
    }
}
