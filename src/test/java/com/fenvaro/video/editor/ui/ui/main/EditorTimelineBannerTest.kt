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
        val activity = Robolectric.buildActivity(ThirdVideoEditorActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        settle()
        val nav = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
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
        purchases.value = listOf(IABPurchase(null, "annually_purchase", "", "t", "", "", "", "", 1, 0, true, true))
        settle()
        assertEquals(0, banner.childCount)
        purchases.value = emptyList()
    }

    @Test
    fun aTrimmedClipReachesTheEngineThroughItsTimingPayload() {
        val screen = openEditor()
        val before = screen.editor.getDuration()
        screen.editor.execute { it.timeline.clips[0].endUs = 2_000_000L }
        settle()
        assertEquals(before - 3_000_000L, screen.editor.getDuration())
    }
}
