/*
 * Checks that a VIEW intent for a MediaStore video Uri typed "video/mp4" resolves to
 * ActionViewActivity and opens the video's page. Any permission request is answered as granted.
 * The test then waits for a two-page pager, the total time "01:05" and a visible play button. With
 * ShadowMediaPlayer given a length, one tap plus a ready surface must start the player from
 * PlayerController.obtain and a second tap must pause it.
 */
package com.fenvaro.photos.gallery.common.lib.ui.view

import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.widget.video.GalleryVideoView
import com.fenvaro.photos.gallery.simple.widget.video.PlayerController
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** A VIEW of a video with its MIME type: the video's page, with its play button and its length. */
@RunWith(RobolectricTestRunner::class)
class ActionViewTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aViewedVideoOpensOnItsPageWithItsLength() {
        FakeMediaStore.serve(
            listOf(FakeMediaStore.media(1, "a.jpg", "image/jpeg", "Camera", 2_000_000L)),
            listOf(
                FakeMediaStore.media(5, "v.mp4", "video/mp4", "Camera", 3_000_000L,
                    mapOf(MediaStore.Video.VideoColumns.DURATION to 65_000L)),
            ),
        )
        // Id 5 is the video row served above.
        val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 5)
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4")
        // another app's "open with" for a video reaches the video page
        val handler = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        // Made explicit so the activity built below gets the same intent that resolution chose.
        view.setClassName(handler.packageName, handler.name)
        assertEquals(ActionViewActivity::class.java.name, handler.name)
        val controller = Robolectric.buildActivity(ActionViewActivity::class.java, view).setup()
        val activity = controller.get()
        // Null when nothing was requested; otherwise every requested permission is answered with
        // PERMISSION_GRANTED.
        shadowOf(activity).lastRequestedPermission?.let { request ->
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
        // Two pages, one per served row: the picture and the video.
        val pager = await { activity.findViewById<ViewPager2>(R.id.detail_pager)?.takeIf { it.adapter?.itemCount == 2 } }
        // newest first: the video is the first page
        assertEquals(0, pager.currentItem)
        val total = await { activity.findViewById<TextView>(R.id.video_progress_total_time).takeIf { it.text.isNotEmpty() } }
        // 65_000 ms is 65 s, that is 1 min 5 s, shown as "01:05".
        assertEquals("01:05", total.text.toString())
        val play = activity.findViewById<View>(R.id.cgallery_extra_simple_detail_play_btn)
        assertEquals(View.VISIBLE, play.visibility)

        // play starts the video once its surface is there; a second tap pauses it
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(65_000, 0) }
        play.performClick()
        // Calls the view's surface callback with a 1x1 texture, since Robolectric draws no real
        // surface.
        activity.findViewById<GalleryVideoView>(R.id.detail_video_view).onSurfaceTextureAvailable(SurfaceTexture(0), 1, 1)
        val player = PlayerController.obtain(app)
        // Each round advances the main looper clock by a second so prepare and start can run,
        // until the player reports playing.
        await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); player.takeIf { it.isPlaying } }
        play.performClick()
        await { player.takeIf { !it.isPlaying } }
        // Destroys the activity so the playing video is torn down with it.
        controller.destroy()
    }
}
