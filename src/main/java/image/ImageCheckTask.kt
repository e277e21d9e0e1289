/*
 * Queries only the id column of the collection and keeps the result as a set. Stored rows whose
 * media id is missing from that set are deleted and handed back to the caller. The collection, the
 * stored list and the delete step are open, so a subclass can run the same check on another kind
 * of media.
 */
package image

import android.content.ContentResolver
import android.provider.MediaStore
import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import utils.GalleryInitializer

/**
 * Finds the stored images that the MediaStore no longer has (deleted by another app), drops
 * their rows and adds them to the given list.
 */
open class ImageCheckTask(protected val dao: MediaDao) {
    protected open val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    protected open fun stored(): List<MediaItem> = dao.getVisibleImages()

    protected open fun delete(items: List<MediaItem>) = dao.deleteImages(items.filterIsInstance<ImageItem>())

    private fun existingIds(resolver: ContentResolver): Set<Int>? =
        resolver.query(collection, arrayOf(MediaStore.MediaColumns._ID), null, null, null)?.use { cursor ->
            val ids = HashSet<Int>()
            while (cursor.moveToNext()) ids.add(cursor.getInt(0))
            ids
        }

    fun collectRemoved(removed: MutableList<MediaItem>) {
        // A null cursor returns before anything is compared, so a failed query deletes no rows.
        val ids = existingIds(GalleryInitializer.context.contentResolver) ?: return
        val gone = stored().filter { it.mediaId !in ids }
        if (gone.isEmpty()) return
        delete(gone)
        removed.addAll(gone)
    }
}
