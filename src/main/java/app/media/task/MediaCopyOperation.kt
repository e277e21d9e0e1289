/*
 * Moves media items into a renamed album folder. For each item it copies the file to the new
 * folder, deletes the source, registers the copy with the media provider and the app's DAO, and
 * records both versions. After the run, onFinished removes the originals from the repository and
 * adds the copies in one batch. A failed copy is logged, its partial target removed, and the item
 * left out of both lists.
 */
package app.media.task

import android.content.ContentResolver
import android.content.ContentUris
import app.gallery.dao.MediaDao
import files.FileOps
import utils.Logger
import com.fenvaro.photos.gallery.data.MediaRepository
import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.io.File
import java.io.IOException

class MediaCopyOperation(
    private val albumItem: AlbumItem,
    private val albumName: String,
    private val contentResolver: ContentResolver,
    private val dataSource: MediaRepository,
    updatedMediaItems: List<MediaItem>,
    private val appMediaDao: MediaDao,
    listener: ProgressListener?
) : MediaItemTask(updatedMediaItems, listener) {

    /**
     * Copies written under the new folder; handed to dataSource.addMediaItems in onFinished.
     */
    private val insertedItems = mutableListOf<MediaItem>()
    /**
     * Originals of items moved successfully; removed from dataSource in onFinished.
     */
    private val updatedItems = mutableListOf<MediaItem>()

    override fun onFinished() {
        if (updatedItems.size > 0) {
            dataSource.deleteMediaList(updatedItems)
        }
        if (insertedItems.size > 0) {
            dataSource.addMediaItems(insertedItems)
        }
    }

    override fun processItem(mediaItem: MediaItem) {
        // Items without a parent path, a name or a source path are skipped silently and recorded
        // in neither list.
        val path =
            albumItem.parentPath?.run { StringBuilder(this) } ?: return
        // Swap the album folder name at the end of the path for the new album name
        val target = (albumItem.name
            ?: (mediaItem.bucketName ?: return)).let { pattern ->
            val start = path.length - pattern.length
            val end = path.length
            path.replace(start, end, albumName)
            path.toString()
        }
        val sourceFile = mediaItem.path?.run { File(this) } ?: return
        val targetPath = "$target${File.separator}${mediaItem.fileName}"
        val targetFile = File(targetPath)
        try {
            FileOps.copy(sourceFile, targetFile)
            // The source is deleted only after the copy returns, so a throwing copy leaves the
            // original in place.
            FileOps.delete(sourceFile)
            val copyMediaItem = mediaItem.copy().also { item ->
                item.bucketName = albumName
                item.path = targetPath
                val contentValues = item.toContentValues()
                    .also { value ->
                        value.remove("_id")
                        value.remove("bucket_id")
                    }
                val newItemUri =
                    contentResolver.insert(item.getInsertUri(), contentValues)
                // A null insert falls back to updating the row at the copy's query URI with the
                // new values, then refreshing the bucket id and the DAO record.
                if (newItemUri == null) {
                    contentResolver.update(item.getQueryUri()!!, contentValues, null, null)
                    contentResolver.query(
                        item.getQueryUri()!!,
                        arrayOf("bucket_id"),
                        null,
                        null,
                        null
                    )?.run {
                        if (moveToFirst()) {
                            item.bucketId =
                                getInt(getColumnIndex("bucket_id"))
                            close()
                        }
                    }
                    when (mediaItem) {
                        is ImageItem -> {
                            appMediaDao.updateImage(item as ImageItem)
                        }
                        is VideoItem -> {
                            appMediaDao.addVideo(item as VideoItem)
                        }
                    }
                } else {
                    // The new row's id is taken from the returned URI and stored on the copy.
                    val id = ContentUris.parseId(newItemUri).toInt()
                    item.mediaId = id
                    contentResolver.query(
                        newItemUri,
                        arrayOf("bucket_id"),
                        null,
                        null,
                        null
                    )?.run {
                        if (moveToFirst()) {
                            item.bucketId =
                                getInt(getColumnIndex("bucket_id"))
                            close()
                        }
                    }
                    // If the provider kept the source's id, the DAO record is updated in place;
                    // otherwise the old record is removed and the copy added under its new id.
                    if (id == mediaItem.mediaId) {
                        when (mediaItem) {
                            is ImageItem -> {
                                appMediaDao.updateImage(item as ImageItem)
                            }
                            is VideoItem -> {
                                appMediaDao.addVideo(item as VideoItem)
                            }
                        }
                    } else {
                        when (mediaItem) {
                            is ImageItem -> {
                                appMediaDao.removeImage(mediaItem)
                                appMediaDao.addImage(item as ImageItem)
                            }
                            is VideoItem -> {
                                appMediaDao.removeVideo(mediaItem)
                                appMediaDao.addVideo(item as VideoItem)
                            }
                        }
                    }
                    // Observers of the source item are notified only on this insert path.
                    mediaItem.notifyChanged(contentResolver)
                }
            }
            // Both lists grow only after every step above ran without an IOException.
            insertedItems.add(copyMediaItem)
            updatedItems.add(mediaItem)
        } catch (ioException: IOException) {
            Logger.e("IOException", "IOException : ${ioException.message}")
            // Only the target is deleted, so a copy that failed midway leaves no partial file.
            if (targetFile.exists()) {
                FileOps.delete(targetFile)
            }
        }
    }
}
