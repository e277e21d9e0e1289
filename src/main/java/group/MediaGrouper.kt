package group

import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.TimeLineGroupItem

/**
 * The timeline: the media, newest first, each day (group type 0), month (1) or year (2) headed by
 * a group item whose cover is its first item.
 */
class MediaGrouper(private val items: MutableList<MediaItem>) {

    private fun key(item: MediaItem, groupType: Int): String? = when (groupType) {
        0 -> "${item.mediaYear}-${item.mediaMonth}-${item.mediaDay}"
        1 -> item.mediaTimelineMonth
        else -> item.mediaYear
    }

    fun group(groupType: Int): MutableList<BaseItem> {
        items.sortWith(MediaItem.defaultComparator())
        val result = ArrayList<BaseItem>()
        var header: TimeLineGroupItem? = null
        var lastKey: String? = null
        for (item in items) {
            val key = key(item, groupType)
            if (header == null || key != lastKey) {
                header = TimeLineGroupItem(item).apply { displayMode = groupType }
                result.add(header)
                lastKey = key
            }
            header.itemCount++
            result.add(item)
        }
        return result
    }
}
