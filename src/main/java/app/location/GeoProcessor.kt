/*
 * Reads GPS coordinates from image EXIF data and turns stored coordinates into address fields for
 * images and videos. geocodeAll runs one pass over the DAO's queries: on API 29+ it reads
 * coordinates and saves them, then it geocodes images, then videos. geocodeItems runs the same
 * steps over lists the caller supplies. Both methods write updated rows through MediaDao and then
 * pass every geocoded item to MediaRepository.updateCachedMedia in one call. Images take a null
 * locality from the admin area, but videos keep a null locality.
 */
package app.location

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import app.gallery.dao.MediaDao
import app.prefs.SecurePrefs
import com.fenvaro.photos.gallery.data.MediaRepository
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import util.AddressResolver
import util.BuilderConstructorTag
import utils.Logger

/**
 * Uses appMediaDao for every read and write of rows, contentResolver to open the original image
 * files, and dataSourceContract to refresh cached media after geocoding.
 */
class GeoProcessor(
        private val context: Context,
        private val appMediaDao: MediaDao,
        private val contentResolver: ContentResolver,
        private val dataSourceContract: MediaRepository
) {

    /**
     * On API 29+, first reads EXIF coordinates for eligible images, then geocodes two
     * lists. Returns true only when at least one item got an address.
     */
    fun geocodeAll(inBackground: Boolean): Boolean {
        // MediaStore.setRequireOriginal exists only from API 29, so on older devices the EXIF read
        // is skipped. Geocoding then uses only the coordinates already stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                val images: List<ImageItem> = appMediaDao.getVisibleImages()
                val locatedImages = ArrayList<MediaItem>()
                var locatedCount = 0
                for (imageItem in images) {
                    // Images whose bucketName BuilderConstructorTag.isEligible rejects, or that
                    // have no query URI, are skipped and keep their stored coordinates.
                    if (!BuilderConstructorTag.isEligible(imageItem.bucketName)) continue
                    var uri: Uri? = imageItem.getQueryUri()
                    if (uri == null) continue
                    try {
                        // The original URI is requested so that location EXIF data can be read
                        // from the file. The catch below logs UnsupportedOperationException
                        // separately before giving up.
                        uri = MediaStore.setRequireOriginal(uri)
                        val inputStream = contentResolver.openInputStream(uri)
                        if (inputStream == null) continue
                        inputStream.use {
                            // latLong is a two-element array of latitude then longitude, or null
                            // when the EXIF data has no GPS tags. Images without GPS tags are not
                            // counted or saved.
                            val latLong = ExifInterface(it, ExifInterface.STREAM_TYPE_EXIF_DATA_ONLY).latLong
                            if (latLong != null) {
                                imageItem.latitude = latLong[0]
                                imageItem.longitude = latLong[1]
                                locatedImages.add(imageItem)
                                locatedCount++
                            }
                        }
                    } catch (exception: Exception) {
                        if (exception is UnsupportedOperationException) {
                            Log.i("GeoProcessor", "没有后台读取位置的权限")
                        }
                        // Any exception on one image ends the whole call with false. Coordinates
                        // found since the last batch write are not saved, and neither geocoding
                        // pass nor setGeoProcessSuccess runs.
                        return false
                    }
                    // Save the coordinates read so far in batches of 100
                    if (locatedCount == 100) {
                        appMediaDao.updateImages(locatedImages.filterIsInstance<ImageItem>())
                        locatedImages.clear()
                        locatedCount = 0
                    }
                }
                // This writes the remainder after the loop. For example, 250 located images are
                // written as 100 and 100 inside the loop, then the last 50 here.
                if (locatedCount > 0) {
                    appMediaDao.updateImages(locatedImages.filterIsInstance<ImageItem>())
                    locatedImages.clear()
                }
            } catch (e: IllegalStateException) {
                Logger.log("GeoProcessor", "Geocoder failed ${e.message}")
            }
        }
        // inBackground picks which DAO query supplies the images. Background runs use
        // getImagesWithLocation, and foreground runs use getImagesWithoutAddress.
        val imagesToGeocode = if (inBackground) appMediaDao.getImagesWithLocation() else appMediaDao.getImagesWithoutAddress()
        val imageList = ArrayList<MediaItem>()
        val geocodedItems = ArrayList<MediaItem>()
        for (mediaItem in imagesToGeocode) {
            // A null result means no address was found. The item is logged and left out of both
            // the DB write and the cache update.
            val address = AddressResolver.resolve(context, mediaItem.latitude, mediaItem.longitude)
            if (address != null) {
                Logger.log("GeoProcessor", address.toString())
                mediaItem.address = address.getAddressLine(0)
                mediaItem.admin = address.getAdminArea()
                // When the address has no locality, the admin area is used instead. For example, a
                // null locality with admin area "Region" stores locality "Region".
                var description = address.getLocality()
                if (description == null) {
                    description = mediaItem.admin
                }
                mediaItem.locality = description
                mediaItem.thoroughfare = address.getThoroughfare()
                mediaItem.countryName = address.getCountryName()
                imageList.add(mediaItem)
            } else {
                Logger.log("GeoProcessor", "Geocoder failed $mediaItem")
            }
        }
        if (imageList.isNotEmpty()) {
            // filterIsInstance keeps only ImageItem entries for the DB write. Every geocoded
            // entry, including any others, still goes into geocodedItems.
            appMediaDao.updateImages(imageList.filterIsInstance<ImageItem>())
            geocodedItems.addAll(imageList)
        }
        // Videos follow the same path as images with their own query pair. Their locality is
        // stored as returned, with no admin-area fallback.
        val videosToGeocode = if (inBackground) appMediaDao.getVideosWithLocation() else appMediaDao.getVideosWithoutAddress()
        val videoList = ArrayList<MediaItem>()
        for (mediaItem in videosToGeocode) {
            val address = AddressResolver.resolve(context, mediaItem.latitude, mediaItem.longitude)
            if (address != null) {
                Logger.log("GeoProcessor", address.toString())
                mediaItem.address = address.getAddressLine(0)
                mediaItem.admin = address.getAdminArea()
                mediaItem.locality = address.getLocality()
                mediaItem.thoroughfare = address.getThoroughfare()
                mediaItem.countryName = address.getCountryName()
                videoList.add(mediaItem)
            } else {
                Logger.log("GeoProcessor", "Geocoder failed $mediaItem")
            }
        }
        if (videoList.isNotEmpty()) {
            appMediaDao.updateVideos(videoList.filterIsInstance<VideoItem>())
            geocodedItems.addAll(videoList)
        }
        // The success flag is set whenever this line is reached, even when nothing was geocoded.
        // Only the early return false inside the EXIF loop skips it.
        SecurePrefs.get(context).setGeoProcessSuccess()
        return if (geocodedItems.isNotEmpty()) {
            // Items from both passes go to updateCachedMedia in one call.
            dataSourceContract.updateCachedMedia(geocodedItems)
            true
        } else {
            false
        }
    }

    /**
     * Geocodes the given items in place and saves them, returning nothing. Images may first get
     * coordinates from EXIF, and an item is geocoded only with non-zero coordinates and a null
     * address. Unlike geocodeAll, one failing image does not stop the rest.
     */
    fun geocodeItems(imageItems: List<ImageItem>, videoItems: List<VideoItem>) {
        // This is cleared after the first UnsupportedOperationException. Later images then skip
        // the EXIF read but are still geocoded from their stored coordinates, while other
        // exceptions are only logged.
        var proceedWithLatLngCheck = true
        val imageList = ArrayList<MediaItem>()
        val geocodedItems = ArrayList<MediaItem>()
        for (item in imageItems) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && proceedWithLatLngCheck && BuilderConstructorTag.isEligible(item.bucketName)) {
                val uri = item.getQueryUri()
                if (uri != null) {
                    try {
                        val queryUri = MediaStore.setRequireOriginal(uri)
                        val inputStream = contentResolver.openInputStream(queryUri)
                        if (inputStream != null) {
                            inputStream.use { it ->
                                val latLong = ExifInterface(it).getLatLong()
                                it.close()
                                if (latLong != null) {
                                    item.latitude = latLong[0]
                                    item.longitude = latLong[1]
                                    appMediaDao.updateImage(item)
                                }
                            }
                        }
                    } catch (exception: Exception) {
                        if (exception is UnsupportedOperationException) {
                            Log.i("GeoProcessor", "没有后台读取位置的权限")
                            proceedWithLatLngCheck = false
                        }
                        Logger.log("GeoProcessor", "decode exception ${exception.message}")
                    }
                }
            }
            val latitude = item.latitude
            // A zero in either coordinate counts as no location, so latitude 0.0 with longitude
            // 30.5 is skipped. Items that already have an address are not geocoded again.
            if (latitude != 0.0 && item.longitude != 0.0 && item.address == null) {
                val address = AddressResolver.resolve(context, latitude, item.longitude)
                if (address != null) {
                    Logger.log("GeoProcessor", address.toString())
                    item.address = address.getAddressLine(0)
                    item.admin = address.getAdminArea()
                    var description = address.getLocality()
                    if (description == null) {
                        description = item.admin
                    }
                    item.locality = description
                    item.thoroughfare = address.getThoroughfare()
                    item.countryName = address.getCountryName()
                    imageList.add(item)
                } else {
                    Logger.log("GeoProcessor", "Geocoder failed $item")
                }
            }
        }
        if (imageList.isNotEmpty()) {
            appMediaDao.updateImages(imageList.filterIsInstance<ImageItem>())
            geocodedItems.addAll(imageList)
        }
        val videoList = ArrayList<MediaItem>()
        for (videoItem in videoItems) {
            val latitude = videoItem.latitude
            // Videos get no EXIF read and rely only on the coordinates already on the item.
            if (latitude != 0.0 && videoItem.longitude != 0.0 && videoItem.address == null) {
                val address = AddressResolver.resolve(context, latitude, videoItem.longitude)
                if (address != null) {
                    Logger.log("GeoProcessor", address.toString())
                    videoItem.address = address.getAddressLine(0)
                    videoItem.admin = address.getAdminArea()
                    videoItem.locality = address.getLocality()
                    videoItem.thoroughfare = address.getThoroughfare()
                    videoItem.countryName = address.getCountryName()
                    videoList.add(videoItem)
                } else {
                    Logger.log("GeoProcessor", "Geocoder failed $videoItem")
                }
            }
        }
        if (videoList.isNotEmpty()) {
            appMediaDao.updateVideos(videoList.filterIsInstance<VideoItem>())
            geocodedItems.addAll(videoList)
        }
        // The cache is updated only when at least one image or video was geocoded.
        if (geocodedItems.isNotEmpty()) {
            dataSourceContract.updateCachedMedia(geocodedItems)
        }
    }
}
