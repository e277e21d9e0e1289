/*
 * Drives the ads helper from the real home activity while MobileAds' test fill switch decides
 * whether requests fill. The first test takes a banner and an interstitial through a no-fill
 * failure, then a successful load, display and teardown. The second restarts the home activity to
 * check when an app-open ad appears. Steps that load run idle() so callbacks posted to the main
 * looper land before the assertions.
 */
package com.fenvaro.promotion.ads

import ads.AdContent
import android.os.Looper
import android.widget.FrameLayout
import app.ads2.AdsModule
import app.player2.ControlListener
import app.player2.ReadyListener
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import videoeditor.effect.videomaker.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class AdsJobTest {

    /**
     * Fill is set on MobileAds itself rather than per test, so it is switched off again before the
     * next test starts.
     */
    @After
    fun noFill() = MobileAds.setTestFill(false)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun bannerAndInterstitialFromHomeFailWithNoFillAndShowWhenAnAdLoads() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ads = AdsHelper.getInstance(home.application)
        val banner = FrameLayout(home)
        val heard = mutableListOf<String>()
        val listener = object : ReadyListener<AdContent> {
            override fun onResult(data: AdContent?) {
                heard += "ad"
            }

            override fun onError(error: String) {
                heard += error
            }
        }

        ads.showBannerAd(home, banner, listener)
        idle()
        // every tier asked the network, which has no ad: one error, nothing shown
        assertEquals(listOf("{ Code: 3, Message: no fill }"), heard)
        assertEquals(0, banner.childCount)
        // With fill still off, no interstitial is ready, so nothing is shown.
        assertFalse(ads.showInterstitialAd(home))
        idle()

        MobileAds.setTestFill(true)
        ads.showBannerAd(home, banner, listener)
        idle()
        assertEquals("ad", heard.last())
        assertTrue(banner.getChildAt(0) is NativeAdView)
        // Destroying the banner must also empty its container.
        ads.destroyBannerAd(banner)
        assertEquals(0, banner.childCount)

        // no interstitial yet: this show loads one, and the next call shows it
        assertFalse(ads.showInterstitialAd(home))
        idle()
        val shown = mutableListOf<String>()
        // Shown this time; the listener must hear play before pause.
        assertTrue(ads.showInterstitialAd(home, "", false, object : ControlListener {
            override fun play() {
                shown += "play"
            }

            override fun pause() {
                shown += "pause"
            }
        }))
        idle()
        assertEquals(listOf("play", "pause"), shown)
    }

    @Test
    fun appOpenAdShowsWhenTheAppComesBackUnlessItLeftForAnotherApp() {
        MobileAds.setTestFill(true)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        // the load that the application started has filled
        idle()
        home.stop()
        home.start()
        // Right after the restart the app-open ad is visible, and once the looper has idled it is
        // gone.
        assertTrue(AdsModule.engine.isVisible(500))
        idle()
        assertFalse(AdsModule.engine.isVisible(500))

        // Marks the coming stop as a trip to another app, so the return must not show an app-open
        // ad.
        AdsHelper.getInstance(home.get().application).onStartExternalActivity()
        home.stop()
        home.start()
        assertFalse(AdsModule.engine.isVisible(500))
    }
}
