/*
 * Feeds ImageSyncTask with videos: a MediaStore video query is the scanned side, the database's
 * visible videos the stored side, and saving adds only VideoItem entries.
 */
package video

import android.content.ContentResolver
import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.MediaQueryHelper
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import image.ImageSyncTask

/** ImageSyncTask for the videos of the MediaStore. */
class VideoSyncTask(dao: MediaDao) : ImageSyncTask(dao) {
    /**
     * A null cursor gives an empty list; use closes the cursor once its rows are read, even when
     * reading throws.
     */
    override fun scan(resolver: ContentResolver): List<MediaItem> =
        MediaQueryHelper.queryVideoCursor(resolver)?.use { MediaQueryHelper.readVideoItems(it) } ?: emptyList()

    override fun stored(): List<MediaItem> = dao.getVisibleVideos()

    override fun save(items: List<MediaItem>) = dao.addVideos(items.filterIsInstance<VideoItem>())
}
