/*
 * Sets or clears the favorite flag on a batch of media items and on their featured counterparts,
 * as a MediaItemTask whose run() feeds each item to processItem and then calls onFinished.
 * processItem resolves each input to a stored media item and its featured entry, whichever side
 * the input came from, and collects the flipped ones into per-type lists. onFinished writes each
 * non-empty list with one DAO call and passes the changed media items to the repository cache. The
 * lists are never cleared, so they hold everything gathered since the instance was built.
 */
package app.media.task

import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.MediaRepository
import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem

/**
 * Sets or clears isFavorite on each item and its featured entry. All DAO writes are batched in
 * onFinished(), which runs from finally, so items gathered before a failure are still written.
 */
class FeaturedUpdateTask(
    mediaDao: MediaDao,
    updatedMediaItems: List<MediaItem>,
    private val setFeatured: Boolean,
    dataSource: MediaRepository,
    listener: ProgressListener?
) : MediaItemTask(updatedMediaItems, listener) {

    private val mediaDao = mediaDao
    private val dataSource = dataSource

    private val changedItems = ArrayList<MediaItem>()

    private val imageItems = ArrayList<MediaItem>()
    private val videoItems = ArrayList<MediaItem>()

    private val featuredImages = ArrayList<MediaItem>()
    private val featuredVideos = ArrayList<MediaItem>()

    /**
     * A featured entry is mapped back to its media row through mediaId. A plain item is copied,
     * and its featured entry is fetched, which may be null.
     */
    override fun processItem(mediaItem: MediaItem) {
        val featuredMediaItem: MediaItem?
        val item: MediaItem? = when (mediaItem) {
            is FeaturedImageItem -> {
                featuredMediaItem = mediaItem
                mediaDao.getImage(mediaItem.mediaId)
            }
            is FeaturedVideoItem -> {
                featuredMediaItem = mediaItem
                mediaDao.getVideo(mediaItem.mediaId)
            }
            is ImageItem -> {
                featuredMediaItem = mediaDao.getFeaturedImage(mediaItem.mediaId)
                mediaItem.copy()
            }
            is VideoItem -> {
                featuredMediaItem = mediaDao.getFeaturedVideo(mediaItem.mediaId)
                mediaItem.copy()
            }
            else -> {
                featuredMediaItem = null
                mediaItem.copy()
            }
        }
        // A null item means the DAO returned no media row for a featured entry's mediaId, so that
        // input is skipped with no write.
        if (item != null ) {

            // Only a real flip is recorded. For example, setFeatured = true on an item that is
            // already a favorite leaves modified false, so nothing is written for it.
            var modified = false
            if (setFeatured && !item.isFavorite) {
                item.isFavorite = true
                featuredMediaItem?.isFavorite = true
                modified = true
            } else if (!setFeatured && item.isFavorite) {
                item.isFavorite = false
                featuredMediaItem?.isFavorite = false
                modified = true
            }

            if (modified) {
                changedItems.add(item)
                // An item that is neither an ImageItem nor a VideoItem still goes into
                // changedItems for the cache, but no DAO update is made for it.
                when (item) {
                    is ImageItem -> {
                        imageItems.add(item)
                        when (featuredMediaItem) {
                            is FeaturedImageItem -> featuredImages.add(featuredMediaItem)
                        }
                    }
                    is VideoItem -> {
                        videoItems.add(item)
                        when (featuredMediaItem) {
                            is FeaturedVideoItem -> featuredVideos.add(featuredMediaItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * This runs from the base class's finally block, so items collected before a failing item are
     * still written.
     */
    override fun onFinished() {
        super.onFinished()
        if (imageItems.isNotEmpty()) {
            // filterIsInstance narrows the lists to the DAO parameter types. processItem only adds
            // matching types, so nothing is dropped here.
            mediaDao.updateImages(imageItems.filterIsInstance<ImageItem>())
        }
        if (videoItems.isNotEmpty()) {
            mediaDao.updateVideos(videoItems.filterIsInstance<VideoItem>())
        }
        if (featuredImages.isNotEmpty()) {
            mediaDao.updateFeaturedImages(featuredImages.filterIsInstance<FeaturedImageItem>())
        }
        if (featuredVideos.isNotEmpty()) {
            mediaDao.updateFeaturedVideos(featuredVideos.filterIsInstance<FeaturedVideoItem>())
        }
        // updateCachedMedia receives only the changed media items, never their featured entries.
        if (changedItems.size > 0) {
            dataSource.updateCachedMedia(changedItems)
        }
    }
}
