/*
 * Copies media items into an album folder, or moves them, and registers each copy with MediaStore,
 * the app DAO and the repository. Both public entry points share one flow: they set the MediaStore
 * self-change flag, report progress per item, and build a clash-free target path with
 * copyIntoAlbum or copyIntoNamedAlbum before calling insertFile. insertFile either hands the copy
 * to MediaStoreHelper under scoped storage, or copies the file itself and inserts a MediaStore
 * row. When a batch ends, the items collected in insertedItems are passed to addMediaItems and
 * returned as a snapshot.
 */
package app.media.task

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import app.gallery.dao.MediaDao
import utils.MediaStoreHelper
import utils.StorageConfig
import com.fenvaro.photos.gallery.data.MediaRepository
import com.fenvaro.photos.gallery.data.MediaStoreObserver
import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import files.FileOps
import files.extension
import files.nameWithoutExtension
import java.io.File
import java.io.IOException
import java.nio.file.Files

/**
 * Copies (or, for a move, moves) media items into an album folder and records the copies in
 * MediaStore and the app DAO.
 * insertedItems is shared per instance and cleared at the start of each batch, so one instance
 * must not run two batches at once.
 */
class MediaFileInserter(
    mediaDao: MediaDao,
    contentResolver: ContentResolver,
    dataSource: MediaRepository,
    /** A move: each source goes once its copy is written. */
    private val move: Boolean = false
) {

    private val mediaDao = mediaDao
    private val contentResolver = contentResolver
    private val dataSource = dataSource

    /**
     * Only the non-scoped path of insertFile fills this list. Under scoped storage the second
     * returned list stays empty.
     */
    private val insertedItems = ArrayList<MediaItem>()

    /**
     * Works on a copy of item, so the source item keeps its path and id for removeSource.
     */
    private fun insertFile(item: MediaItem, targetFile: File, sourceFile: File, path: String) {
        val mediaItem = item.copy()
        try {
            // mimeType is given the target folder's name here. Later the bucket display name read
            // from MediaStore overwrites it, so on this class it carries an album name.
            mediaItem.mimeType = targetFile.parentFile?.name
            mediaItem.path = path
            mediaItem.fileName = targetFile.name
            mediaItem.hash = null
            val values = mediaItem.toContentValues()
            // The id and bucket columns are removed so that MediaStore fills them for the new row.
            // TITLE is also kept out of the insert values.
            values.remove(MediaStore.MediaColumns._ID)
            values.remove(MediaStore.Images.ImageColumns.BUCKET_ID)
            values.remove(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
            values.remove(MediaStore.MediaColumns.TITLE)
            // This branch returns early. Nothing is added to insertedItems or the DAO, and
            // targetFile is not written directly; a copy exists only if MediaStoreHelper returns a
            // Uri.
            if (StorageConfig.isScopedStorage) {
                // Under scoped storage the copy is made through MediaStore instead of the file system
                val pendingValues = ContentValues()
                val absolutePath =
                    MediaStoreHelper.getDirectory(targetFile, isImage = mediaItem is ImageItem)
                // copied stays null when no directory was resolved, or when the item is neither an
                // image nor a video.
                var copied: android.net.Uri? = null
                when (mediaItem) {
                    is ImageItem -> {
                        pendingValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, mediaItem.dateTaken)
                        pendingValues.put(MediaStore.MediaColumns.DISPLAY_NAME, mediaItem.fileName)
                        pendingValues.put(MediaStore.MediaColumns.TITLE, mediaItem.title)
                        if (absolutePath != null) {
                            copied = MediaStoreHelper.insertImage(
                                contentResolver,
                                item.path!!,
                                absolutePath, pendingValues
                            )
                        }
                    }
                    is VideoItem -> {
                        pendingValues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, mediaItem.dateTaken)
                        pendingValues.put(MediaStore.MediaColumns.DISPLAY_NAME, mediaItem.fileName)
                        pendingValues.put(MediaStore.MediaColumns.TITLE, mediaItem.title)
                        if (absolutePath != null) {
                            copied = MediaStoreHelper.insertVideo(
                                contentResolver,
                                item.path!!,
                                absolutePath, pendingValues
                            )
                        }
                    }
                }
                // A move removes the source only when a Uri came back, so a failed copy leaves the
                // original in place.
                if (move && copied != null) removeSource(item, sourceFile)
                return
            }
            // On R and above the NIO copy is tried first, with FileOps.copy as the fallback on
            // IOException. Older versions use FileOps.copy only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    Files.copy(sourceFile.toPath(), targetFile.toPath())
                } catch (e: IOException) {
                    FileOps.copy(sourceFile, targetFile)
                }
            } else {
                FileOps.copy(sourceFile, targetFile)
            }
            // values was built before the copy, from the updated copy, so the new row carries
            // targetFile's path and name.
            val newMediaUri = contentResolver.insert(item.getInsertUri(), values)
            if (newMediaUri != null) {
                // parseId reads the trailing numeric segment of the returned Uri. For example, a
                // Uri ending in /42 gives mediaId 42.
                mediaItem.mediaId = ContentUris.parseId(newMediaUri).toInt()
                var cursor: Cursor? = null
                try {
                    // The bucket columns were stripped from the insert values, so they are read
                    // back from MediaStore after the insert.
                    if (mediaItem.getQueryUri() != null)
                        cursor = contentResolver.query(
                            mediaItem.getQueryUri()!!,
                            arrayOf(
                                MediaStore.Images.ImageColumns.BUCKET_ID,
                                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
                            ), null, null, null
                        )
                    if (cursor != null && cursor.moveToFirst()) {
                        val bucketId =
                            cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID))
                        val bucketName =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
                        mediaItem.bucketId = bucketId
                        mediaItem.mimeType = bucketName
                        cursor.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The item is recorded even when insert returned null, so it still reaches
            // addMediaItems.
            insertedItems.add(mediaItem)
            // Each image or video copy gets its own DAO row right away. The repository gets the
            // whole batch later.
            when (mediaItem) {
                is ImageItem -> {
                    mediaDao.addImage(mediaItem)
                }
                is VideoItem -> {
                    mediaDao.addVideo(mediaItem)
                }
            }
            // The source goes last, after the copy, the MediaStore row and the DAO row exist.
            if (move) removeSource(item, sourceFile)
        } catch (e: IOException) {
            e.printStackTrace()
            if (targetFile.exists()) {
                FileOps.delete(targetFile)
            }
        }
    }

    /** A move's last step: the source's MediaStore row and file go. */
    private fun removeSource(item: MediaItem, sourceFile: File) {
        item.getQueryUri()?.let { contentResolver.delete(it, null, null) }
        if (sourceFile.exists()) FileOps.delete(sourceFile)
    }

    /**
     * Progress reporting is onProgress(total) once, then onError(i) after each item, then
     * onComplete() always from finally. If an exception stops the loop, addMediaItems is
     * skipped for items already inserted.
     */
    fun insertIntoAlbum(
        updatedMediaItems: MutableList<MediaItem>,
        albumItem: AlbumItem,
        listener: ProgressListener?
    ): MutableList<MutableList<MediaItem>> {
        if (updatedMediaItems.isNotEmpty()) {
            // The self-change flag is true only outside scoped storage, and only there is it reset
            // to false after the batch.
            MediaStoreObserver.setSelfChange(!StorageConfig.isScopedStorage)
            if (StorageConfig.isScopedStorage) {
                // The reversal is done in place, so under scoped storage both the caller's list
                // and the first returned list come back reversed.
                updatedMediaItems.reverse()
            }
            val size = updatedMediaItems.size
            listener?.onProgress(size)
            insertedItems.clear()
            try {
                for (i in 0 until size) {
                    copyIntoAlbum(updatedMediaItems[i], albumItem)
                    listener?.onError(i)
                }
                if (insertedItems.size > 0) {
                    dataSource.addMediaItems(insertedItems)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                listener?.onComplete()
            }
            if (!StorageConfig.isScopedStorage) MediaStoreObserver.setSelfChange(false)
        }
        // Returns [input list, snapshot of insertedItems]. The snapshot is a new list, so clearing
        // insertedItems in a later batch does not change it. On empty input, the snapshot holds
        // whatever the previous batch left.
        return mutableListOf(updatedMediaItems, ArrayList(insertedItems))
    }

    private fun copyIntoAlbum(mediaItem: MediaItem, albumItem: AlbumItem) {
        // An item with a null path is skipped, but the loop still reports progress for it.
        val path = mediaItem.path ?: return
        val sourceFile = File(path)
        // On a name clash, names of the form <nameWithoutExtension>(i).<extension> are tried
        // from i = 1 upward until no such file exists.
        var targetPath = albumItem.parentPath + File.separator + mediaItem.fileName
        var targetFile = File(targetPath)
        if (targetFile.exists()) {
            val newFileName = mediaItem.fileName
            var i = 1
            // For example, if a.jpg exists, a(1).jpg is tried next, then a(2).jpg if that also
            // exists.
            do {
                targetPath = albumItem.parentPath + File.separator +
                        nameWithoutExtension(newFileName) + "(" + i + ")." +
                        extension(newFileName)
                targetFile = File(targetPath)
                i++
            } while (targetFile.exists())
        }
        insertFile(mediaItem, targetFile, sourceFile, targetPath)
    }

    /**
     * Same flow as insertIntoAlbum, but the target folder is StorageConfig.getRootPath()/albumName
     * instead of an AlbumItem's parentPath.
     */
    fun insertIntoNamedAlbum(
        updatedMediaItems: MutableList<MediaItem>, albumName: String,
        listener: ProgressListener?
    ): MutableList<MutableList<MediaItem>> {
        if (updatedMediaItems.isNotEmpty()) {
            MediaStoreObserver.setSelfChange(!StorageConfig.isScopedStorage)
            if (StorageConfig.isScopedStorage) {
                updatedMediaItems.reverse()
            }
            val size = updatedMediaItems.size
            listener?.onProgress(size)
            insertedItems.clear()
            try {
                for (i in 0 until size) {
                    copyIntoNamedAlbum(updatedMediaItems[i], albumName)
                    listener?.onError(i)
                }
                if (insertedItems.size > 0) {
                    dataSource.addMediaItems(insertedItems)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                listener?.onComplete()
            }
            if (!StorageConfig.isScopedStorage) MediaStoreObserver.setSelfChange(false)
        }
        return mutableListOf(updatedMediaItems, ArrayList(insertedItems))
    }

    /**
     * Uses the same clash renaming as copyIntoAlbum. For example, if root/Trips/b.mp4 exists, the
     * target becomes root/Trips/b(1).mp4.
     */
    private fun copyIntoNamedAlbum(mediaItem: MediaItem, albumName: String) {
        val path = mediaItem.path ?: return
        val sourceFile = File(path)
        var targetPath =
            StorageConfig.getRootPath() + File.separator + albumName + File.separator + mediaItem.fileName
        var targetFile = File(targetPath)
        if (targetFile.exists()) {
            val newFileName = mediaItem.fileName
            var i = 1
            do {
                targetPath = StorageConfig.getRootPath() + File.separator + albumName +
                        File.separator + nameWithoutExtension(newFileName) +
                        "(" + i + ")." + extension(newFileName)
                targetFile = File(targetPath)
                i++
            } while (targetFile.exists())
        }
        insertFile(mediaItem, targetFile, sourceFile, targetPath)
    }
}
