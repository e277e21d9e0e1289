/*
 * Holds a MediaDao and ContentResolver with the public Pictures, DCIM and Downloads directory
 * paths, the Screenshots and ScreenRecorder subfolders under Pictures and DCIM, and five
 * StorageInfo album objects. All paths are built once as plain strings when the object is created.
 */
package app.mediapaths

import android.content.ContentResolver
import android.os.Environment
import app.util.collect.ChildrenMap
import gallery.model.StorageInfo
import app.gallery.dao.MediaDao
import java.io.File

class MediaRepository(val mediaDao: MediaDao, val contentResolver: ContentResolver) {
    private val items = mutableListOf<Any>()

    /**
     * The string template turns the File from Environment into its path string.
     */
    val picturesDir=
        "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)}"
    val dcimDir = "${
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        )
    }"
    val downloadsDir =
        "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)}"
    /**
     * Built from picturesDir at construction, so a Pictures path of P gives P/Screenshots;
     * reassigning it does not touch picturesDir.
     */
    var picturesScreenshotsDir =
        "$picturesDir${File.separator}Screenshots"
    var picturesRecorderDir =
        "$picturesDir${File.separator}ScreenRecorder"
    var dcimScreenshotsDir =
        "$dcimDir${File.separator}Screenshots"
    var dcimRecorderDir =
        "$dcimDir${File.separator}ScreenRecorder"

    var imageAlbum=StorageInfo(1)
    var videoAlbum=StorageInfo(2)
    var screenshotAlbum=StorageInfo(4)
    var screenRecorderAlbum=StorageInfo(5)
    var otherAlbum=StorageInfo(3)


    private val cache= ChildrenMap<Int, Any>()

}
