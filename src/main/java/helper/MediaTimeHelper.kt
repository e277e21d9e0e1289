package helper

import com.fenvaro.photos.gallery.data.bean.MediaItem
import java.util.concurrent.ConcurrentHashMap

/**
 * What the gallery knew of an item before it went into the system trash (its place, type and
 * visibility), by original id, and the sign of the time left before an item in the trash expires.
 */
object MediaTimeHelper {
    private val saved = ConcurrentHashMap<Int, MediaItem>()

    fun remember(items: List<MediaItem>) {
        items.forEach { saved[it.originalId] = it }
    }

    /** -1 once the time left has run out, 0 at the moment it does, 1 before. */
    fun compare(remaining: Long): Int = remaining.compareTo(0L).coerceIn(-1, 1)

    fun getVisible(id: Int): Boolean = saved[id]?.visible ?: true

    fun getLatitude(id: Int): Double = saved[id]?.latitude ?: 0.0

    fun getLongitude(id: Int): Double = saved[id]?.longitude ?: 0.0

    fun getMimeType(id: Int): String? = saved[id]?.mimeType
}
