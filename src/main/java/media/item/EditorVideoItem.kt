/*
 * Describes a video entry for the editor on top of EditorMediaItem, with media type fixed to 1 and
 * the modified time used as both the taken and the added date. The companion holds the MediaStore
 * query pieces (content URI, projection, and a selection that excludes WMV mime types). It also
 * holds a factory that builds an item from MediaMetadataRetriever rather than from a cursor.
 * equals and hashCode add orientation, original size and display size to the parent's comparison.
 */
package media.item

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import com.fenvaro.covideoeditor.common.util.utils.FileUtils
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.covideoeditor.common.util.utils.VersionUtils
import com.fenvaro.covideoeditor.common.util.utils.VideoResolution
import java.io.File

class EditorVideoItem(
    pathData: String,
    inputMimeType: String,
    uri: Uri,
    artist: String,
    duration: Long,
    dateModified: Long,
    fileSize: Long,
    // Video rotation angle
    var orientation: Int,
    // Video original size
    var originSize: VideoResolution,
    state: Int = 0
) : EditorMediaItem(
    pathData = pathData,
    inputMimeType = inputMimeType,
    uri = uri,
    artist = artist,
    dateTaken = dateModified,
    dateAdded = dateModified,
    fileSize = fileSize,
    type = 1
) {

    /**
     * The parent constructor takes neither duration nor state, so both are set here after it has
     * run.
     */
    init {
        setDuration(duration)
        this.state = state
    }

    // Video display size
    var displaySize: VideoResolution = originSize


    companion object{
        @JvmStatic
        val TAG = "VideoItem"

        /**
         * From Android Q the external-volume URI is built with getContentUri; older versions use
         * the legacy constant.
         */
        @JvmField
        val CONTENT_URI: Uri =
            if (VersionUtils.isAndroidQ()) MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) else MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        @JvmField
        val PROJECTION = mutableListOf<String>(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.ARTIST
        ).apply {
            // ORIENTATION is only requested from Android Q, so the projection has 16 columns below
            // Q and 17 from Q. Code that reads a cursor must check that this column is present.
            if (VersionUtils.isAndroidQ()) {
                add(MediaStore.MediaColumns.ORIENTATION)
            }
        }.toTypedArray()

        /**
         * WMV mime types excluded by [SELECTION].
         */
        val WMV_MIME_TYPES = listOf<String>("video/x-ms-wmv", "video/x-ms-asf")

        // One "mime_type<>?" clause per entry of WMV_MIME_TYPES, joined by "and".
        @JvmField
        val SELECTION: Lazy<String?> = lazy {
            val sb = StringBuilder()
            // With the two current entries the loop runs once, giving "mime_type<>? and
            // mime_type<>?". The selection arguments must therefore be WMV_MIME_TYPES in the same
            // order. An empty list yields an empty string.
            if (WMV_MIME_TYPES.size > 1) {
                for (j in 0..WMV_MIME_TYPES.size - 2) {
                    sb.append("mime_type<>? and ")
                }
            }
            if (WMV_MIME_TYPES.isNotEmpty()) {
                sb.append("mime_type<>?")
            }
            sb.toString()
        }


        /**
         * Create a video object from MediaMetadataRetriever, the video object is created from the uri path and file path.
         *
         * @param context
         * @param uri      the content or file uri.
         * @param filePath file path.
         * @return the video object.
         */
        fun createFromSource(
            context: Context?,
            uri: Uri?,
            filePath: String?
        ): EditorVideoItem? {
            // Returns null unless there is either a context-and-uri pair or a non-empty file path.
            if ((context == null || uri == null) && (filePath == null || filePath.isEmpty())) return null
            val mmr = MediaMetadataRetriever()
            return try {
                var path = filePath
                // A uri with a context wins over filePath: the path is resolved from the uri, and
                // filePath is then ignored.
                if (uri != null && context != null) {
                    mmr.setDataSource(context, uri)
                    path = FileUtils.getPathFromUri(context, uri)
                } else {
                    mmr.setDataSource(filePath)
                }
                // Returning here inside try still runs the finally block, so the retriever is
                // released on every exit.
                if (path == null || path.isEmpty()) return null
                // Missing metadata falls back to 0 or an empty string. A non-numeric value makes
                // toLong or toInt throw, which the catch below turns into null.
                val duration =
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLong() ?: 0L
                val mimeType =
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                        ?: ""
                val artist =
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) ?: ""
                val orientation =
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                        ?.toInt() ?: 0
                val width =
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                        ?.toInt() ?: 0
                val height =
                    mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                        ?.toInt() ?: 0
                // For a path that does not exist, lastModified and length both return 0.
                val file = File(path)
                val dateModified = file.lastModified()
                val fileSize = file.length()
                // Do not support video less than 1s.
                if (duration < 1000) return null
                // The uri becomes Uri.EMPTY when only a file path was given. State stays 0, and
                // displaySize starts out equal to originSize.
                EditorVideoItem(
                    pathData = path,
                    inputMimeType = mimeType,
                    uri = uri?: Uri.EMPTY,
                    artist = artist,
                    duration = duration,
                    dateModified = dateModified,
                    fileSize = fileSize,
                    orientation = orientation,
                    originSize = VideoResolution(width, height)
                )
            } catch (e: Exception) {
                // Any failure, including one from setDataSource, is logged and the factory yields
                // null.
                LogUtils.errorWithThrowable(
                    TAG,
                    "createFromMediaRetriever : ",
                    e
                )
                null
            } finally {
                mmr.release()
            }
        }

    }

    /**
     * Two items are equal only when the parent fields match and both are EditorVideoItem with the
     * same original size, orientation and display size. These are var fields, so the result can
     * change after an item is mutated.
     */
    override fun equals(other: Any?): Boolean {
        return if (super.equals(other) && other is EditorVideoItem) {
            this.originSize == other.originSize && this.orientation == other.orientation && this.displaySize == other.displaySize
        } else false
    }

    /**
     * Mixes in the same three fields that equals compares, keeping equal items at equal hashes.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + orientation
        result = 31 * result + originSize.hashCode()
        result = 31 * result + displaySize.hashCode()
        return result
    }
}
