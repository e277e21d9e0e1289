package app.progress

/**
 * Mutable holder. Counts start at zero, and both lists start empty.
 */
data class MediaData(
    var imageCount: Int = 0,
    var videoCount: Int = 0,
    var result: List<VideoInfo?> = ArrayList(),
    val mediaList: MutableList<MediaItem<Any>?> = ArrayList()
)
