/*
 * Renames one media file. It resolves the item's plain and featured records and updates the
 * provider row's display name, plus the data path outside scoped storage. On success it renames
 * the file on disk and rewrites both DAO records. The returned copy is null if nothing was
 * renamed.
 */
package app.media.task

import android.content.ContentResolver
import android.content.ContentValues
import android.provider.MediaStore
import android.util.Log
import app.gallery.dao.MediaDao
import utils.StorageConfig
import com.fenvaro.photos.gallery.data.MediaStoreObserver
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.io.File

class RenameItemProcessor(
    private val appMediaDao: MediaDao,
    private val contentResolver: ContentResolver
) {

    fun renameItem(mediaItem: MediaItem, newName: String, newPath: String): MediaItem? {
        // A featured item has its plain record loaded from the DAO by mediaId. A plain image or
        // video has its featured counterpart looked up the same way, which may be null.
        val (baseMediaItem, featuredItem) = when {
            mediaItem is FeaturedImageItem -> appMediaDao.getImage(mediaItem.mediaId) to mediaItem
            mediaItem is FeaturedVideoItem -> appMediaDao.getVideo(mediaItem.mediaId) to mediaItem
            mediaItem is ImageItem -> mediaItem to appMediaDao.getFeaturedImage(mediaItem.mediaId)
            mediaItem is VideoItem -> mediaItem to appMediaDao.getFeaturedVideo(mediaItem.mediaId)
            else -> mediaItem to null
        }
        // A missing plain record or path returns null before anything changes.
        val path = baseMediaItem?.path ?: return null

        val originalFile = File(path)
        val newFile = File(newPath)

        val newMediaItem = baseMediaItem.copy()!!.also {
            it.path = newPath
            it.fileName = newName
        }
        val contentValues = ContentValues()
        if (newMediaItem is ImageItem) {
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, newName)
        } else {
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, newName)
        }
        // DATA is written only outside scoped storage; with scoped storage only the display name
        // changes in the provider.
        if (!StorageConfig.isScopedStorage) {
            if (newMediaItem is ImageItem) {
                contentValues.put(MediaStore.MediaColumns.DATA, newPath)
            } else {
                contentValues.put(MediaStore.MediaColumns.DATA, newPath)
            }
        }
        var renamedItem: MediaItem? = null
        // The flag is cleared after the try block, so it is reset even when the update throws.
        MediaStoreObserver.setSelfChange(true)
        try {
            val rows = contentResolver.update(newMediaItem.getQueryUri()!!, contentValues, null, null)
            // Disk and DAO changes happen only when the provider updated at least one row.
            if (rows > 0) {
                originalFile.renameTo(newFile)
                when (mediaItem) {
                    is ImageItem -> {
                        appMediaDao.updateImage(newMediaItem as ImageItem)
                    }
                    is VideoItem -> appMediaDao.addVideo(newMediaItem as VideoItem)
                }
                // The featured record, if any, takes the same new path and file name.
                featuredItem?.also {
                    it.path = newMediaItem.path
                    it.fileName = newMediaItem.fileName
                    when (it) {
                        is FeaturedImageItem -> appMediaDao.addFeaturedImage(it)
                        is FeaturedVideoItem -> appMediaDao.updateFeaturedVideo(it)
                    }
                }
                // Stays null on zero rows or any exception, which is logged.
                renamedItem = newMediaItem
            }
        } catch (e: Exception) {
            Log.i("RenameItemProcessor", "renameItem ${e.message}")
        }
        MediaStoreObserver.setSelfChange(false)
        return renamedItem
    }

    companion object
}
