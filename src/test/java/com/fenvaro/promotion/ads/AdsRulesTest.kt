/*
 * Exercises three ad rules directly against a stub application that records every ad type whose
 * key is requested and exposes an allowed flag through isEnded. Each test sets MobileAds' test
 * fill, calls a rule's load with the shared listener, idles the main looper, then checks the
 * recorded types, what the listener heard, and whether the rule reports itself loaded or
 * available. Fill is switched off again after each test so no state carries over.
 */
package com.fenvaro.promotion.ads

import ads.AdContent
import ads.interstitial.CommonInterstitialAdsRule
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import app.ads.appopen.AppOpenAdsRule
import app.nativead.SmallNativeAdsRule
import app.player2.DataListener
import app.player2.InterstitialAdListener
import app.player2.PlayerListener
import app.player2.PlayerState
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AdsRulesTest.AdsApp::class)
class AdsRulesTest {

    /** An application whose ads config a test sets: ads allowed or not; it records the keys asked. */
    class AdsApp : Application(), PlayerState {
        /**
         * Read through isEnded; the third test sets it to false after a load and expects nothing
         * further to load, show or ask for a key.
         */
        var allowed = true
        val asked = mutableListOf<Int>()

        /**
         * Every call is logged in order, and the unit string embeds the type, so each tier's
         * request can be told apart.
         */
        override fun getAdsKey(source: Int, type: Int): String {
            asked += type
            return "unit-$type"
        }

        override fun isEnded() = allowed
        override fun isPlaying() = false
        override fun getItems(): List<Any> = emptyList()
        override fun getQueue(): List<Any> = emptyList()
        override fun getPosition() = 0
        override fun isLoading() = false
        override fun formatRange(start: Int, end: Int) = ""
    }

    private val app = RuntimeEnvironment.getApplication() as AdsApp
    /**
     * Results and error strings land in one list, in the order they arrive.
     */
    private val heard = mutableListOf<Any?>()
    private val listener = object : InterstitialAdListener {
        override fun onResult(data: Any?) {
            heard += data
        }

        override fun onError(error: String) {
            heard += error
        }
    }

    @After
    fun noFill() = MobileAds.setTestFill(false)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun loadsFallBackFromHighToCommonToLowThenReportOneError() {
        val rule = CommonInterstitialAdsRule()
        rule.load(app, 1, listener as DataListener<Any?>)
        idle()
        // With no fill, three types are asked in this order, yet the listener hears a single error
        // rather than one per type.
        assertEquals(listOf(5320, 5319, 5318), app.asked)
        assertEquals(listOf<Any?>("{ Code: 3, Message: no fill }"), heard)
        assertFalse(rule.isLoaded())

        MobileAds.setTestFill(true)
        app.asked.clear()
        rule.load(app, 1, listener as DataListener<Any?>)
        idle()
        // the high tier filled: no lower tier is asked
        assertEquals(listOf(5320), app.asked)
        assertTrue(rule.isLoaded())
    }

    @Test
    fun anAppOpenAdExpiresFourHoursAfterItLoaded() {
        MobileAds.setTestFill(true)
        val rule = AppOpenAdsRule()
        rule.load(app, 1, listener)
        idle()
        // An app-open load asks for one type only.
        assertEquals(listOf(8320), app.asked)
        assertTrue(rule.isAvailable(app))

        // loadTime is private, so it is set by reflection to age the ad without waiting.
        val loadTime = AppOpenAdsRule::class.java.getDeclaredField("loadTime").apply { isAccessible = true }
        // Four hours is 14,400,000 ms; adding 60,000 back leaves the ad one minute short of that,
        // so it is still available.
        loadTime.setLong(rule, System.currentTimeMillis() - 4 * 3_600_000L + 60_000L)
        assertTrue(rule.isAvailable(app))
        // At exactly four hours old the ad counts as expired.
        loadTime.setLong(rule, System.currentTimeMillis() - 4 * 3_600_000L)
        assertFalse(rule.isAvailable(app))
    }

    @Test
    fun noAdLoadsOrShowsWhenTheApplicationDisallowsAds() {
        MobileAds.setTestFill(true)
        val appOpen = AppOpenAdsRule()
        appOpen.load(app, 1, listener)
        idle()
        app.allowed = false
        // Cleared so that the final assertion covers only the loads tried after ads were
        // disallowed.
        app.asked.clear()
        // a fresh app-open ad is no longer available
        assertFalse(appOpen.isAvailable(app))

        val interstitial = CommonInterstitialAdsRule()
        interstitial.load(app, 1, listener as DataListener<Any?>)
        idle()
        assertFalse(interstitial.isLoaded())

        val container = FrameLayout(app)
        val ready = mutableListOf<AdContent?>()
        SmallNativeAdsRule().load(app, 1, container, "", 300, 0, object : PlayerListener<AdContent> {
            override fun onResult(data: AdContent?) {
                ready += data
            }

            override fun onError(error: String) {}
        })
        idle()
        // The native rule answers with a single null result instead of an error, and adds no view.
        assertEquals(listOf<AdContent?>(null), ready)
        assertEquals(0, container.childCount)
        assertEquals(emptyList<Int>(), app.asked)
    }
}
