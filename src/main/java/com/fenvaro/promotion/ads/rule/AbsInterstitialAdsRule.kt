package com.fenvaro.promotion.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.player2.DataListener
import app.player2.PlayerState

/**
 * get ad unit id and load interstitial ad, and
 * an abstract rule for displaying interstitial ad.
 *
 */
abstract class AbsInterstitialAdsRule : InterstitialAdRule {

    /**
     * Set by loadHighQuality. Only a low-tier failure or setLoading clears it, and isReady returns
     * it.
     */
    private var loading = false
    private val tag = AbsInterstitialAdsRule::class.java.simpleName

    /**
     *
     * Get low quality ad unit id.
     *
     * @param context Context
     * @param adsKey The ad source
     * @return AdUnitId if not empty, load low quality interstitial ad
     */
    abstract fun getLowAdUnitId(context: Context, adsKey: Int): String

    /**
     *
     * Get high quality ad unit id.
     *
     * @param context Context
     * @param adsKey The ad source
     * @return AdUnitId if not empty, load high quality interstitial ad
     */
    abstract fun getHighAdUnitId(context: Context, adsKey: Int): String

    /**
     *
     * Get common quality ad unit id.
     *
     * @param context Context
     * @param adsKey The ad source
     * @return AdUnitId if not empty, load common quality interstitial ad
     */
    abstract fun getCommonAdUnitId(context: Context, adsKey: Int): String

    /**
     *  Load interstitial ad
     *
     * @param context Context
     * @param adUnitId  The ad unit id
     * @param callback  The result of callback
     * @param onError   The error message callback
     */
    abstract fun loadAd(
        context: Context,
        adUnitId: String,
        callback: DataListener<Any?>?,
        onError: (String) -> Unit
    )

    abstract fun getTag(): String

    /**
     * Last tier. An empty ID or a failed load clears loading and reports the error, with no
     * further fallback.
     */
    fun loadLowQuality(
        context: Context,
        source: Int,
        callback: DataListener<Any?>?
    ) {
        val unitId = getLowAdUnitId(context, source)
        if (TextUtils.isEmpty(unitId)) {
            if (isDebugMode(context)) {
                Log.i(getTag(), "Low quality AdUnitId is empty")
            }
            loading = false
            callback?.onError("AdUnitId is empty")
        } else {
            loadAd(context, unitId, callback) { message: String ->
                if (isDebugMode(context)) {
                    Log.i(getTag(), "Load low quality failed")
                    Log.i(getTag(), message)
                }
                loading = false
                callback?.onError(message)
            }
        }
    }

    /**
     *
     * Current loading states
     *
     * @param isLoading Whether an interstitial ad is currently loading
     */
    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    override fun isReady(): Boolean {
        return loading
    }

    /**
     * Returns an empty string when the application is not a PlayerState.
     */
    open fun getAdsKey(application: Application, source: Int, type: Int): String {
        return if (application is PlayerState) application.getAdsKey(
            source, type
        ) else ""
    }

    open fun isAdsAllowed(application: Application): Boolean {
        return if (application is PlayerState) application.isEnded else true
    }

    open fun isDebugMode(application: Application): Boolean {
        return if (application is PlayerState) application.isPlaying else false
    }

    /**
     * This is false unless the application context is an Application.
     */
    fun isDebugMode(context: Context): Boolean {
        return context.applicationContext is Application && isDebugMode(
            context.applicationContext as Application
        )
    }

    /**
     * Middle tier. An empty ID or a failure falls back to loadLowQuality. Called directly, it does
     * not set loading.
     */
    fun loadCommonQuality(
        context: Context,
        source: Int,
        callback: DataListener<Any?>?
    ) {
        val unitId = getCommonAdUnitId(context, source)
        if (TextUtils.isEmpty(unitId)) {
            if (isDebugMode(context)) {
                Log.i(getTag(), "Common quality AdUnitId is empty")
            }
            loadLowQuality(context, source, callback)
        } else {
            loadAd(context, unitId, callback) { message: String ->
                if (isDebugMode(context)) {
                    Log.i(getTag(), "Load common quality failed")
                    Log.i(getTag(), message)
                }
                loadLowQuality(context, source, callback)
            }
        }
    }

    /**
     * Entry point. It sets loading, then tries the high, common and low tiers in turn. There is no
     * check of loading first, so a call made while a load is running starts a second chain.
     */
    fun loadHighQuality(
        context: Context,
        source: Int,
        callback: DataListener<Any?>?
    ) {
        loading = true
        val unitId = getHighAdUnitId(context, source)
        if (TextUtils.isEmpty(unitId)) {
            if (isDebugMode(context)) {
                Log.i(getTag(), "High quality AdUnitId is empty")
            }
            loadCommonQuality(context, source, callback)
        } else {
            loadAd(context, unitId, callback) { message: String ->
                if (isDebugMode(context)) {
                    Log.i(getTag(), "Load high quality failed")
                    Log.i(getTag(), message)
                }
                loadCommonQuality(context, source, callback)
            }
        }
    }
}
