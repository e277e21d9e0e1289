/*
 * Checks that the media repository, started over a version-1 database file, migrates that file and
 * indexes the fake MediaStore. The old file is written with raw SQL at the path Room uses for the
 * same database name. The fake provider is registered under the MediaStore authority, and
 * initialize and loadAllMedia then run in that order before the album queries. A second Room
 * handle on the same file finally reads back the private row the old schema held.
 */
package com.fenvaro.photos.gallery.simple.data

import android.database.sqlite.SQLiteDatabase
import android.provider.MediaStore
import androidx.room.Room
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.db.AppMediaDatabase
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaIndexTest {

    /** A database of the first schema, as an old install left it, with one private photo. */
    private fun oldDatabase(path: String) {
        // These are the columns both old tables share; ImageItem adds orientation, and VideoItem
        // adds duration and resolution. The insert below therefore needs 22 values in exactly this
        // order, with favorite and private both 1.
        val common = "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, datetaken INTEGER NOT NULL, date_added INTEGER NOT NULL, " +
            "date_modified INTEGER NOT NULL, title TEXT, _display_name TEXT, mime_type TEXT, width INTEGER NOT NULL, " +
            "height INTEGER NOT NULL, _size INTEGER NOT NULL, _data TEXT, bucket_id INTEGER NOT NULL, bucket_display_name TEXT, " +
            "latitude REAL NOT NULL, longitude REAL NOT NULL, favorite INTEGER NOT NULL, private INTEGER NOT NULL, privatePath TEXT, " +
            "recycled INTEGER NOT NULL, recycledDate INTEGER NOT NULL, recycleBinPath TEXT"
        SQLiteDatabase.openOrCreateDatabase(path, null).use { db ->
            db.execSQL("CREATE TABLE ImageItem ($common, orientation INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE VideoItem ($common, duration INTEGER NOT NULL, resolution TEXT)")
            db.execSQL(
                "INSERT INTO ImageItem VALUES (900, 5, 5, 5, 'secret', 'secret.jpg', 'image/jpeg', 1, 1, 1, " +
                    "'/storage/emulated/0/DCIM/Camera/secret.jpg', 1, 'Camera', 0, 0, 1, 1, '/private/secret.jpg', 0, 0, NULL, 0)"
            )
            // Stored as SQLite's user_version, which Room reads as the schema version to migrate
            // from.
            db.version = 1
        }
    }

    @Test
    fun indexMigratesAnOldDatabaseAndScansTheMediaStore() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        FakeMediaStore.images += FakeMediaStore.media(1, "a.jpg", "image/jpeg", "Camera", 2_000_000L)
        FakeMediaStore.images += FakeMediaStore.media(2, "b.png", "image/png", "Screenshots", 3_000_000L)
        FakeMediaStore.videos += FakeMediaStore.media(3, "c.mp4", "video/mp4", "Camera", 1_000_000L,
            mapOf(MediaStore.Video.VideoColumns.DURATION to 4000L))
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        // The parent directory is made first, because openOrCreateDatabase does not create missing
        // directories.
        oldDatabase(app.getDatabasePath("cgallery-db").apply { parentFile?.mkdirs() }.path)

        val repository = LocalMediaRepository.initialize(app)
        // Once this returns, album 1 lists b.png, a.jpg and c.mp4, ordered by their date values of
        // 3,000,000, 2,000,000 and 1,000,000. The old private secret.jpg is not among them.
        repository.loadAllMedia()

        // all media newest first, then the photos alone
        assertEquals(listOf("b.png", "a.jpg", "c.mp4"), repository.getAlbumMedia(1).map { it.fileName })
        assertEquals(2, repository.getAlbumMedia(2).size)
        assertEquals(1, repository.getAlbumMedia(4).size)
        assertTrue(!repository.isFirstLoadRunning())

        // the photo of the old schema is still there, private, with the columns added since
        val db = Room.databaseBuilder(app, AppMediaDatabase::class.java, "cgallery-db").allowMainThreadQueries().build()
        val private: List<ImageItem> = db.mediaDao().getPrivateImages()
        assertEquals(listOf("secret.jpg"), private.map { it.fileName })
        // clickTimes is a column the old schema lacked, and it reads 0 for the migrated row.
        assertEquals(0, private[0].clickTimes)
        db.close()
    }
}
