package com.fenvaro.promotion.ads.helper

import ads.AdContent
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.AdCallbacks
import app.ads.InterstitialCallbacks
import app.ads.NativeCallbacks
import app.ads2.AdsModule
import app.player2.ControlListener
import app.player2.PlayerListener
import app.player2.ReadyListener
import app.player2.TextListener

/**
 * The app's one entry to its ads: banners and native ads (the small native ad), interstitials and
 * the app-open ad, which shows when the app comes back to the foreground. Every ad unit id comes
 * from the application (PlayerState.getAdsKey), with the module's request code as the source.
 */
class AdsHelper private constructor(private val application: Application) : Application.ActivityLifecycleCallbacks {

    private val module = AdsModule.newCreator().create()
    private val source = module.getRequestCode()
    private val natives = module.getEngine(2) as NativeCallbacks
    private val interstitials = module.getEngine(1) as InterstitialCallbacks
    private val appOpen = module.getEngine(4) as AdCallbacks
    private var startedActivities = 0
    private var adsSuspended = false
    private var externalActivity = false

    init {
        module.initialize(application)
        application.registerActivityLifecycleCallbacks(this)
        appOpen.loadAd(application, APP_OPEN, source, null)
    }

    /** Shows the small native ad in the banner container. */
    fun showBannerAd(context: Context, container: ViewGroup, refreshListener: ReadyListener<AdContent>? = null) {
        showNativeAd(context, container, refreshListener?.let {
            object : PlayerListener<AdContent> {
                override fun onResult(data: AdContent?) = it.onResult(data)
                override fun onError(error: String) = it.onError(error)
            }
        })
    }

    fun destroyBannerAd(container: ViewGroup) {
        releaseNativeAd(container)
    }

    fun showNativeAd(context: Context, container: ViewGroup, callback: PlayerListener<AdContent>? = null) {
        natives.loadNativeAd(context, NATIVE_SMALL, source, container, "", NATIVE_SMALL, 0, callback)
    }

    /** Binds an ad loaded before (see loadAd) into the given view. */
    fun showNativeAd(content: AdContent, nativeAdView: View): Boolean =
        natives.bindNativeView(NATIVE_SMALL, content, nativeAdView)

    fun releaseNativeAd(container: ViewGroup) {
        natives.bindNativeContainer(NATIVE_SMALL, container)
    }

    /** Loads count native ads with no container of their own; each goes to the callback. */
    fun loadAd(context: Context, count: Int, scenario: String, closeIconRes: Int, callback: PlayerListener<AdContent>?) {
        repeat(count) {
            natives.loadNativeAd(context, NATIVE_SMALL, source, FrameLayout(context), scenario, NATIVE_SMALL, closeIconRes, callback)
        }
    }

    /**
     * Shows the interstitial when one is loaded and answers true; otherwise answers false, so the
     * caller goes on at once, and loads one for the next time.
     */
    fun showInterstitialAd(
        activity: Activity,
        placement: String = "",
        showLoading: Boolean = false,
        listener: ControlListener? = null
    ): Boolean {
        val shown = interstitials.isLoaded(INTERSTITIAL) &&
            interstitials.showInterstitial(activity, INTERSTITIAL, placement, object : ControlListener {
                override fun play() {
                    listener?.play()
                }

                override fun pause() {
                    listener?.pause()
                    interstitials.loadInterstitial(activity.application, INTERSTITIAL, source, null)
                }
            })
        if (!shown) {
            interstitials.loadInterstitial(activity.application, INTERSTITIAL, source, null)
        }
        return shown
    }

    fun destroyInterstitialAd() {
        interstitials.clear()
    }

    /** The app is about to open an activity of another app: no app-open ad when it comes back. */
    fun onStartExternalActivity() {
        externalActivity = true
    }

    /** While suspended, no app-open ad shows. */
    fun setAdsSuspended(suspended: Boolean) {
        adsSuspended = suspended
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ > 0) return
        if (externalActivity || adsSuspended || activity.javaClass in module.getActivities()) {
            externalActivity = false
            return
        }
        if (appOpen.isReady(activity, APP_OPEN)) {
            appOpen.showAd(activity, APP_OPEN, null, object : TextListener {
                override fun play() {}

                override fun pause() {
                    appOpen.loadAd(activity.application, APP_OPEN, source, null)
                }

                override fun onText(text: String) = pause()
            })
        } else {
            appOpen.loadAd(activity.application, APP_OPEN, source, null)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /** Rule keys: the app-open rule's display limit, the common interstitial's id, the small native ad's height. */
        private const val APP_OPEN = 500
        private const val INTERSTITIAL = 100
        private const val NATIVE_SMALL = 300
        private var instance: AdsHelper? = null

        /** One helper per application. */
        @JvmStatic
        fun getInstance(application: Application): AdsHelper = synchronized(this) {
            instance?.takeIf { it.application === application }
                ?: AdsHelper(application).also { instance = it }
        }
    }
}
