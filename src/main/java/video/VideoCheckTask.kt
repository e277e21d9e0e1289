/*
 * Points ImageCheckTask at the MediaStore's video collection, with the database's visible videos
 * as the stored side and deletion limited to video rows.
 */
package video

import android.provider.MediaStore
import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.MediaRepository
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import image.ImageCheckTask

/** ImageCheckTask for the stored videos. */
class VideoCheckTask(dao: MediaDao, private val repository: MediaRepository) : ImageCheckTask(dao) {
    override val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    override fun stored(): List<MediaItem> = dao.getVisibleVideos()

    /**
     * Only VideoItem entries reach deleteVideos; any other MediaItem in the list is dropped by the
     * filter.
     */
    override fun delete(items: List<MediaItem>) = dao.deleteVideos(items.filterIsInstance<VideoItem>())
}
