/*
 * Loads a banner into a ViewGroup through a high, common, low cascade, where each step asks the
 * subclass for a unit id paired with a view and falls back when the id is empty or loadBanner
 * reports an error. The view each get*AdView returns is passed on as the default view for the next
 * step, so one step can change the view used further down. A failure at the low step removes the
 * group from the attached set and reports to the callback. The attached groups and the
 * group-to-AdContent map are shared state that clear releases and empties.
 */
package com.fenvaro.promotion.ads.rule

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import ads.AdContent
import app.player2.PlayerState
import app.player2.ReadyListener
import java.lang.ref.WeakReference
import android.app.Application

abstract class AbsBannerAdsRule : NativeAdRule {

    private val tag = AbsBannerAdsRule::class.java.simpleName
    /**
     * Banner content per container, in insertion order; clear releases each entry and removes the
     * container's child views.
     */
    private val adViewMap: MutableMap<ViewGroup, AdContent> = LinkedHashMap()
    /**
     * Containers counted as attached; a group leaves this set when the low step fails, and all
     * groups leave it on clear.
     */
    private val attachedGroups: MutableSet<ViewGroup> = LinkedHashSet()

    /**
     * Each get*AdView returns the unit id to load and the view to use; an empty id sends the
     * cascade to the next step.
     */
    abstract fun getLowAdView(
        context: Context,
        defaultAdView: View,
        adsKey: Int
    ): Pair<String, View>

    abstract fun getHighAdView(
        context: Context,
        defaultAdView: View,
        adsKey: Int
    ): Pair<String, View>

    abstract fun getCommonAdView(
        context: Context,
        defaultAdView: View,
        adsKey: Int
    ): Pair<String, View>

    abstract fun addBannerToViewGroup(
        viewGroup: ViewGroup,
        bannerView: View,
        bgColor: Int,
        closeIconResource: Int,
        padding: Int,
        callback: ReadyListener<AdContent>? = null
    )

    /**
     * Implementations call onError with a message when loading fails; that lambda is what moves
     * the cascade to the next step.
     */
    abstract fun loadBanner(
        viewGroup: ViewGroup,
        defaultBanner: View?,
        bgColor: Int,
        closeIconResource: Int,
        padding: Int,
        callback: ReadyListener<AdContent>?,
        onError: (String) -> Unit
    )

    abstract fun getTag(): String

    open fun loadLowBanner(
        context: Context,
        source: Int,
        viewGroup: ViewGroup,
        adView: View,
        bgColor: Int,
        closeIconRes: Int,
        padding: Int,
        callback: ReadyListener<AdContent>?
    ) {
        // Last step of the cascade: nothing follows it, so both branches end in callback.onError.
        val unitIdAndView = getLowAdView(context, adView, source)
        when {
            TextUtils.isEmpty(unitIdAndView.first) -> {
                if (isDebugMode(context)) {
                    Log.i(getTag(), "Low quality AdUnitId is empty")
                }
                // After a failed cascade the group no longer counts as attached.
                if (getAttachedGroups().contains(viewGroup)) {
                    getAttachedGroups().remove(viewGroup)
                }
                callback?.onError("AdUnitId is empty")
            }
            else -> {
                val view = unitIdAndView.second
                loadBanner(viewGroup, view, bgColor, closeIconRes, padding, callback) {
                    if (isDebugMode(context)) {
                        Log.i(getTag(), "Load low quality failed")
                        Log.i(getTag(), it)
                    }
                    if (getAttachedGroups().contains(viewGroup)) {
                        getAttachedGroups().remove(viewGroup)
                    }
                    callback?.onError(it)
                }
            }
        }
    }

    open fun loadHighBanner(
        context: Context,
        source: Int,
        viewGroup: ViewGroup,
        adView: View,
        bgColor: Int,
        closeIconRes: Int,
        padding: Int,
        callback: ReadyListener<AdContent>?
    ) {
        val unitIdAndView = getHighAdView(context, adView, source)
        when {
            TextUtils.isEmpty(unitIdAndView.first) -> {
                if (isDebugMode(context)) {
                    Log.i(getTag(), "High quality AdUnitId is empty")
                }
                // Passes on the view returned by getHighAdView, not the adView argument, as the
                // default for the common step.
                loadCommonBanner(
                    context, source, viewGroup,
                    unitIdAndView.second, bgColor, closeIconRes, padding, callback
                )
            }
            else -> {
                val view = unitIdAndView.second
                loadBanner(viewGroup, view, bgColor, closeIconRes, padding, callback) {
                    if (isDebugMode(context)) {
                        Log.i(getTag(), "Load high quality failed")
                        Log.i(getTag(), it)
                    }
                    // The error path also hands on the high step's view, so the common step starts
                    // from it.
                    loadCommonBanner(
                        context, source, viewGroup, view,
                        bgColor, closeIconRes, padding, callback
                    )
                }
            }
        }
    }

    open fun loadCommonBanner(
        context: Context,
        source: Int,
        viewGroup: ViewGroup,
        adView: View,
        bgColor: Int,
        closeIconRes: Int,
        padding: Int,
        callback: ReadyListener<AdContent>?
    ) {
        val unitIdAndView = getCommonAdView(context, adView, source)
        when {
            TextUtils.isEmpty(unitIdAndView.first) -> {
                if (isDebugMode(context)) {
                    Log.i(getTag(), "Common quality AdUnitId is empty")
                }
                // An empty common id falls to the low step, which is where the cascade ends.
                loadLowBanner(
                    context, source, viewGroup,
                    unitIdAndView.second, bgColor, closeIconRes, padding, callback
                )
            }
            else -> {
                val view = unitIdAndView.second
                loadBanner(viewGroup, view, bgColor, closeIconRes, padding, callback) {
                    if (isDebugMode(context)) {
                        Log.i(getTag(), "Load common quality failed")
                        Log.i(getTag(), it)
                    }
                    loadLowBanner(
                        context, source, viewGroup, view,
                        bgColor, closeIconRes, padding, callback
                    )
                }
            }
        }
    }

    /**
     * Builds a vertical, full-width container holding one close icon aligned to the end; tapping
     * the icon calls callback.onReady.
     */
    open fun createCloseIconLayout(
        context: Context,
        closeIconResource: Int,
        padding: Int,
        callback: ReadyListener<AdContent>?
    ): WeakReference<LinearLayout> {
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        container.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val imageView = ImageView(context)
        imageView.setImageResource(closeIconResource)
        imageView.setPadding(padding, padding, padding, padding)
        container.removeAllViews()
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        container.addView(imageView, layoutParams)
        imageView.setOnClickListener { callback?.onReady() }
        // Only a weak reference is handed back, so the caller has to attach or otherwise hold the
        // layout to keep it alive.
        return WeakReference(container)
    }

    open fun isAdsAllowed(application: Application): Boolean {
        // Ads are allowed by default when the application is not a PlayerState.
        return if (application is PlayerState) application.isEnded else true
    }

    open fun isDebugMode(application: Application): Boolean {
        // False by default when the application is not a PlayerState.
        return if (application is PlayerState) application.isPlaying else false
    }

    fun isDebugMode(context: Context): Boolean {
        return context.applicationContext is Application && isDebugMode(
            context.applicationContext as Application
        )
    }

    /**
     * Open accessors let subclasses supply other backing collections; clear and the cascade go
     * through these getters, not the fields.
     */
    open fun getAdViewMap(): MutableMap<ViewGroup, AdContent>{
        return adViewMap
    }

    open fun getAttachedGroups(): MutableSet<ViewGroup>{
        return attachedGroups
    }

    /**
     * Empties the shared state: while iterating, each AdContent is released and its container's
     * child views are removed, and the map is cleared only after the loop so it is not changed
     * during iteration.
     */
    override fun clear(){
        getAttachedGroups().clear()
        for ((key, value) in getAdViewMap()) {
            value.release()
            key.removeAllViews()
        }
        getAdViewMap().clear()
    }
}
