package app.nativead

import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.fenvaro.promotion.ads.rule.AbsNativeAdsRule
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import fb.AdContent
import jk.MetadataCallback
import app.ads2.R
import va.NativeAdContent
import app.player2.PlayerListener

abstract class BaseNativeAdsRule : AbsNativeAdsRule() {


    abstract fun getLayoutResId(aspectRatio: Float): Int

    override fun bindView(adsHolder: AdContent, nativeAdView: View): Boolean {
        return false
    }

    /**
     * Adds the group to activeGroups and starts a load, unless the ads check below says ads are
     * off.
     */
    override fun load(
        context: Context,
        requestCode: Int,
        viewGroup: ViewGroup,
        scenario: String,
        maxHeight: Int,
        closeIconRes: Int,
        playerListener: PlayerListener?,
    ) {
        val applicationContext = context.applicationContext
        // Ads count as off only when the application context is an Application and adsEnabled says
        // no. The listener then gets null and nothing is loaded.
        if (applicationContext is Application && !adsEnabled(applicationContext)) {
            playerListener?.onAdReady(null)
            return
        }

        // The group must be in activeGroups before the ad arrives. onNativeAdLoaded shows ads only
        // for groups in activeGroups or cacheMap and calls a() on any other.
        activeGroups.add(viewGroup)
        // Every call made through load uses priority 1.
        val priority = 1
        loadHighQuality(
            context,
            requestCode,
            viewGroup,
            priority,
            scenario,
            closeIconRes,
            maxHeight,
            playerListener
        )
    }

    override fun loadWithSize(
        context: Context,
        width: Int,
        height: Int,
        scenario: String,
        priority: Int,
        playerListener: PlayerListener?
    ) {
        // no-op
    }

    override fun loadAd(
        context: Context,
        viewGroup: ViewGroup?,
        adUnitId: String,
        requestCode: Int,
        scenario: String,
        maxHeight: Int,
        closeIconRes: Int,
        playerListener: PlayerListener?,
        failedBlock: MetadataCallback
    ) {
        val adRequest = de.u_2.a_2().a()
        val adOptions = se.b_2.a_2()
            .c(maxHeight)
            .d(adChoicesPlacement)
            .h(adRequest)
            .a()

        // Load errors go to failedBlock with the original requestCode, so callers can tell
        // requests apart.
        val loader = de.e_2.a_2(context, adUnitId)
            .g(adOptions)
            .e(LoadCallback(playerListener, failedBlock, requestCode))
            .c { ad ->
                viewGroup?.let {
                    onNativeAdLoaded(
                        viewGroup,
                        this,
                        closeIconRes,
                        playerListener,
                        ad
                    )
                }
            }
            .a()

        loader.b(de.f_2.a_2().c())
    }

    open fun createLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    open val adChoicesPlacement: Int
        get() = 2

    fun createAdView(
        context: Context,
        closeIconRes: Int,
        mediaAspectRatio: Float,
        playerListener: PlayerListener?
    ): NativeAdView {
        val adView = NativeAdView(context)
        adView.setBackgroundColor(h0.b_2.c(context, R.color.ad_background))
        adView.layoutParams = createLayoutParams()

        // Inflated with attachToRoot false and then added, so the layout keeps its own layout
        // params.
        val layout = LayoutInflater.from(context).inflate(getLayoutResId(mediaAspectRatio), adView, false)
        adView.addView(layout)

        val closeButton: ImageView? = adView.findViewById(R.id.ad_close_button)
        // A closeIconRes of 0 means no close button, and the view is hidden with GONE.
        if (closeIconRes != 0) {
            closeButton?.visibility = View.VISIBLE
            closeButton?.setImageResource(closeIconRes)
            closeButton?.setOnClickListener { handleViewClick(playerListener, it) }
        } else {
            closeButton?.visibility = View.GONE
        }

        return adView
    }

    /**
     * Three cases: the group already has cached content, so it is replaced; the group is waiting
     * in activeGroups, so it is cached and shown; or neither, so a() is called on the ad and
     * nothing is shown.
     */
    protected fun onNativeAdLoaded(
        viewGroup: ViewGroup?,
        rule: BaseNativeAdsRule,
        closeIconRes: Int,
        playerListener: PlayerListener?,
        nativeAd: se.a_2
    ) {
        viewGroup ?: return
        if (rule.cacheMap.containsKey(viewGroup)) {
            val oldContent = rule.cacheMap[viewGroup]
            rule.activeGroups.remove(viewGroup)

            val newContent = NativeAdContent(nativeAd)
            // The new content goes into the cache before the old one is destroyed and the ad is
            // shown.
            rule.cacheMap[viewGroup] = newContent

            // Destroy is skipped when the old content holds this same ad, since the new content
            // holds it too.
            if (oldContent != null && oldContent.nativeAd != nativeAd) {
                oldContent.destroy()
            }

            rule.showAd(viewGroup, nativeAd, newContent, closeIconRes, playerListener)
        } else {
            if (!rule.activeGroups.contains(viewGroup)) {
                nativeAd.a()
            } else {
                rule.activeGroups.remove(viewGroup)
                val content = NativeAdContent(nativeAd)
                rule.cacheMap[viewGroup] = content
                rule.showAd(viewGroup, nativeAd, content, closeIconRes, playerListener)
            }
        }
    }

    /**
     * With a listener, the view is put into the group only once isPrepared is true, but onAdReady
     * gets the content either way. Without a listener, the group's children are replaced right
     * away.
     */
    fun showAd(
        viewGroup: ViewGroup,
        nativeAd: se.a_2,
        newContent: AdContent,
        closeIconRes: Int,
        playerListener: PlayerListener?
    ) {
        // When g() is null, the layout is chosen for an aspect ratio of 1.
        val mediaAspectRatio = nativeAd.g()?.aspectRatio ?: 1f
        val view = createAdView(viewGroup.context, closeIconRes, mediaAspectRatio, playerListener)
        bindNativeAdView(nativeAd, view)

        if (playerListener != null) {
            if (playerListener.isPrepared()) {
                viewGroup.removeAllViews()
                viewGroup.addView(view)
            }
            playerListener.onAdReady(newContent)
        } else {
            viewGroup.removeAllViews()
            viewGroup.addView(view)
        }
    }

    /**
     * Missing values hide their views. The headline, body, icon and rating use GONE. The call to
     * action, advertiser and media container use INVISIBLE, so they keep their space.
     */
    open fun bindNativeAdView(nativeAd: se.a_2, nativeAdView: NativeAdView) {
        val mediaContainer: FrameLayout? = nativeAdView.findViewById(R.id.ad_media_container)
        // A new MediaView replaces any earlier children of the container each time the ad is
        // bound.
        mediaContainer?.let {
            val mediaView = MediaView(nativeAdView.context)
            it.removeAllViews()
            it.addView(mediaView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            nativeAdView.mediaView = mediaView
        }

        val headline: TextView? = nativeAdView.findViewById(R.id.ad_headline)
        val body: TextView? = nativeAdView.findViewById(R.id.ad_body)
        val cta: View? = nativeAdView.findViewById(R.id.ad_call_to_action)
        val advertiser: TextView? = nativeAdView.findViewById(R.id.ad_advertiser)
        val icon: ImageView? = nativeAdView.findViewById(R.id.ad_icon)

        nativeAdView.headlineView = headline
        nativeAdView.bodyView = body
        nativeAdView.callToActionView = cta
        nativeAdView.iconView = icon
        nativeAdView.advertiserView = advertiser

        nativeAdView.headlineView?.let {
            if (nativeAd.e() != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.e()
            } else {
                it.visibility = View.GONE
            }
        }

        nativeAdView.mediaView?.let {
            if (nativeAd.g() != null) {
                mediaContainer?.visibility = View.VISIBLE
                it.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                it.setMediaContent(nativeAd.g()!!)
            } else {
                mediaContainer?.visibility = View.INVISIBLE
            }
        }

        nativeAdView.bodyView?.let {
            if (nativeAd.c() != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.c()
            } else {
                it.visibility = View.GONE
            }
        }

        nativeAdView.callToActionView?.let {
            if (nativeAd.d() != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.d()
            } else {
                it.visibility = View.INVISIBLE
            }
        }

        nativeAdView.iconView?.let {
            val adIcon = nativeAd.f()
            val drawable = adIcon?.a()
            if (adIcon != null && drawable != null) {
                it.visibility = View.VISIBLE
                (it as ImageView).setImageDrawable(drawable)
            } else {
                it.visibility = View.GONE
            }
        }

        nativeAdView.starRatingView?.let {
            if (nativeAd.i() != null) {
                it.visibility = View.VISIBLE
                (it as RatingBar).rating = nativeAd.i()!!.toFloat()
            } else {
                it.visibility = View.GONE
            }
        }

        nativeAdView.advertiserView?.let {
            if (nativeAd.b() != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.b()
            } else {
                it.visibility = View.INVISIBLE
            }
        }

        // Called last, after every asset view has been set on the NativeAdView.
        nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * Drops the pending state and any cached content for the group. An ad that arrives later for
     * this group is not shown.
     */
    override fun attachTo(viewGroup: ViewGroup) {
        if (activeGroups.contains(viewGroup)) {
            activeGroups.remove(viewGroup)
        }
        cacheMap[viewGroup]?.let {
            it.destroy()
            viewGroup.removeAllViews()
            cacheMap.remove(viewGroup)
        }
    }

    /**
     * Looking up the key needs an Application; any other application context gives "".
     */
    fun getAdText(context: Context, adType: Int, adKeyId: Int): String {
        return if (context.applicationContext is Application) {
            val ret = getAdsKey(context.applicationContext as Application, adType, adKeyId)
            ret
        } else {
            ""
        }
    }



    /**
     * On failure, the error text and requestCode go to failedBlock. p() resets the listener.
     */
    private class LoadCallback(
        private val playerListener: PlayerListener?,
        private val failedBlock: MetadataCallback,
        private val requestCode: Int
    ) : de.c_2() {
        override fun m(error: de.j_2) {
            super.m(error)
            failedBlock(error.toString(), requestCode)
        }

        override fun p() {
            super.p()
            playerListener?.reset()
        }
    }

    companion object {
        private fun handleViewClick(playerListener: PlayerListener?, view: View) {
            playerListener?.prepare()
        }
    }
}
