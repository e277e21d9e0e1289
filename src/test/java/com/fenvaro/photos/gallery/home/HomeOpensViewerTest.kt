/*
 * Opens the gallery home straight over a fake MediaStore holding one picture, and checks that
 * tapping that picture's cell starts the media detail activity. The tap, the main-looper drain and
 * the check for a started activity repeat together inside one wait, because the grid and its cells
 * appear only after loading.
 */
package com.fenvaro.photos.gallery.home

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.detail.LibMediaDetailActivity
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.testing.allowRequestedPermissions
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A picture tapped in the gallery's timeline opens in the gallery's viewer. */
@RunWith(RobolectricTestRunner::class)
class HomeOpensViewerTest {
    @Test
    fun aTappedPictureOpensInTheViewer() {
        FakeMediaStore.serve(listOf(FakeMediaStore.media(1, "a.jpg", "image/jpeg", "Camera", 2_000_000L)))
        val home = Robolectric.buildActivity(LibCameraHomeActivity::class.java).setup().get()
        home.allowRequestedPermissions()
        val opened = await {
            // Looked up again on each pass. Until the grid exists, the null case gives zero
            // children and nothing is tapped.
            val grid = home.findViewById<RecyclerView>(R.id.recycler_view)
            (0 until (grid?.childCount ?: 0)).map { grid!!.getChildAt(it).findViewById<View>(R.id.iv_image) }
                .firstOrNull { it != null }?.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Only an intent with an explicit component ends the wait; any other intent started
            // for a result is passed over.
            shadowOf(home).nextStartedActivityForResult?.intent?.takeIf { it.component != null }
        }
        assertEquals(LibMediaDetailActivity::class.java.name, opened.component!!.className)
    }
}
