/*
 * Checks the gallery's recycle bin against a Room database and a fake MediaStore provider. Two
 * trashed photos, trashed 16 and 3 days ago, are written with their trash files into the
 * cgallery-db database. That database is closed before the repository loads all media. A second
 * handle on the same database then shows that the old row and file are gone and the recent ones
 * remain. Deleting the recent photo for good removes both of its traces and calls onComplete.
 */
package image

import android.provider.MediaStore
import androidx.room.Room
import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.db.AppMediaDatabase
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The recycle bin keeps a photo 15 days; the index's sync empties it of older ones, and its delete
 * takes one for good at once.
 */
@RunWith(RobolectricTestRunner::class)
class RecycleBinTest {

    @Test
    fun photosTrashedMoreThanFifteenDaysAgoAreDeletedForGood() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // MediaStore queries made during loading reach FakeMediaStore.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        // The file name matches the one the repository opens, so the rows written here are the
        // ones it reads. Queries on the main thread are allowed because the test itself runs on
        // Robolectric's main thread.
        val db = Room.databaseBuilder(app, AppMediaDatabase::class.java, "cgallery-db").allowMainThreadQueries().build()
        val now = System.currentTimeMillis()
        fun trashed(id: Int, daysAgo: Long) = ImageItem(id).apply {
            fileName = "t$id.jpg"
            trashed = true
            // Both times are set back from now: 16 days is past the 15-day limit, and 3 days is
            // within it.
            trashTime = now - TimeUnit.DAYS.toMillis(daysAgo)
            // Each photo gets a real file, so the test can check that the file is removed.
            trashPath = File(app.filesDir, "t$id.jpg").apply { writeText("x") }.path
        }
        val old = trashed(1, 16)
        val recent = trashed(2, 3)
        db.mediaDao().addImage(old)
        db.mediaDao().addImage(recent)
        // The database is closed before the repository opens it.
        db.close()

        LocalMediaRepository.initialize(app).loadAllMedia()

        val check = Room.databaseBuilder(app, AppMediaDatabase::class.java, "cgallery-db").allowMainThreadQueries().build()
        assertEquals(null, check.mediaDao().getImage(1))
        assertEquals("t2.jpg", check.mediaDao().getImage(2)?.fileName)
        // The !! cannot fail, because trashed sets the path.
        assertFalse(File(old.trashPath!!).exists())
        assertTrue(File(recent.trashPath!!).exists())

        // the bin's delete outside scoped storage (RecycleBinFragment, through GalleryViewModel):
        // moveToTrash has already taken the photo's MediaStore row there
        var completed = false
        LocalMediaRepository.initialize(app).deleteMediaPermanently(listOf(recent), object : ProgressListener {
            override fun onProgress(progress: Int) {}
            override fun onError(errorCode: Int) {}
            override fun onComplete() { completed = true }
        })
        // the completion closes the progress dialog the delete opened
        assertTrue(completed)
        // The row is read through the handle that was opened before the delete.
        assertEquals(null, check.mediaDao().getImage(2))
        assertFalse(File(recent.trashPath!!).exists())
        check.close()
    }
}
