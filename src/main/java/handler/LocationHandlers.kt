/*
 * Two media handlers fill in an item's latitude and longitude: one reads a photo's EXIF data, the
 * other a video's location metadata. Each skips an item that already has a place unless force
 * update is set. Each returns false and leaves the item unchanged when there is no path or no
 * readable location.
 */
package handler

import android.media.MediaMetadataRetriever
import androidx.exifinterface.media.ExifInterface
import com.fenvaro.photos.gallery.data.bean.MediaItem

/** Reads the place a photo was taken from its EXIF data when the item has none yet. */
class ImageLocationHandler : MediaHandler() {
    override fun handle(item: MediaItem): Boolean {
        // A place of exactly 0.0, 0.0 counts as unset, so such an item is read again.
        if ((item.latitude != 0.0 || item.longitude != 0.0) && !force) return false
        val path = item.path ?: return false
        val latLong = try {
            ExifInterface(path).latLong
        } catch (e: Exception) {
            null
        } ?: return false
        item.latitude = latLong[0]
        item.longitude = latLong[1]
        return true
    }
}

/** Reads the place a video was recorded from its metadata ("+12.34-056.78/"). */
class VideoLocationHandler : MediaHandler() {
    override fun handle(item: MediaItem): Boolean {
        if ((item.latitude != 0.0 || item.longitude != 0.0) && !force) return false
        val path = item.path ?: return false
        val retriever = MediaMetadataRetriever()
        val location = try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION)
        } catch (e: Exception) {
            null
        } finally {
            retriever.release()
        } ?: return false
        // The first two signed numbers become latitude and longitude; with "+12.34-056.78/" that
        // gives 12.34 and -56.78.
        val match = Regex("([+-][0-9.]+)([+-][0-9.]+)").find(location) ?: return false
        item.latitude = match.groupValues[1].toDouble()
        item.longitude = match.groupValues[2].toDouble()
        return true
    }
}
