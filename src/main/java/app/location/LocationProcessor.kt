/*
 * Groups every image and video that has an address into one album per locality, after sorting them
 * with MediaItem.defaultComparator. Albums appear in the order of their first sorted item.
 * resolveLocation rebuilds the full grouping to refresh one album by its title.
 */
package app.location

import android.text.TextUtils
import android.util.Log
import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.TimeLocationItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.util.Collections

class LocationProcessor(private val mAppMediaDao: MediaDao) {

    /**
     * Items with a null locality are left out. In each album, count, imageCount, videoCount and
     * fileSize add up its items. For example, images of 10 and 20 bytes plus a 5-byte video in one
     * locality give count 3, imageCount 2, videoCount 1 and fileSize 35. After an
     * IllegalStateException, the albums built so far are returned.
     */
    fun getLocationImages(): List<TimeLocationItem> {
        val list = ArrayList<TimeLocationItem>()
        try {
            val imagesWithAddress = mAppMediaDao.getImagesWithAddress()
            val videosWithAddress = mAppMediaDao.getVideosWithAddress()
            val allRecentFiles = ArrayList<MediaItem>()
            allRecentFiles.addAll(imagesWithAddress)
            allRecentFiles.addAll(videosWithAddress)
            Collections.sort(allRecentFiles, MediaItem.defaultComparator())
            val map = HashMap<String, TimeLocationItem>()

            for (item in allRecentFiles) {
                val description = item.locality
                if (description != null) {
                    var timeLocationItem = map.get(description)
                    if (timeLocationItem == null) {
                        // The first item of a locality in sorted order becomes the album cover.
                        timeLocationItem = TimeLocationItem(description, type = 1, cover = item)
                        list.add(timeLocationItem)
                        map[description] = timeLocationItem
                    }
                    timeLocationItem.mediaList.add(item)
                    timeLocationItem.count = timeLocationItem.count + 1
                    if (item is ImageItem) {
                        timeLocationItem.imageCount = timeLocationItem.imageCount + 1
                    } else if (item is VideoItem) {
                        timeLocationItem.videoCount = timeLocationItem.videoCount + 1
                    }
                    timeLocationItem.fileSize = timeLocationItem.fileSize + item.size
                }
            }
        } catch (e: IllegalStateException) {
            Log.e("AddressProcessor", "getLocationImage error: $e")
        }
        return list
    }

    /**
     * Album titles come from unique map keys, so at most one album matches. When none matches, the
     * passed item is itself reset to zero counts and an empty list, then returned.
     */
    fun resolveLocation(item: TimeLocationItem): TimeLocationItem {
        val title = item.title
        var albumItem: TimeLocationItem? = null
        val albumImages: List<TimeLocationItem> = getLocationImages()
        for (locationItem in albumImages) {
            if (TextUtils.equals(title, locationItem.title)) {
                albumItem = locationItem
            }
        }
        if (albumItem == null) {
            item.count = 0
            item.videoCount = 0
            item.imageCount = 0
            item.mediaList.clear()
            item.fileSize = 0
        }
        return albumItem ?: item
    }
}
