package image

import android.content.ContentResolver
import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.MediaQueryHelper
import com.fenvaro.photos.gallery.data.bean.MediaItem
import handler.ImageFeatureHandler
import handler.MediaHandler
import utils.GalleryInitializer

/**
 * Brings the stored images in step with the MediaStore: each new or changed image runs through the
 * handlers (in the order they were added) and is written to the database.
 */
open class ImageSyncTask(protected val dao: MediaDao) {
    private val handlers = ArrayList<MediaHandler>()
    private var forceUpdate = false

    fun addHandler(handler: MediaHandler) {
        if (handler is ImageFeatureHandler) handler.useDao(dao)
        handlers.add(handler)
    }

    fun setForceUpdate(force: Boolean) {
        forceUpdate = force
    }

    protected open fun scan(resolver: ContentResolver): List<MediaItem> =
        MediaQueryHelper.queryImageCursor(resolver)?.use { MediaQueryHelper.readImageItems(it) } ?: emptyList()

    /** The stored rows the MediaStore shows: neither private nor in the recycle bin. */
    protected open fun stored(): List<MediaItem> = dao.getVisibleImages()

    protected open fun save(items: List<MediaItem>) = dao.addImages(items.filterIsInstance<com.fenvaro.photos.gallery.data.bean.ImageItem>())

    fun run() {
        val known = stored().associateBy { it.mediaId }
        val changed = scan(GalleryInitializer.context.contentResolver).filter {
            forceUpdate || known[it.mediaId]?.lastModified != it.lastModified
        }
        changed.forEach { item -> handlers.forEach { it.handle(item) } }
        if (changed.isNotEmpty()) save(changed)
        forceUpdate = false
    }
}
