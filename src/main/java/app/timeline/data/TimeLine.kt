/*
 * Describes one media clip with a source range and an editable clip range, each duration being end
 * minus start. Each instance owns a TimeLineItem that points back to it, plus a mutable thumbnail
 * list.
 */
package app.timeline.data

import java.util.UUID

class TimeLine(
    val id: String = UUID.randomUUID().toString(), val path: String, val mimeType: String,
    val sourceStart: Long, val sourceEnd: Long, var clipStart: Long, var clipEnd: Long,
) {

    val item = TimeLineItem(this, null, 0L, null)
    val thumbnails = mutableListOf<TimeLineThumbnail>()

    fun getClipDuration(): Long {
        return clipEnd - clipStart
    }

    fun getSourceDuration(): Long {
        return sourceEnd - sourceStart
    }

    /**
     * Equality needs both id and path to match, while the hash uses only id; this stays consistent
     * because equal objects share an id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TimeLine

        if (id != other.id) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
