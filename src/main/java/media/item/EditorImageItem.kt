/*
 * An editor media item for a still image, with its pixel size and rotation. The companion holds
 * the MediaStore query pieces for images: the collection URI, the columns to read, and a selection
 * that matches the listed MIME types. createFromPath builds an item straight from a file. It reads
 * size, rotation and artist from EXIF and falls back to a bounds-only decode when the size is
 * missing.
 */
package media.item

import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import androidx.exifinterface.media.ExifInterface

import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.covideoeditor.common.util.utils.VersionUtils
import com.fenvaro.covideoeditor.common.util.utils.VideoResolution

import java.io.File

/**
 * The base item gets a duration of 0, since images have none; type defaults to 2.
 */
open class EditorImageItem(pathData: String, inputMimeType: String, uri: Uri, artist: String,var originSize: VideoResolution,
                 val orientation:Int, dateAdded: Long, fileSize: Long, type
: Int = 2
): EditorMediaItem(pathData, inputMimeType, uri, artist, 0L, dateAdded, fileSize, type) {


    companion object{

        private val tag = "ImageItem"
        /**
         * On Android Q and later the external volume is named explicitly; older versions use the
         * legacy constant.
         */
        val contentUri: Uri = if (VersionUtils.isAndroidQ()) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = mutableListOf<String>(
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.TITLE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.ORIENTATION,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATA,
            MediaStore.Images.ImageColumns.ARTIST
        ).apply {
            // The duration column exists in MediaColumns only from Android Q, so it is added only
            // there.
            if (VersionUtils.isAndroidQ()) {
                add(MediaStore.MediaColumns.DURATION)
            }
        }.toTypedArray()

        private val mimeTypes = listOf<String>("image/gif")

        // One "mime_type=?" placeholder per MIME type, joined with "or"
        val selection by lazy {
                val stringBuilder = StringBuilder()
                val count = getMimeTypes().size
                // With two MIME types the loop appends "mime_type=? or " once and the tail appends
                // the last "mime_type=?". With the single gif type only the tail runs.
                if (count > 1) {
                    for (i in 0..(count - 2)) {
                        stringBuilder.append(MediaStore.Images.Media.MIME_TYPE)
                        stringBuilder.append("=?")
                        stringBuilder.append(" or ")
                    }
                }
                // An empty MIME list leaves the selection empty.
                if (getMimeTypes().isNotEmpty()) {
                    stringBuilder.append(MediaStore.Images.Media.MIME_TYPE)
                    stringBuilder.append("=?")
                }

                stringBuilder.toString()
            }

        fun createFromPath(path: String): EditorImageItem? {
            try {
                val exifInterface = ExifInterface(path)
                var width = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0)
                var height = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0)
                val orientation = exifInterface.rotationDegrees
                var artist = exifInterface.getAttribute(ExifInterface.TAG_ARTIST) ?: ""
                val file = File(path)
                // The file's modification time is used as the date added.
                val dateTaken = file.lastModified()
                val fileSize = file.length()

                // EXIF may lack the size tags. A decode with inJustDecodeBounds reads only the
                // header and fills outWidth and outHeight without allocating pixels. Both are -1
                // when the file cannot be decoded.
                if (width == 0 || height == 0) {
                    val option = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    BitmapFactory.decodeFile(path, option)
                    width = option.outWidth
                    height = option.outHeight
                }
                // The MIME type comes from the text after the last dot, or is empty if unknown.
                // The uri stays empty because the item does not come from the MediaStore.
                return EditorImageItem(
                    pathData = path,
                    inputMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast(".")) ?: "",
                    uri = Uri.EMPTY,
                    originSize = VideoResolution(width, height),
                    orientation = orientation,
                    artist = artist,
                    dateAdded = dateTaken,
                    fileSize = fileSize
                )

            }catch (e: Exception){
                // Any failure, such as an unreadable file, is logged and gives null instead of an
                // item.
                LogUtils.errorWithThrowable(getLogTag(),"createFromMediaRetriever : ",e)
                return null
            }
        }

        fun getMimeTypes(): List<String> = mimeTypes

        fun getTag(): String = tag

        private fun getLogTag() : String = getTag()

    }

}
