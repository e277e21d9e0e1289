/*
 * Base for an editor's media entry: it splits the given path into parent directory, file name,
 * base name and extension once, at construction. It keeps the dates, size, type and a mutable
 * state, along with per-item view values such as offsets, scale and ratio. Ordering compares only
 * the added date. equals and hashCode cover the mutable fields too, so changing an item changes
 * its equality. EditorVideoItem passes type 1 and sets duration and state after construction.
 */
package media.item

import android.net.Uri
import java.io.File
import kotlinx.coroutines.newSingleThreadContext

abstract class EditorMediaItem(pathData: String, inputMimeType: String, val uri:Uri,
                          val artist:String, dateTaken:Long,
                          private val dateAdded: Long, val fileSize:Long, private val type:Int): Comparable<Any> {
    companion object{
        /**
         * Created on first access and shared by every instance and subclass, since it lives in the
         * companion object; it runs on one thread named media_item_retriever.
         */
        public val retrieverScope by lazy {
            newSingleThreadContext("media_item_retriever")
        }
    }

    val mimeType: String = inputMimeType

    // Difference of the added dates in seconds
    open fun compareDateAdded(other: EditorMediaItem): Int {
        // Integer division truncates toward zero: 5500 against 3000 gives 2, 3000 against 5500
        // gives -2, and dates under 1000 apart give 0, so they sort as equal.
        return ((dateAdded - other.dateAdded) / 1000).toInt()
    }

    override fun compareTo(other: Any): Int {
        // Any other type fails the cast with a ClassCastException.
        return compareDateAdded(other as EditorMediaItem)
    }

    var offsetX:Float = 0.0F
    var offsetY:Float = 0.0F

    fun getFullPath(): String {
        // Rebuilt from its two parts on each call, so a later change to fileName shows here;
        // "/sdcard/v/a.mp4" comes back as "/sdcard/v/a.mp4".
        return "$parentPath${File.separatorChar}$fileName"
    }

    fun getDateTaken(): Long {
        return dateTaken
    }

    fun getType():Int{
        return type
    }


    var state: Int = 0

    var fileName: String = pathData.substringAfterLast(File.separatorChar)

    /**
     * Initializers run in declaration order, so fileName is already set: "clip.v2.mp4" gives base
     * name "clip.v2" and extension "mp4". Neither value follows later changes to fileName.
     */
    var baseName: String = fileName.substringBeforeLast(
        '.'
    )

    val parentPath: String = pathData.substringBeforeLast(File.separatorChar)

    /**
     * Copied from baseName at construction only.
     */
    private var displayName: String = baseName

    val extension: String = fileName.substringAfterLast(
        '.'
    )

    private var duration: Long = 0L

    private var dateTaken: Long = dateTaken


    private var dateModified: Long = dateTaken


    var startScale = 0.2f
    var scale = 1.0f
    var ratio = 1.0f

    fun getDisplayName(): String {
        return displayName
    }

    override fun equals(other: Any?): Boolean {
        // artist is not compared, and the rebuilt full path is compared instead of its two parts.
        return if (other is EditorMediaItem) {
            (state == other.state) &&
                    (uri == other.uri) &&
                    (getFullPath() == other.getFullPath()) &&
                    (mimeType == other.mimeType) &&
                    (dateTaken == other.dateTaken) &&
                    (dateAdded == other.dateAdded) &&
                    (fileSize == other.fileSize) &&
                    (type == other.type) &&
                    (displayName == other.displayName) &&
                    (duration == other.duration) &&
                    (dateModified == other.dateModified) &&
                    (ratio == other.ratio) &&
                    (startScale == other.startScale) &&
                    (scale == other.scale) &&
                    (offsetX == other.offsetX) &&
                    (offsetY == other.offsetY)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = state
        result = 31 * result + uri.hashCode()
        result = 31 * result + dateTaken.hashCode()
        result = 31 * result + dateAdded.hashCode()
        result = 31 * result + fileSize.hashCode()
        result = 31 * result + type
        result = 31 * result + fileName.hashCode()
        result = 31 * result + parentPath.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + extension.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + dateModified.hashCode()
        result = 31 * result + ratio.hashCode()
        result = 31 * result + startScale.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + offsetX.hashCode()
        result = 31 * result + offsetY.hashCode()
        return result
    }

    fun setDateTaken(dateTaken: Long) {
        this.dateTaken = dateTaken
    }

    fun setDateModified(dateModified: Long) {
        this.dateModified = dateModified
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

}
