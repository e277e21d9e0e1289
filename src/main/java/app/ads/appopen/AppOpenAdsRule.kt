/*
 * Loads and shows a Google Mobile Ads app open ad on top of shared base-class plumbing. load does
 * nothing while a fresh ad is held, and otherwise hands off to loadHighQuality. loadAd performs
 * the SDK request and, on success, stores the ad with its load time. show displays the stored ad,
 * using the base loaded flag as an in-progress guard that the full-screen callbacks clear together
 * with the ad. isAvailable, which both load and show consult, requires ads to be allowed and a
 * held ad that is no older than four hours.
 */
package app.ads.appopen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import app.player2.DataListener
import app.player2.InterstitialAdListener
import app.player2.TextListener
import com.fenvaro.promotion.ads.rule.AbsAppOpenAdsRule
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAdsRule : AbsAppOpenAdsRule() {

    private var appOpenAd: AppOpenAd? = null
    private var loadTime: Long = 0

    private val tag = AppOpenAdsRule::class.java.simpleName
    public override fun getTag(): String {
        return tag
    }

    /**
     * AppOpenAdsManager uses the returned value as this rule's key in its rules map.
     */
    fun getDisplayLimit(): Int {
        return 500
    }

    /**
     * Resolves the key through the base getAdsKey only when the application context is an
     * Application; otherwise it returns an empty string.
     */
    private fun buildAdUnitId(context: Context, enType: Int, encryptionType: Int): String {
        val application = context.applicationContext
        return if (application is Application) {
            getAdsKey(context.applicationContext as Application, enType, encryptionType)
        } else ""
    }

    /**
     * Returns early when an unexpired ad is already held, so repeated calls do not start a new
     * request while a usable ad exists.
     */
    override fun load(context: Context, flavor: Int, listener: InterstitialAdListener?) {
        if (isAvailable(context)) {
            return
        }
        loadHighQuality(context, flavor, listener)
    }

    override fun show(act: Activity, group: ViewGroup?, listener: TextListener?) {
        // The loaded flag is set for the length of a show and cleared by either terminal callback,
        // so a second call while an ad is on screen does nothing.
        if (getLoaded()) {
            return
        }
        if (!isAvailable(act)) {
            return
        }
        appOpenAd?.let {
            setLoaded(true)
            it.show(act)

            // Dismissal and show failure both drop the ad and reset the flag, so the next load
            // call fetches a new ad; the listener hears pause, the error text, or play
            // respectively.
            it.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    appOpenAd = null
                    setLoaded(false)
                    listener?.pause()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    appOpenAd = null
                    setLoaded(false)
                    listener?.onText(adError.toString())
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    listener?.play()
                }
            })
        }


    }

    override fun isLoading(): Boolean {
        return true
    }

    override fun loadAd(
        context: Context,
        adUnitId: String,
        listener: DataListener<Any?>?,
        failedBlock: (String) -> Unit
    ) {
        val request = AdRequest.Builder().build()

        AppOpenAd.load(
            context,
            adUnitId,
            request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(appOpenAd: AppOpenAd) {
                    super.onAdLoaded(appOpenAd)
                    // canShow only gates this debug log; the ad is stored either way.
                    if (canShow(context)) {
                        Log.d(getTag(), "App open ad loaded.")
                    }
                    setLoading(false)
                    // isLoadedWithinHours reads this timestamp to decide expiry.
                    loadTime = Date().time
                    this@AppOpenAdsRule.appOpenAd = appOpenAd
                    listener?.onResult(Unit)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    // Failure only reports the error text through failedBlock; no field of this
                    // rule changes.
                    failedBlock.invoke(error.toString())
                }
            },
        )
    }

    private fun canShow(context: Context): Boolean {
        return isDebugMode(context)
    }


    /**
     * The three ad unit tiers differ only in the encryption type number passed to buildAdUnitId.
     */
    override fun getCommonAdUnitId(context: Context, enType: Int): String {
        return buildAdUnitId(context, enType, 8319)
    }

    override fun getHighAdUnitId(context: Context, enType: Int): String {
        return buildAdUnitId(context, enType, 8320)
    }

    override fun getLowAdUnitId(context: Context, enType: Int): String {
        return buildAdUnitId(context, enType, 8318)
    }

    /**
     * Compares elapsed milliseconds with hours times 3,600,000. For 4 hours the limit is
     * 14,400,000 ms, so an ad loaded 14,000,000 ms ago is still fresh and one loaded 15,000,000 ms
     * ago is not.
     */
    private fun isLoadedWithinHours(hours: Int): Boolean {
        val diff = Date().time - loadTime
        val numMilliSecondPerHour: Long = 3600000
        return diff < numMilliSecondPerHour * hours
    }

    override fun isAvailable(context: Context): Boolean {
        val application = context.applicationContext
        // When ads are not allowed for the application, no ad counts as available, even if one is
        // held.
        if (application is Application && !isAdsAllowed(application)) {
            return false
        }
        return appOpenAd != null && isLoadedWithinHours(4)
    }

}
