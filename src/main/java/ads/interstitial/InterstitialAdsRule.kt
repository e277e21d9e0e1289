/*
 * Holds at most one loaded Google Mobile Ads interstitial per rule instance and runs the load,
 * show and clear steps that the concrete rules share; those rules only supply ids, ad unit ids and
 * a tag. load checks whether ads are allowed and then hands off to loadHighQuality. loadAd sends
 * the actual request and, on success, stores the ad and ends the loading state before it notifies
 * the listener. show presents the stored ad and wires dismissal and display to the listener's
 * pause() and play(). clear resets both the loading flag and the stored ad.
 */
package ads.interstitial

import android.app.Activity
import android.app.Application
import android.content.Context
import app.player2.ControlListener
import app.player2.DataListener
import com.fenvaro.promotion.ads.rule.AbsInterstitialAdsRule
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

abstract class InterstitialAdsRule : AbsInterstitialAdsRule() {

    private var interstitialAd: InterstitialAd? = null

    /**
     * When the application context is not an Application, this returns an empty string without
     * calling getAdsKey. Otherwise the result comes from getAdsKey with the given resource id and
     * VIP flag.
     */
    fun resolveAdUnit(context: Context, isVip: Int, resId: Int): String {
        return if (context.applicationContext is Application) {
            getAdsKey(context.applicationContext as Application, isVip, resId)
        } else ""
    }

    fun setInterstitialAd(interstitialAd: InterstitialAd?) {
        this.interstitialAd = interstitialAd
    }

    override fun clear() {
        setLoading(false)
        // Dropping the loaded ad makes isLoaded() return false until another load succeeds.
        interstitialAd = null
    }

    override fun isLoaded(): Boolean {
        return interstitialAd != null
    }

    override fun show(activity: Activity, scenario: String, listener: ControlListener?): Boolean {
        // When isAdsAllowed() returns false nothing is shown and the caller gets false.
        if (!isAdsAllowed(activity.application)) {
            return false
        }
        interstitialAd?.let {
            it.show(activity)
            it.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    // The ad is released after dismissal, so isLoaded() turns false and a new load is
                    // needed before the next show.
                    setInterstitialAd(null)
                    listener?.pause()
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    listener?.play()
                }
            }
            // true only means an ad object was present and show() was called on it. false means no
            // ad was stored.
            return true
        }
        return false
    }

    override fun load(context: Context, isVip: Int, listener: DataListener<Any?>?) {
        // 不允許顯示廣告時不載入
        if (context.applicationContext is Application) {
            if (!isAdsAllowed(context.applicationContext as Application)) {
                return
            }
        }
        loadHighQuality(context, isVip, listener)
    }

    override fun loadAd(
        context: Context,
        adUnitId: String,
        listener: DataListener<Any?>?,
        failedBlock: (String) -> Unit
    ) {
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                // Failure does not touch the stored ad or the loading flag here. It only forwards
                // the error's string form to failedBlock.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    failedBlock(loadAdError.toString())
                }

                override fun onAdLoaded(interstitial: InterstitialAd) {
                    super.onAdLoaded(interstitial)
                    // Storing the ad first means isLoaded() already returns true when the listener's
                    // onResult runs.
                    setInterstitialAd(interstitial)
                    setLoading(false)
                    listener?.onResult(Unit)
                }
            })
    }

}
