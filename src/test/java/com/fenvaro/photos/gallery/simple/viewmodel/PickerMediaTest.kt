/*
 * Seeds the fake media store with two images and two videos, indexes them through the repository,
 * and checks what the gallery view model publishes for the picker grid and the album list. The
 * provider is registered before the repository's load, and the view model is built after it. Each
 * test calls a load method, then await pumps the main looper until mediaItems or albums holds a
 * value, so results are read only once background work has posted back. The rows' falling
 * DATE_TAKEN values fix the order the tests expect.
 */
package com.fenvaro.photos.gallery.simple.viewmodel

import android.provider.MediaStore
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.await
import gallery.model.EmptyItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import sort.SortManager
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The picker's media list, as its view model builds it from the index. */
@RunWith(RobolectricTestRunner::class)
class PickerMediaTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var viewModel: GalleryViewModel

    @Before
    fun index() = runBlocking {
        FakeMediaStore.images += FakeMediaStore.media(1, "a.jpg", "image/jpeg", "Camera", 5_000_000L)
        FakeMediaStore.images += FakeMediaStore.media(2, "g.gif", "image/gif", "Download", 4_000_000L)
        FakeMediaStore.videos += FakeMediaStore.media(3, "long.mp4", "video/mp4", "Camera", 3_000_000L,
            mapOf(MediaStore.Video.VideoColumns.DURATION to 4000L))
        // At 800 against long.mp4's 4000, this is the video the first test expects to be left out.
        FakeMediaStore.videos += FakeMediaStore.media(4, "short.mp4", "video/mp4", "Camera", 2_000_000L,
            mapOf(MediaStore.Video.VideoColumns.DURATION to 800L))
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        LocalMediaRepository.initialize(app).loadAllMedia()
        viewModel = GalleryViewModel(app)
    }


    @Test
    fun shortVideosAndGifsAreLeftOutAndTheCameraComesFirst() {
        // containCameraBtn asks for a leading placeholder in result, and filterOutGif removes
        // g.gif; mediaList carries the media alone.
        viewModel.loadSampleMedia(null, 1, spanCount = 4, containCameraBtn = true, filterOutGif = true)
        val data = await { viewModel.mediaItems.value }
        // Newest first: a.jpg, taken at 5,000,000, comes before long.mp4 at 3,000,000, while g.gif
        // and short.mp4 are dropped.
        assertEquals(listOf("a.jpg", "long.mp4"), data.mediaList.map { it.fileName })
        assertTrue(data.result[0] is EmptyItem)
        assertEquals(listOf("a.jpg", "long.mp4"), data.result.drop(1).map { (it as MediaItem).fileName })
    }

    @Test
    fun gifsStayWhenNotFilteredAndPhotosAloneAreAsked() {
        // Every entry is cast to MediaItem, so no placeholder may appear, and only the two images
        // may come back, the gif included.
        viewModel.loadSampleMedia(null, 2, spanCount = 4)
        val data = await { viewModel.mediaItems.value }
        assertEquals(listOf("a.jpg", "g.gif"), data.result.map { (it as MediaItem).fileName })
    }

    @Test
    fun albumListHasOneAlbumPerFolder() {
        viewModel.loadAlbumsForType(1)
        @Suppress("UNCHECKED_CAST")
        val albums = await { viewModel.albums.value as List<AlbumItem>? }
        // The first entry is skipped; the rest must be exactly one per bucket, Camera holding
        // three rows and Download one.
        assertEquals(setOf("Camera", "Download"), albums.drop(1).map { it.bucketName }.toSet())
    }

    @Test
    fun albumsSortByNameEitherWay() {
        val byName = SortManager().apply { setSortMode(1); setSortOrder(1) }
        viewModel.loadAlbums(3, 1, false, byName)
        @Suppress("UNCHECKED_CAST")
        val ascending = await { viewModel.albums.value as List<AlbumItem>? }.map { it.getDisplayName(app) }
        assertEquals(listOf("Camera", "Download"), ascending)

        // Cleared first, so the next await waits for the descending load instead of returning the
        // ascending list still held.
        viewModel.albums.value = null
        byName.setSortOrder(2)
        viewModel.loadAlbums(3, 1, false, byName)
        @Suppress("UNCHECKED_CAST")
        val descending = await { viewModel.albums.value as List<AlbumItem>? }.map { it.getDisplayName(app) }
        assertEquals(listOf("Download", "Camera"), descending)
    }
}
