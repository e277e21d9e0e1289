/*
 * Points ImageFeatureTask at trashed videos: those trashed before the given limit are the expired
 * ones, and only VideoItem entries are deleted.
 */
package video

import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import image.ImageFeatureTask

/** ImageFeatureTask for the videos in the recycle bin. */
class VideoFeatureTask(dao: MediaDao) : ImageFeatureTask(dao) {
    override fun expired(limit: Long): List<MediaItem> = dao.getTrashedVideosBefore(limit)

    override fun delete(items: List<MediaItem>) = dao.deleteVideoList(items.filterIsInstance<VideoItem>())
}
