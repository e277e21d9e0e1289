/*
 * Fills a fake media store with three images and a video, loads them through the local media
 * repository and searches for holiday. One result is expected per matching folder and per matching
 * title. Folder results group their items and count images and videos, and a merged result counts
 * every match.
 */
package app.search

import android.provider.MediaStore
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Search by folder and name through the media index. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Test
    fun searchFindsFoldersAndTitlesAndMergesThem() = runBlocking {
        // Rows are added before the provider is registered and media are loaded, so the repository
        // sees all four; cat.jpg in Camera matches neither folder nor name.
        FakeMediaStore.images += FakeMediaStore.media(1, "beach.jpg", "image/jpeg", "Holiday", 3_000_000L)
        FakeMediaStore.images += FakeMediaStore.media(2, "holiday-map.png", "image/png", "Screenshots", 2_000_000L)
        FakeMediaStore.videos += FakeMediaStore.media(3, "waves.mp4", "video/mp4", "Holiday", 1_000_000L,
            mapOf(MediaStore.Video.VideoColumns.DURATION to 4000L))
        FakeMediaStore.images += FakeMediaStore.media(4, "cat.jpg", "image/jpeg", "Camera", 4_000_000L)
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        val repository = LocalMediaRepository.initialize(RuntimeEnvironment.getApplication())
        repository.loadAllMedia()

        val results = repository.searchAll("holiday")
        val folder = results.single { it.title == "Holiday" }
        // The Holiday folder result holds its image and its video in this order, one of each kind,
        // matched case-insensitively on the folder name.
        assertEquals(listOf("beach.jpg", "waves.mp4"), folder.items.map { it.fileName })
        assertEquals(1, folder.imageCount)
        assertEquals(1, folder.videoCount)
        // The title result is keyed by the file name without its extension.
        assertEquals(listOf("holiday-map.png"), results.single { it.title == "holiday-map" }.items.map { it.fileName })

        val merged = repository.buildSearchResult("holiday")
        // The merged result carries type -1 and counts three items: the two in the folder and the
        // one title match.
        assertEquals(-1, merged.type)
        assertEquals(3, merged.totalCount)
    }
}
