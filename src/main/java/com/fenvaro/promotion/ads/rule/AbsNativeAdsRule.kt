/*
 * Picks one of three ad unit IDs for a native ad and falls back from high to common to low
 * quality, while the request itself is made by a subclass's loadAd. loadHighQuality starts the
 * chain. An empty ID at a tier, or a failure reported through loadAd's onError callback, moves to
 * the next tier down with the same context, container and listener. Only the low tier ends the
 * chain, by dropping the container from activeGroups and reporting the error to dataListener. The
 * debug and ads flags come from the Application when it implements PlayerState.
 */
package com.fenvaro.promotion.ads.rule

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import ads.AdContent
import app.player2.PlayerListener
import app.player2.PlayerState

/**
 * 具体实现在子类中完成
 */
abstract class AbsNativeAdsRule: NativeAdViewRule {
    /**
     * This is always the base class's name, even in subclasses, because it names
     * AbsNativeAdsRule::class; the log calls here use getTag instead.
     */
    protected val logTag: String = AbsNativeAdsRule::class.java.simpleName

    // Native广告缓存
    open val cacheMap: MutableMap<ViewGroup, AdContent> = mutableMapOf()

    // 正在加载Native广告的容器
    open val activeGroups: MutableSet<ViewGroup> = mutableSetOf()

    /**
     * 获取日志输出标记
     */
    abstract fun getTag(): String

    /**
     * An empty ID from any tier getter skips that tier; for example, an empty high ID with a
     * non-empty common ID sends the first request to the common unit.
     */
    abstract fun getLowAdUnitId(context: Context, source: Int): String

    abstract fun getCommonAdUnitId(context: Context, source: Int): String

    abstract fun getHighAdUnitId(context: Context, source: Int): String

    /**
     * Reads the application context so that any Context reaches the Application, and returns false
     * when it is not one.
     */
    fun isDebugMode(context: Context): Boolean {
        val applicationContext = context.applicationContext
        if (applicationContext is Application) {
            return isDebugEnabled(applicationContext)
        }
        return false
    }

    /**
     * No lower tier exists, so both an empty ID and a failure end the request here; the failed
     * type passed back by loadAd is ignored.
     */
    private fun loadLowQuality(
        context: Context,
        source: Int,
        container: ViewGroup?,
        type: Int,
        scenario: String,
        adChoicesPlacement: Int,
        closeIconRes: Int,
        dataListener: PlayerListener<AdContent>?
    ) {
        val adUnitId: String = getLowAdUnitId(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isDebugMode(context)) {
                Log.i(getTag(), "Low quality AdUnitId is empty")
            }
            if (activeGroups.contains(container)) {
                activeGroups.remove(container)
            }
            dataListener?.onError("AdUnitId is empty")
        } else {
            loadAd(context,
                container,
                adUnitId,
                type,
                scenario,
                adChoicesPlacement,
                closeIconRes,
                dataListener,
                { errorMsg: String, _: Int ->
                    if (isDebugMode(context)) {
                        Log.i(getTag(), "Load low quality failed")
                        Log.i(getTag(), errorMsg)
                    }
                    if (activeGroups.contains(container)) {
                        activeGroups.remove(container)
                    }
                    dataListener?.onError(errorMsg)
                }
            )
        }
    }

    /**
     * An empty common ID falls through with the caller's type, while a failed load passes on
     * loadAd's failedType; for example, a common failure with type 2 makes the low tier request
     * type 2.
     */
    private fun loadCommonQuality(
        context: Context,
        source: Int,
        container: ViewGroup?,
        type: Int,
        scenario: String,
        adChoicesPlacement: Int,
        closeIconRes: Int,
        dataListener: PlayerListener<AdContent>?
    ) {
        val adUnitId: String = getCommonAdUnitId(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isDebugMode(context)) {
                Log.i(getTag(), "Common quality AdUnitId is empty")
            }
            loadLowQuality(
                context,
                source,
                container,
                type,
                scenario,
                adChoicesPlacement,
                closeIconRes,
                dataListener
            )
        } else {
            loadAd(context,
                container,
                adUnitId,
                type,
                scenario,
                adChoicesPlacement,
                closeIconRes,
                dataListener,
                { errorMsg: String, failedType: Int ->
                    if (isDebugMode(context)) {
                        Log.i(getTag(), "Load Common quality failed")
                        Log.i(getTag(), errorMsg)
                    }

                    loadLowQuality(
                        context,
                        source,
                        container,
                        failedType,
                        scenario,
                        adChoicesPlacement,
                        closeIconRes,
                        dataListener
                    )
                })
        }
    }

    /**
     * Public entry point. This class calls dataListener only for errors, so any success must be
     * delivered by the subclass's loadAd, which receives the listener at every tier.
     */
    fun loadHighQuality(
        context: Context,
        source: Int,
        container: ViewGroup?,
        type: Int,
        scenario: String,
        adChoicesPlacement: Int,
        closeIconRes: Int,
        dataListener: PlayerListener<AdContent>?
    ) {
        val adUnitId: String = getHighAdUnitId(context, source)
        if (TextUtils.isEmpty(adUnitId)) {
            if (isDebugMode(context)) {
                Log.i(getTag(), "High quality AdUnitId is empty")
            }
            loadCommonQuality(
                context,
                source,
                container,
                type,
                scenario,
                adChoicesPlacement,
                closeIconRes,
                dataListener
            )
        } else {
            loadAd(context,
                container,
                adUnitId,
                type,
                scenario,
                adChoicesPlacement,
                closeIconRes,
                dataListener,
                { errorMsg: String, failedType: Int ->
                    if (isDebugMode(context)) {
                        Log.i(getTag(), "Load high quality failed")
                        Log.i(getTag(), errorMsg)
                    }

                    // This passes on failedType from the failure callback, so a subclass can
                    // change the type used by the lower tiers.
                    loadCommonQuality(
                        context,
                        source,
                        container,
                        failedType,
                        scenario,
                        adChoicesPlacement,
                        closeIconRes,
                        dataListener
                    )
                })
        }
    }

    /**
     * 加载广告，失败时通过onError回调错误信息和类型
     */
    abstract fun loadAd(
        context: Context,
        container: ViewGroup?,
        adUnitId: String,
        type: Int,
        scenario: String,
        adChoicesPlacement: Int,
        closeIconRes: Int,
        dataListener: PlayerListener<AdContent>?,
        onError: (String, Int) -> Unit
    )

    /**
     * The flag is application.isPlaying when the Application implements PlayerState, and false
     * otherwise, so debug logging is off by default.
     */
    open fun isDebugEnabled(application: Application): Boolean {
        return if (application is PlayerState) {
            application.isPlaying
        } else false
    }

    /**
     * Unlike isDebugEnabled, the default is true when PlayerState is not implemented; otherwise it
     * mirrors isEnded.
     */
    open fun isAdsEnabled(application: Application): Boolean {
        return if (application is PlayerState) {
            application.isEnded
        } else true
    }

    /**
     * Passes source and type straight to PlayerState.getAdsKey.
     */
    open fun getAdsKey(application: Application, source: Int, type: Int): String {
        return if (application is PlayerState) {
            application.getAdsKey(source, type)
        } else ""
    }

    override fun clear() {
    }
}
