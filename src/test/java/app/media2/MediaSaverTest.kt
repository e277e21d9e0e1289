/*
 * Saves an edited JPEG through the local media repository into a fake media store provider, then
 * checks the inserted row and the saved file. The callback records which load events fire, and
 * only the end event is expected. The saved copy must carry an EXIF date.
 */
package app.media2

import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.fenvaro.photos.gallery.data.LoadCallback
import com.fenvaro.photos.gallery.data.bean.CacheImageItem
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaSaverTest {

    @Test
    fun editedPhotoIsSavedToTheMediaStoreWithItsExifDate() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Registering the fake provider under MediaStore's authority routes the repository's
        // content resolver calls to it, so rows and files can be read back from it.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        val edited = File(app.cacheDir, "edit.jpg")
        edited.outputStream().use {
            // An 8 by 8 blank bitmap compressed as JPEG gives a real image file; Bitmap.compress
            // writes no EXIF, so a date found later was added during the save.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val item = CacheImageItem(1).apply {
            path = edited.path
            fileName = edited.name
            mimeType = "image/jpeg"
        }
        val events = ArrayList<String>()
        val callback = object : LoadCallback {
            override fun onLoadStart() { events += "start" }
            override fun onLoadEnd() { events += "end" }
        }

        LocalMediaRepository.initialize(app).updateMediaItem(item, "/storage/emulated/0/DCIM/Edited", callback)

        // onLoadStart is expected not to fire for this call; only the end event is recorded.
        assertEquals(listOf("end"), events)
        val row = FakeMediaStore.images.single()
        assertEquals("edit.jpg", row[MediaStore.MediaColumns.DISPLAY_NAME])
        // The absolute target folder is expected to be stored relative to shared storage, as
        // DCIM/Edited.
        assertEquals("DCIM/Edited", row[MediaStore.MediaColumns.RELATIVE_PATH])
        val saved = FakeMediaStore.file(row[MediaStore.MediaColumns._ID] as Long)
        assertNotNull(ExifInterface(saved.path).getAttribute(ExifInterface.TAG_DATETIME))
    }
}
