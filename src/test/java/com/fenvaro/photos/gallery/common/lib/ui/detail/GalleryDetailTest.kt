/*
 * One test exercises GalleryDetailActivity. It indexes two pictures from FakeMediaStore through
 * LocalMediaRepository, then publishes that album's items and position 1 in GalleryState before
 * building the activity. Once the pager shows both pages on the second, a tap on the favourite
 * button must put that picture into the repository's favourites. The favourites are checked by
 * polling, since the result is not there at once.
 */
package com.fenvaro.photos.gallery.common.lib.ui.detail

import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.await
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The gallery's viewer opened as a gallery grid opens one (BaseControlMediaFragment.openMediaDetail:
 * the index's items and the tapped position published, the item in the extras).
 */
@RunWith(RobolectricTestRunner::class)
class GalleryDetailTest {
    @Test
    fun theFavouriteButtonPutsThePictureInTheFavourites() {
        val app = RuntimeEnvironment.getApplication()
        FakeMediaStore.serve(
            listOf(
                FakeMediaStore.media(1, "a.jpg", "image/jpeg", "Camera", 2_000_000L),
                FakeMediaStore.media(2, "b.jpg", "image/jpeg", "Camera", 3_000_000L),
            ),
        )
        // The index is loaded before any query, so getAlbumMedia has rows; runBlocking waits for
        // it on the test thread.
        val repository = runBlocking { LocalMediaRepository.initialize(app).also { it.loadAllMedia() } }
        // Newest first: b.jpg (3_000_000) precedes a.jpg (2_000_000), so items[1] is a.jpg, the
        // one favourited below.
        val items = runBlocking { repository.getAlbumMedia(2) }
        GalleryState.getDetailItems().value = items
        GalleryState.getDetailPosition().value = 1
        val intent = Intent(app, GalleryDetailActivity::class.java)
            .putExtra("args-items", items[1]).putExtra("args-from-fragment", "ChildAlbumFragment")
        val activity = Robolectric.buildActivity(GalleryDetailActivity::class.java, intent).setup().get()
        // Waits until the pager exists and its adapter holds both items.
        val pager = await { activity.findViewById<ViewPager2>(R.id.detail_pager)?.takeIf { it.adapter?.itemCount == 2 } }
        assertEquals(1, pager.currentItem)

        activity.findViewById<View>(R.id.bottom_control_favorite).performClick()
        // Polled until non-empty because the favourite is stored asynchronously.
        val favourites = await { runBlocking { repository.getFavoriteMedia(2) }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("a.jpg"), favourites.map { it.fileName })
    }
}
