// Stand-in for the app's ad helper (banners, interstitials and native ads from an ad network that
// can't be had here): it loads and shows no ad, and answers as if none was available.
package com.fenvaro.promotion.ads.helper

import android.app.Activity
import android.app.Application
import app.player2.ControlListener

class AdsHelper private constructor() {

    /** Shows no interstitial: answers false, so callers go on at once. */
    fun showInterstitialAd(
        activity: Activity,
        placement: String,
        showLoading: Boolean = false,
        listener: ControlListener? = null
    ): Boolean = false

    fun destroyInterstitialAd() {}

    fun onStartExternalActivity() {}

    fun adRealDisplay() {}

    companion object {
        private val instance = AdsHelper()

        @JvmStatic
        fun getInstance(application: Application): AdsHelper = instance

        @JvmStatic
        fun newInstance(application: Application): AdsHelper = instance
    }
}
