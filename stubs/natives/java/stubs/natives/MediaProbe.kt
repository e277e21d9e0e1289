// Part of the native stand-in (see NativeStandIn): reads a clip's length and picture size from
// its MP4 header boxes (mvhd, tkhd), where the product's native decoder would.
package stubs.natives

import java.io.File
import java.nio.ByteBuffer

object MediaProbe {

    class Info(val durationUs: Long, val width: Int, val height: Int)

    /** Null when the file is missing or has no movie header. */
    fun probe(path: String?): Info? {
        val file = path?.let(::File)?.takeIf { it.isFile && it.length() < 64L shl 20 } ?: return null
        val bytes = file.readBytes()
        val buffer = ByteBuffer.wrap(bytes)
        val mvhd = indexOf(bytes, "mvhd", 0)
        if (mvhd < 0) return null
        val body = mvhd + 4
        val (timescale, duration) = if (bytes[body].toInt() == 1) {
            buffer.getInt(body + 20).toLong() to buffer.getLong(body + 24)
        } else {
            buffer.getInt(body + 12).toLong() to (buffer.getInt(body + 16).toLong() and 0xFFFFFFFFL)
        }
        var width = 0
        var height = 0
        var tkhd = indexOf(bytes, "tkhd", 0)
        while (tkhd >= 0 && width == 0) {
            val at = tkhd + 4 + if (bytes[tkhd + 4].toInt() == 1) 88 else 76
            if (at + 8 <= bytes.size) {
                width = buffer.getInt(at) ushr 16
                height = buffer.getInt(at + 4) ushr 16
            }
            tkhd = indexOf(bytes, "tkhd", tkhd + 4)
        }
        return Info(if (timescale > 0) duration * 1_000_000 / timescale else 0, width, height)
    }

    private fun indexOf(bytes: ByteArray, tag: String, from: Int): Int {
        val t = tag.toByteArray()
        for (i in from..bytes.size - t.size) {
            if (t.indices.all { bytes[i + it] == t[it] }) return i
        }
        return -1
    }
}
