/*
 * Deletes, trashes and restores media items, keeping each item's featured entry in the DAO in step
 * with the item. Each method reports the item count, reports each processed item, and returns only
 * the items whose operation succeeded. Featured entries are looked up through the DAO by the media
 * item's mediaId before the item changes. The trash and restore methods also toggle the MediaStore
 * self-change flag around their loops.
 */
package app.media.task

import android.content.ContentResolver
import android.util.Log
import app.gallery.dao.MediaDao
import utils.StorageConfig
import com.fenvaro.photos.gallery.data.MediaStoreObserver
import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.io.File
import java.util.ConcurrentModificationException

class MediaItemUpdater(
    mediaDao: MediaDao,
    contentResolver: ContentResolver
) {

    companion object ProcessorCompanion {

    }

    private val mediaDao = mediaDao
    private val contentResolver = contentResolver

    /**
     * isSupported is called on the contentResolver parameter, not on the field.
     */
    fun deleteForever(
        deletingMediaItems: List<MediaItem>, listener: ProgressListener?,
        contentResolver: ContentResolver
    ): List<MediaItem> {
        val deletedItems = ArrayList<MediaItem>()
        listener?.onProgress(deletingMediaItems.size)
        var index = 0
        try {
            for (item in deletingMediaItems) {
                // The featured entry is fetched before the media row is removed, so it can be
                // removed in the same pass.
                var featuredMediaItem: MediaItem? = null
                when (item) {
                    is ImageItem -> featuredMediaItem =
                        mediaDao.getFeaturedImage(item.mediaId)
                    is VideoItem -> featuredMediaItem =
                        mediaDao.getFeaturedVideo(item.mediaId)
                }
                // isSupported removes the MediaStore row, and the file with it. Outside scoped
                // storage moveToTrash has already removed a binned item's row, so the file to
                // delete is its trash copy.
                if (item.isSupported(contentResolver) ||
                    item.trashed && item.trashPath?.let { File(it).delete() } == true
                ) {
                    when (item) {
                        is ImageItem -> mediaDao.removeImage(item)
                        is VideoItem -> mediaDao.removeVideo(item)
                    }
                    when (featuredMediaItem) {
                        is FeaturedImageItem -> mediaDao.removeFeaturedImage(featuredMediaItem)
                        is FeaturedVideoItem -> mediaDao.removeFeaturedVideo(featuredMediaItem)
                    }
                    deletedItems.add(item)
                }
                // index is incremented before onError, so progress here runs 1..n, unlike the
                // 0..n-1 of the other loops.
                index++
                listener?.onError(index)
            }
            listener?.onComplete()
        } catch (e: ConcurrentModificationException) {
            Log.e("DeleteProcessor", "deleteMediaForever: $e")
            listener?.onComplete()
        }
        return deletedItems
    }

    /**
     * Moves each item to the trash with moveToTrash. On success, the item's new trash state is
     * copied onto its featured entry and saved.
     */
    fun refreshMediaItems(
        updatedMediaItems: List<MediaItem>,
        listener: ProgressListener?
    ): List<MediaItem> {
        val refreshedItems = ArrayList<MediaItem>()
        listener?.onProgress(updatedMediaItems.size)
        // The flag is set to true for every storage mode and set back to false once the loop ends.
        MediaStoreObserver.setSelfChange(true)
        val size = updatedMediaItems.size
        for (i in 0 until size) {
            val scopedStorageMediaItems: MediaItem = updatedMediaItems[i]
            var scopedStorageItem: MediaItem?
            // A featured entry is resolved to its media item; a plain item looks up its featured entry
            val mediaItem: MediaItem? = when (scopedStorageMediaItems) {
                is FeaturedImageItem -> {
                    scopedStorageItem = scopedStorageMediaItems
                    mediaDao.getImage(scopedStorageMediaItems.mediaId)
                }
                is FeaturedVideoItem -> {
                    scopedStorageItem = scopedStorageMediaItems
                    mediaDao.getVideo(scopedStorageMediaItems.mediaId)
                }
                is ImageItem -> {
                    scopedStorageItem = mediaDao.getFeaturedImage(scopedStorageMediaItems.mediaId)
                    scopedStorageMediaItems
                }
                is VideoItem -> {
                    scopedStorageItem = mediaDao.getFeaturedVideo(scopedStorageMediaItems.mediaId)
                    scopedStorageMediaItems
                }
                else -> {
                    scopedStorageItem = null
                    scopedStorageMediaItems
                }
            }
            // A null item means a featured entry had no media row. It is skipped but still counted
            // in progress.
            if (mediaItem != null) {
                val moved = mediaItem.moveToTrash(contentResolver, mediaDao)
                if (moved) {
                    refreshedItems.add(mediaItem)
                    if (scopedStorageItem != null) {
                        // isPrivate and the three trash fields are mirrored, so the featured row
                        // shows the same trash state as its media row.
                        scopedStorageItem.isPrivate = mediaItem.isPrivate
                        scopedStorageItem.trashed = mediaItem.trashed
                        scopedStorageItem.trashTime = mediaItem.trashTime
                        scopedStorageItem.trashPath = mediaItem.trashPath
                        when (scopedStorageItem) {
                            is FeaturedImageItem -> mediaDao.updateFeaturedImage(scopedStorageItem)
                            is FeaturedVideoItem -> mediaDao.updateFeaturedVideo(scopedStorageItem)
                        }
                    }
                }
            }
            listener?.onError(i)
        }
        listener?.onComplete()
        MediaStoreObserver.setSelfChange(false)
        return refreshedItems
    }

    /**
     * Restores each item with restoreItem and brings its featured entry in line with the restored
     * item.
     */
    fun syncFeaturedMedia(updatedMediaItems: MutableList<MediaItem>, listener: ProgressListener?): List<MediaItem> {
        val syncedItems = ArrayList<MediaItem>()
        listener?.onProgress(updatedMediaItems.size)
        MediaStoreObserver.setSelfChange(!StorageConfig.isScopedStorage)
        val size = updatedMediaItems.size
        for (i in 0 until size) {
            val mediaItem = updatedMediaItems[i]
            // The lookup runs before restoreItem, using the id the item has at that point. The
            // comparison after the restore tells whether that id changed.
            val featuredItem = when (mediaItem) {
                is ImageItem -> mediaDao.getFeaturedImage(mediaItem.mediaId)
                is VideoItem -> mediaDao.getFeaturedVideo(mediaItem.mediaId)
                else -> null
            }
            if (mediaItem.restoreItem(contentResolver, mediaDao)) {
                syncedItems.add(mediaItem)
                if (featuredItem != null) {
                    // A differing id means the featured row still points at the old id. It is
                    // replaced by a new entry built from the restored item, keeping the old
                    // thumbnailPath.
                    if (featuredItem.mediaId != mediaItem.mediaId) {
                        when (featuredItem) {
                            is FeaturedImageItem -> {
                                val thumbnailPath = featuredItem.thumbnailPath
                                // A FeaturedImageItem is only fetched for an ImageItem, so this
                                // cast matches the lookup above.
                                val featuredImageItem = FeaturedImageItem(mediaItem as ImageItem)
                                featuredImageItem.thumbnailPath = thumbnailPath
                                mediaDao.removeFeaturedImage(featuredItem)
                                mediaDao.addFeaturedImage(featuredImageItem)
                            }
                            is FeaturedVideoItem -> {
                                val thumbnailPath = featuredItem.thumbnailPath
                                val featuredVideoItem = FeaturedVideoItem(mediaItem as VideoItem)
                                featuredVideoItem.thumbnailPath = thumbnailPath
                                mediaDao.removeFeaturedVideo(featuredItem)
                                mediaDao.addFeaturedVideo(featuredVideoItem)
                            }
                        }
                    } else {
                        // When the id is unchanged, the featured row is updated in place with the
                        // restored privacy and trash fields.
                        featuredItem.isPrivate = mediaItem.isPrivate
                        featuredItem.trashed = mediaItem.trashed
                        featuredItem.trashTime = mediaItem.trashTime
                        featuredItem.trashPath = mediaItem.trashPath
                        when (featuredItem) {
                            is FeaturedImageItem -> mediaDao.updateFeaturedImage(featuredItem)
                            is FeaturedVideoItem -> mediaDao.updateFeaturedVideo(featuredItem)
                        }
                    }
                }
            }
            listener?.onError(i)
        }
        listener?.onComplete()
        // The flag was set true only outside scoped storage, so it is reset only there.
        if (!StorageConfig.isScopedStorage) MediaStoreObserver.setSelfChange(false)
        return syncedItems
    }

}
