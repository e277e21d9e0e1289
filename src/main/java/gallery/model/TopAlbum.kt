package gallery.model

/**
 * A pinned album: one row of the TopAlbum table per bucket. Ordered by bucket id, so a sorted list
 * can be searched with a TopAlbum built from the bucket id alone.
 */
class TopAlbum(var bucketId: Long, var path: String?, var addTime: Long) : Comparable<TopAlbum> {

    constructor(bucketId: Int) : this(bucketId.toLong(), null, 0L)

    override fun compareTo(other: TopAlbum): Int = bucketId.compareTo(other.bucketId)
}
