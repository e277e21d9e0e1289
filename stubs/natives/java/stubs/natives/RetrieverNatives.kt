// Stand-in for the native frame grabber (libco-retriever, not in the tree), reached through
// NativeStandIn: metadata comes from the clip's MP4 header; a frame is a plain grey picture of
// the asked size, since no video is decoded here (none for a file without an MP4 header).
package stubs.natives

import java.io.File

object RetrieverNatives {

    private val sources = HashMap<Long, String>()
    private var nextContext = 1L

    fun call(name: String, a: List<Any?>): Any? = synchronized(this) {
        when (name) {
            "init" -> nextContext++
            "release" -> sources.remove(a[0])
            "setDataSource" -> sources[a[0] as Long] = a[1] as String
            "extractMetadata" -> metadata(sources[a[0]], a[1] as String)
            "getFrameAtTime" -> MediaProbe.probe(sources[a[0]])?.let { frame(it.width, it.height) }
            // a file it can't read (missing, or no video) gives no frame, as a retriever answers
            "getScaledFrameAtTime" -> MediaProbe.probe(sources[a[0]])?.let { frame(a[3] as Int, a[4] as Int) }
            else -> null
        }
    }

    private fun metadata(path: String?, key: String): String? {
        val info = MediaProbe.probe(path) ?: return null
        return when (key) {
            "duration" -> (info.durationUs / 1000).toString()
            "video_width" -> info.width.toString()
            "video_height" -> info.height.toString()
            "rotate" -> "0"
            "filename" -> File(path!!).name
            "file_size" -> File(path!!).length().toString()
            else -> null
        }
    }

    private fun frame(width: Int, height: Int): ByteArray? {
        if (width <= 0 || height <= 0) return null
        return ByteArray(width * height * 4) { if (it % 4 == 3) -1 else 0x80.toByte() }
    }
}
