package image

import app.gallery.dao.MediaDao

/** Unpins the albums that have no photo or video left. */
open class ImageAlbumTask(protected val dao: MediaDao) {
    fun run() {
        val buckets = HashSet<Long>()
        dao.getVisibleImages().forEach { buckets.add(it.bucketId.toLong()) }
        dao.getVisibleVideos().forEach { buckets.add(it.bucketId.toLong()) }
        val empty = dao.getTopAlbums().filter { it.bucketId !in buckets }
        if (empty.isNotEmpty()) dao.deleteTopAlbums(empty)
    }
}
