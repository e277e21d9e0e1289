/*
 * Saves cached gallery images into shared storage. save picks a target folder, dispatches on the
 * item type and then reports to the load callback. For images it decodes a bitmap for dimensions
 * and JPEG re-encoding and keeps a second stream for raw copying. With scoped storage it inserts a
 * pending MediaStore row and writes through its file descriptor; otherwise it writes a plain file
 * and registers it. buildContentValues supplies the row columns for both paths.
 */
package app.media2

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.TextUtils
import com.fenvaro.photos.gallery.data.LoadCallback
import com.fenvaro.photos.gallery.data.bean.CacheImageItem
import com.fenvaro.photos.gallery.data.bean.CacheVideoItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import utils.StorageConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.TimeZone
import files.FileNameUtils
import app.exif.ExifWriter

class MediaSaver(
    private val mContext: Context,
    private val mContentResolver: ContentResolver,
    private val mLoadCallback: LoadCallback?
) {

    /**
     * Set after a successful image write and never cleared, so it carries over to later save calls
     * on the same instance.
     */
    private var saved = false

    fun save(mediaItem: MediaItem, dstPath: String?) {
        // Used when dstPath is null: the Gallery folder under the public DCIM directory.
        val defaultPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        ).toString() + File.separator + "Gallery"
        val path = dstPath ?: defaultPath
        when (mediaItem) {
            is CacheImageItem -> saveImage(mediaItem, path)
            is CacheVideoItem -> saveVideo(mediaItem, path)
        }
        // Chooses onLoadEnd when saved is true and onLoadStart otherwise.
        if (saved) {
            mLoadCallback?.onLoadEnd()
        } else {
            mLoadCallback?.onLoadStart()
        }
    }

    private fun saveImage(item: CacheImageItem, saveDir: String) {
        item.path?.let {
            val file = File(it)
            if (file.exists()) {
                // The first stream is used only for decoding, so a fresh stream is opened for the
                // raw byte copy, which has to start at offset 0.
                val decodeInput = file.inputStream()
                val srcBitmap = BitmapFactory.decodeStream(decodeInput)
                decodeInput.close()
                val copyInput = file.inputStream()
                val fileName = FileNameUtils.getFileName(it)
                var uri: Uri? = null
                val savePath = saveDir + File.separator + fileName
                try {
                    if (StorageConfig.isScopedStorage) {
                        uri =
                            insertMediaStoreImage(savePath, item.mimeType, srcBitmap, copyInput)
                    } else {
                        uri = saveImageToFile(savePath, item.mimeType, srcBitmap, copyInput)
                    }
                    // When no MediaStore row came back, asks the media scanner to index the
                    // written path with its MIME type.
                    if (uri == null) {
                        MediaScannerConnection.scanFile(
                            mContext,
                            arrayOf(savePath),
                            arrayOf(item.mimeType),
                            null
                        )
                    }
                    // Reached whenever the write branch returns without throwing, even when uri is
                    // null; IOException and IllegalArgumentException are swallowed and leave saved
                    // unchanged.
                    saved = true
                } catch (e: IOException) {
                } catch (e2: IllegalArgumentException) {
                }
                copyInput.close()
            }
        }
    }

    @Throws(IOException::class)
    private fun insertMediaStoreImage(
        path: String,
        mimeType: String?,
        srcBitmap: Bitmap,
        srcStream: InputStream
    ): Uri? {
        var uri: Uri? = null
        val fd: ParcelFileDescriptor?
        val os: FileOutputStream?
        val values = buildContentValues(srcBitmap, path, mimeType)
        // IS_PENDING 1 keeps the new row hidden from other apps until the bytes are written and
        // the flag is cleared below.
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        // The relative path keeps only the folder's last name under DCIM: for
        // /storage/emulated/0/DCIM/Gallery/a.jpg the parent is Gallery, giving DCIM/Gallery.
        var namePath: String = Environment.DIRECTORY_DCIM
        File(path).parentFile?.let {
            namePath = namePath + File.separator + it.name
        }
        values.put(MediaStore.Images.Media.RELATIVE_PATH, namePath)
        uri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri != null) {
            fd = mContentResolver.openFileDescriptor(uri, "w", null)
            if (fd == null) {
                throw IOException("OpenFileDescriptor failed")
            }
            os = FileOutputStream(fd.fileDescriptor)
            // JPEGs are re-encoded from the bitmap with an EXIF date set to now in the default
            // time zone; other types are copied byte for byte.
            if (TextUtils.equals(mimeType, "image/jpeg")) {
                val exifWriter = ExifWriter()
                exifWriter.setDateTime(
                    ExifWriter.DATE_TIME_KEY,
                    System.currentTimeMillis(),
                    TimeZone.getDefault()
                )
                exifWriter.write(srcBitmap, os)
            } else {
                srcStream.copyTo(os)
            }
            os.close()
            fd.close()
            // Clearing IS_PENDING publishes the finished file.
            val out = ContentValues()
            out.put(MediaStore.Images.Media.IS_PENDING, 0)
            mContentResolver.update(uri, out, null, null)
        }
        return uri
    }

    @Throws(IOException::class)
    private fun saveImageToFile(
        path: String,
        mimeType: String?,
        srcBitmap: Bitmap,
        srcStream: InputStream
    ): Uri? {
        var uri: Uri? = null
        val file = File(path)
        var result = true
        if (!file.exists()) {
            // Creates the parent folder only when it is missing, one level deep through mkdir; an
            // existing or null parent goes straight to createNewFile.
            if (file.parentFile?.takeIf { !it.exists() }?.mkdir() ?: true) {
                result = file.createNewFile()
            }
        }
        // A failed mkdir or createNewFile returns null without writing.
        if (!result) {
            return uri
        }
        val os = FileOutputStream(file)
        if (TextUtils.equals(mimeType, "image/jpeg")) {
            val exifWriter = ExifWriter()
            exifWriter.setDateTime(
                ExifWriter.DATE_TIME_KEY,
                System.currentTimeMillis(),
                TimeZone.getDefault()
            )
            exifWriter.write(srcBitmap, os)
        } else {
            srcStream.copyTo(os)
            os.flush()
        }
        val values: ContentValues = buildContentValues(srcBitmap, path, mimeType)
        //file insert
        uri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        return uri
    }

    /**
     * Builds the shared columns: bitmap width and height, display name and title from the path,
     * and the MIME type when known. The absolute path goes into DATA only outside scoped storage.
     */
    private fun buildContentValues(bmp: Bitmap, path: String, mimeType: String?): ContentValues {
        val values = ContentValues()
        val imgWidth = bmp.width
        val imgHeight = bmp.height
        values.put(MediaStore.Images.Media.WIDTH, imgWidth)
        values.put(MediaStore.Images.Media.HEIGHT, imgHeight)
        values.put(MediaStore.Images.Media.DISPLAY_NAME, FileNameUtils.getFileName(path))
        values.put(MediaStore.Images.Media.TITLE, FileNameUtils.getTitle(path))
        if (!StorageConfig.isScopedStorage) {
            values.put(MediaStore.Images.Media.DATA, path)
        }
        if (mimeType != null) {
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType)
        }
        return values
    }


    private fun saveVideo(item: CacheVideoItem, saveDir: String) {
    }

    companion object {}
}
