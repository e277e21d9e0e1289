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
import de.f_2
import de.i_2
import de.j_2
import java.util.Date

class AppOpenAdsRule : AbsAppOpenAdsRule() {

    private var appOpenAd: fe.a_2? = null
    private var loadTime: Long = 0

    private val tag4 = AppOpenAdsRule::class.java.simpleName
    public override fun getTag(): String {
        return tag4
    }

    fun getDisplayLimit(): Int {
        return 500
    }

    private fun buildAdUnitId(context: Context, enType: Int, encryptionType: Int): String {
        val application = context.applicationContext
        // When the application context is not an Application, an empty id is returned without
        // calling getAdsKey.
        return if (application is Application) {
            getAdsKey(context.applicationContext as Application, enType, encryptionType)
        } else ""
    }

    override fun load(context: Context, flavor: Int, listener: InterstitialAdListener?) {
        // An ad that is still available is kept rather than replaced by a new load.
        if (isAvailable(context)) {
            return
        }
        loadHighQuality(context, flavor, listener)
    }

    override fun show(act: Activity, group: ViewGroup?, listener: TextListener?) {
        // isLoaded is set just before showing and cleared in both the dismiss and the failure
        // callback, so a second show while one is on screen returns here.
        if (isLoaded) {
            return
        }
        if (!isAvailable(act)) {
            return
        }
        appOpenAd?.let {
            isLoaded = true
            it.e(act)

            it.d(object : i_2() {
                override fun b() {
                    super.b()
                    // The ad is dropped after use, so isAvailable reports false until a new load
                    // succeeds.
                    appOpenAd = null
                    isLoaded = false
                    listener?.pause()
                }

                override fun c(adError: de.a_2) {
                    super.c(adError)
                    appOpenAd = null
                    isLoaded = false
                    listener?.onText(adError.toString())
                }

                override fun e() {
                    super.e()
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
        listener: DataListener?,
        failedBlock: (String) -> Unit
    ) {
        val request = f_2.a_2().c()

        fe.a_2.c(
            context,
            adUnitId,
            request,
            object : fe.a_2.a_3() {
                override fun b(appOpenAd: fe.a_2) {
                    super.b(appOpenAd)
                    // The message is logged only in debug mode.
                    if (canShow(context)) {
                        Log.d(tag, "App open ad loaded.")
                    }
                    isLoading = false
                    // The load time starts the four-hour validity window checked by isAvailable.
                    loadTime = Date().time
                    this@AppOpenAdsRule.appOpenAd = appOpenAd
                    listener?.onResult(Unit)
                }

                override fun a(error: j_2) {
                    super.a(error)
                    failedBlock.invoke(error.toString())
                }
            },
        )
    }

    private fun canShow(context: Context): Boolean {
        return isDebugMode(context)
    }


    override fun getCommonAdUnitId(context: Context, enType: Int): String {
        // Each tier passes its own encryption type to buildAdUnitId: common 8319, high 8320, low
        // 8318.
        return buildAdUnitId(context, enType, 8319)
    }

    override fun getHighAdUnitId(context: Context, enType: Int): String {
        return buildAdUnitId(context, enType, 8320)
    }

    override fun getLowAdUnitId(context: Context, enType: Int): String {
        return buildAdUnitId(context, enType, 8318)
    }

    private fun isLoadedWithinHours(hours: Int): Boolean {
        val diff = Date().time - loadTime
        val numMilliSecondPerHour: Long = 3600000
        // With hours = 4 the limit is 4 * 3,600,000 = 14,400,000 ms; an ad loaded exactly that
        // long ago no longer counts.
        return diff < numMilliSecondPerHour * hours
    }

    override fun isAvailable(context: Context): Boolean {
        val application = context.applicationContext
        // When ads are not allowed, a cached ad is reported unavailable even if it is still fresh.
        if (application is Application && !isAdsAllowed(application)) {
            return false
        }
        return appOpenAd != null && isLoadedWithinHours(4)
    }

}
