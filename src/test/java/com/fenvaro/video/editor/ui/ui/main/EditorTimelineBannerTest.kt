/*
 * Opens the editor activity from the launcher with two generated pictures and checks its timeline
 * behaviour. Dragging the clip strip seeks the player and updates the time label. A purchase
 * removes the native ad banner. Trimming a clip shortens the engine's duration. A two-finger pinch
 * scales the selected clip as an undoable edit. openEditor writes the pictures, lets the launcher
 * start its intent, builds the editor activity from that intent and returns the fragment the nav
 * host shows. The ad test turns test fill on, and the @After hook turns it off again.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.app.Activity
import android.graphics.Bitmap
import androidx.navigation.fragment.NavHostFragment
import billing.IABPurchase
import com.fenvaro.iab.repository.BillingRepository
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.ThirdVideoEditorActivity
import com.fenvaro.video.editor.ui.VideoEditorLauncher
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EditorTimelineBannerTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun noFill() = MobileAds.setTestFill(false)

    /**
     * 25 rounds of draining the main looper and sleeping 20 ms, so asynchronous loading and engine
     * work can finish.
     */
    private fun settle() = repeat(25) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }

    /** The editor opened from the launcher with two pictures (5 s each). */
    private fun openEditor(): VideoEditorFragment {
        val pictures = listOf("t1.png", "t2.png").map { name ->
            File(app.filesDir, name).apply {
                outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoEditorLauncher.startEditorWithMedia(launcher, pictures, listOf("image/png", "image/png"))
        // The editor activity is built from the very intent the launcher started, so it receives
        // the media list exactly as the launcher packed it.
        val activity = Robolectric.buildActivity(ThirdVideoEditorActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        settle()
        val nav = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The nav host's primary navigation fragment is the editor screen the tests drive.
        return nav.childFragmentManager.primaryNavigationFragment as VideoEditorFragment
    }

    @Test
    fun draggingTheClipStripSeeksThePlayer() {
        val screen = openEditor()
        val strip = screen.binding.timelineSeekbar
        assertEquals(2, strip.timeLines.size)

        // what the strip reports while a finger drags it
        val drag = strip.timeLineProgressChangeListener!!
        drag.onStartTracking()
        // 6,000,000 µs is 6 s, one second into the second 5 s picture; the label must read "6.0
        // s".
        drag.onProgressChanged(6_000_000)
        drag.onStopTracking()
        settle()
        assertEquals(6_000_000L, screen.editor.getPosition())
        assertEquals("6.0 s", screen.binding.timeText.text.toString())
    }

    @Test
    fun theBannerShowsForAnUnpaidUserUntilTheAppsProductIsBought() {
        MobileAds.setTestFill(true)
        val screen = openEditor()
        val banner = screen.binding.cooAdContainer
        assertTrue(banner.getChildAt(0) is NativeAdView)

        // the test's own purchase of one of the app's products drops it
        val purchases = BillingRepository.getInstance(app).purchasesState
        // Setting the repository's purchase state is enough for the banner to empty after
        // settling.
        purchases.value = listOf(IABPurchase(null, "annually_purchase", "", "t", "", "", "", "", 1, 0, true, true))
        settle()
        assertEquals(0, banner.childCount)
        // Resets the shared repository's purchases so later tests do not start as paid users.
        purchases.value = emptyList()
    }

    @Test
    fun aTrimmedClipReachesTheEngineThroughItsTimingPayload() {
        val screen = openEditor()
        val before = screen.editor.getDuration()
        // The first picture runs 5 s; ending it at 2 s cuts 3,000,000 µs off the total duration.
        screen.editor.execute { it.timeline.clips[0].endUs = 2_000_000L }
        settle()
        assertEquals(before - 3_000_000L, screen.editor.getDuration())
    }

    /** Two fingers on the preview 100 px apart: the first move to 200 px starts the pinch, the next to [end] scales. */
    private fun pinch(view: android.view.View, end: Float) {
        // Pointer ids 0 and 1, reused by every event of the gesture.
        val props = Array(2) { android.view.MotionEvent.PointerProperties().apply { id = it } }
        fun event(action: Int, count: Int, gap: Float): android.view.MotionEvent {
            // Pointer i sits at x = 100 + i × gap, so gap is the distance between the two fingers.
            val coords = Array(count) { android.view.MotionEvent.PointerCoords().apply { x = 100f + it * gap; y = 100f } }
            return android.view.MotionEvent.obtain(0, 0, action, count, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        view.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_DOWN, 1, 100f))
        // The index bits (1 shl 8) mark pointer 1 as the finger going down.
        view.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_POINTER_DOWN or (1 shl 8), 2, 100f))
        // The move to a 200 px gap starts the pinch and the move to end scales it; with end = 300
        // that gives 300 / 200 = 1.5.
        for (gap in listOf(200f, end)) view.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_MOVE, 2, gap))
        view.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_POINTER_UP or (1 shl 8), 2, end))
        view.dispatchTouchEvent(event(android.view.MotionEvent.ACTION_UP, 1, end))
    }

    @Test
    fun aPinchOnThePreviewScalesTheSelectedClip() {
        val screen = openEditor()
        val panel = screen.childFragmentManager.findFragmentById(R.id.veBottomContainer) as HomeBottomFragment
        // Selecting the second clip means the pinch should scale only that clip and leave the
        // first at 1.
        panel.selectClip(1)
        pinch(screen.binding.overlays, 300f)
        settle()

        val clips = screen.editor.stateLiveData.value!!.timeline.clips
        assertEquals(1f, clips[0].canvasEx.scale, 0f)
        assertEquals(1.5f, clips[1].canvasEx.scale, 0.01f)
        // The pinch must be recorded as an undoable edit.
        assertTrue(screen.editor.canUndo())
    }
}
