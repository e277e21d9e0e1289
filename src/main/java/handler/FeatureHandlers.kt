package handler

import app.gallery.dao.MediaDao
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem

/**
 * Carries what the gallery itself keeps of an item (favourite, private, trash, views, label,
 * place name, dates of the timeline) over from its stored row to the rescanned item, so that a
 * rescan, which rewrites the whole row, loses none of it.
 */
open class ImageFeatureHandler : MediaHandler() {
    var stored: (MediaItem) -> MediaItem? = { null }

    override fun handle(item: MediaItem): Boolean {
        val old = stored(item) ?: return false
        item.isFavorite = old.isFavorite
        item.isPrivate = old.isPrivate
        item.privatePath = old.privatePath
        item.trashed = old.trashed
        item.trashTime = old.trashTime
        item.trashPath = old.trashPath
        item.clickTimes = old.clickTimes
        item.label = old.label
        item.address = old.address
        item.admin = old.admin
        item.locality = old.locality
        item.thoroughfare = old.thoroughfare
        item.countryName = old.countryName
        if (old.latitude != 0.0 || old.longitude != 0.0) {
            item.latitude = old.latitude
            item.longitude = old.longitude
        }
        return true
    }

    fun useDao(dao: MediaDao) {
        stored = { item ->
            when (item) {
                is ImageItem -> dao.getImage(item.mediaId)
                is VideoItem -> dao.getVideo(item.mediaId)
                else -> null
            }
        }
    }
}

class VideoFeatureHandler : ImageFeatureHandler()
