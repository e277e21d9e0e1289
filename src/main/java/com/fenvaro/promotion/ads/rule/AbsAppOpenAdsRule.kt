/*
 * Loads an app open ad by trying ad unit ids in a fixed cascade: high, then common, then low
 * quality, moving on when an id is empty or when loadAd reports failure through its onError
 * lambda. Subclasses supply the three ids, the actual loadAd and the log tag. The loading flag is
 * set when loadHighQuality starts and is cleared here only when the low step gives up, so a second
 * start is ignored until then or until setLoading(false). Debug and ads-allowed checks read the
 * Application when it implements PlayerState.
 */
package com.fenvaro.promotion.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.player2.DataListener
import app.player2.PlayerState

/**
 *
 * get ad unit id and load app open ad , and
 * an abstract rule for displaying app open ad.
 *
 */
abstract class AbsAppOpenAdsRule : BannerAdRule {
    /**
     * Guard for loadHighQuality: true from its start until the low step fails or setLoading(false)
     * is called.
     */
    private var loading = false
    private var loaded = false

    private val tag = AbsAppOpenAdsRule::class.java.simpleName

    abstract fun getLowAdUnitId(context: Context, adsKey: Int): String
    abstract fun getHighAdUnitId(context: Context, adsKey: Int): String
    abstract fun getCommonAdUnitId(context: Context, adsKey: Int): String
    abstract fun loadAd(
        context: Context,
        adUnitId: String,
        callback: DataListener<Any?>?, onError: (String) -> Unit
    )
    abstract fun getTag(): String

    fun loadHighQuality(context: Context,
        source: Int,
        callback: DataListener<Any?>?
    ) {
        // A call while a cascade is running returns at once, without loading and without calling
        // back.
        if (loading) {
            return
        }
        loading = true
        val unitId = getHighAdUnitId(context, source)
        if (TextUtils.isEmpty(unitId)) {
            if (isDebugMode(context)) {
                Log.i(getTag(), "High quality AdUnitId is empty")
            }
            // An empty high id skips straight to the common step with the same source and
            // callback.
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

    /**
     * Does not check or set the loading flag itself, but a failure at the low step still resets it
     * to false.
     */
    fun loadCommonQuality(context: Context, source: Int, callback: DataListener<Any?>?) {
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

    fun loadLowQuality(context: Context, source: Int, callback: DataListener<Any?>?) {
        val unitId = getLowAdUnitId(context, source)
        if (TextUtils.isEmpty(unitId)) {
            if (isDebugMode(context)) {
                Log.i(getTag(), "Low quality AdUnitId is empty")
            }
            // End of the cascade: the guard is reset before onError, so a callback that restarts
            // loadHighQuality is not ignored.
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

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    fun setLoaded(isLoaded: Boolean){
        loaded = isLoaded
    }

    override fun isReady(): Boolean {
        return loading
    }

    override fun isExpired(): Boolean{
        return loaded
    }

    fun getLoaded(): Boolean{
        return loaded
    }

    override fun clear() {

    }

    open fun getAdsKey(application: Application, source: Int, type: Int): String {
        // Gives an empty string when the application does not implement PlayerState.
        return if (application is PlayerState) application.getAdsKey(
            source, type
        ) else ""
    }

    open fun isAdsAllowed(application: Application): Boolean {
        // Ads are allowed by default when the application is not a PlayerState.
        return if (application is PlayerState) (application as PlayerState).isEnded else true
    }

    open fun isDebugMode(application: Application): Boolean {
        return if (application is PlayerState) application.isPlaying else false
    }

    /**
     * Resolves the application context and delegates to the Application overload; false when the
     * application context is not an Application.
     */
    fun isDebugMode(context: Context): Boolean {
        return context.applicationContext is Application && isDebugMode(
            context.applicationContext as Application
        )
    }
}
