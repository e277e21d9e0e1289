/*
 * Images and videos are sorted together with MediaItem's default comparator and grouped by year.
 * Each year fills one TimeLocationItem with its media, counts, cover and total size. getTimeAlbums
 * builds new type 0 items, and getMedia refills an existing item found by its title. The grouping
 * is computed again on every call.
 */
package time

import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.TimeLocationItem

/** The albums of the media by year (type 0 time items), newest year first. */
class TimeAlbumProcessor(private val images: List<MediaItem>, private val videos: List<MediaItem>) {

    private fun byYear(): Map<String, List<MediaItem>> =
        (images + videos).sortedWith(MediaItem.defaultComparator()).groupBy { it.mediaYear ?: "" }

    fun getTimeAlbums(): MutableList<TimeLocationItem> =
        byYear().map { (year, items) -> fill(TimeLocationItem(title = year, type = 0), items) }.toMutableList()

    /** The item with the media of its year. */
    fun getMedia(item: TimeLocationItem): TimeLocationItem = fill(item, byYear()[item.title] ?: emptyList())

    private fun fill(item: TimeLocationItem, media: List<MediaItem>): TimeLocationItem {
        item.mediaList = media.toMutableList()
        item.count = media.size
        item.imageCount = media.count { it is ImageItem }
        // Any item that isn't an ImageItem counts as a video.
        item.videoCount = media.size - item.imageCount
        // The cover is the first item in comparator order, or null when the year has no media.
        item.cover = media.firstOrNull()
        item.fileSize = media.sumOf { it.size }
        return item
    }
}
