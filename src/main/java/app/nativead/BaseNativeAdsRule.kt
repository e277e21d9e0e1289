/*
 * Loads Google Mobile Ads native ads into caller-supplied view groups and renders each one into an
 * inflated NativeAdView. load registers the group in activeGroups and hands off to
 * loadHighQuality. loadAd builds an AdLoader whose native-ad callback goes to onNativeAdLoaded,
 * which uses the shared activeGroups and cacheMap to decide whether the ad is shown or destroyed.
 * showAd builds the view through createAdView and bindNativeAdView, then places it in the group.
 * attachTo clears a group from both collections, and subclasses supply the layout resource and may
 * change binding, layout params and AdChoices placement.
 */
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
import ads.AdContent
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import app.ads2.R
import app.player2.PlayerListener

abstract class BaseNativeAdsRule : AbsNativeAdsRule() {


    /**
     * Receives the media aspect ratio from showAd, which passes 1 when the ad has no media
     * content.
     */
    abstract fun getLayoutResId(aspectRatio: Float): Int

    /**
     * Always returns false and binds nothing.
     */
    override fun bindView(adsHolder: AdContent, nativeAdView: View): Boolean {
        return false
    }

    /**
     * Adds the group to activeGroups and starts a load, unless isAdsEnabled says ads are
     * off.
     */
    override fun load(
        context: Context,
        requestCode: Int,
        viewGroup: ViewGroup,
        scenario: String,
        maxHeight: Int,
        closeIconRes: Int,
        playerListener: PlayerListener<AdContent>?,
    ) {
        val applicationContext = context.applicationContext
        // Ads count as off only when the application context is an Application and isAdsEnabled says
        // no. The listener then gets null and nothing is loaded.
        if (applicationContext is Application && !isAdsEnabled(applicationContext)) {
            playerListener?.onAdReady(null)
            return
        }

        // The group must be in activeGroups before the ad arrives. onNativeAdLoaded shows ads only
        // for groups in activeGroups or cacheMap and destroys any other.
        activeGroups.add(viewGroup)
        // Every call to load passes the same priority of 1.
        val priority = 1
        loadHighQuality(
            context,
            requestCode,
            viewGroup,
            priority,
            scenario,
            maxHeight,
            closeIconRes,
            playerListener
        )
    }

    /**
     * The body is empty, so a call here starts no request and never notifies playerListener.
     */
    override fun loadWithSize(
        context: Context,
        width: Int,
        height: Int,
        scenario: String,
        priority: Int,
        playerListener: PlayerListener<AdContent>?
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
        playerListener: PlayerListener<AdContent>?,
        failedBlock: MetadataCallback
    ) {
        val videoOptions = VideoOptions.Builder().build()
        val adOptions = NativeAdOptions.Builder()
            .setMediaAspectRatio(maxHeight)
            .setAdChoicesPlacement(adChoicesPlacement)
            .setVideoOptions(videoOptions)
            .build()

        // Load failures and clicks go to LoadCallback, and a loaded ad goes to onNativeAdLoaded
        // with this rule. When viewGroup is null, the let block is skipped and onNativeAdLoaded is
        // not called.
        val loader = AdLoader.Builder(context, adUnitId)
            .withNativeAdOptions(adOptions)
            .withAdListener(LoadCallback(playerListener, failedBlock, requestCode))
            .forNativeAd { ad ->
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
            .build()

        // A new AdRequest is built for each call, so each loadAd call is an independent request.
        loader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Full width and content height by default; createAdView applies this to every NativeAdView it
     * builds.
     */
    open fun createLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * Passed unchanged to setAdChoicesPlacement in loadAd; subclasses override the getter to
     * choose another placement.
     */
    open val adChoicesPlacement: Int
        get() = 2

    /**
     * Builds a fresh NativeAdView on each call and adds the layout chosen by getLayoutResId for
     * the given ratio. The close button is optional, because every access to it uses a safe call.
     * With a nonzero closeIconRes it is shown with that image, and a click goes to
     * handleViewClick.
     */
    fun createAdView(
        context: Context,
        closeIconRes: Int,
        mediaAspectRatio: Float,
        playerListener: PlayerListener<AdContent>?
    ): NativeAdView {
        val adView = NativeAdView(context)
        adView.setBackgroundColor(ContextCompat.getColor(context, R.color.ad_background))
        adView.layoutParams = createLayoutParams()

        // Passing adView as the parent with attachToRoot false resolves the layout root's params
        // against adView; the explicit addView on the next line then attaches it.
        val layout = LayoutInflater.from(context).inflate(getLayoutResId(mediaAspectRatio), adView, false)
        adView.addView(layout)

        val closeButton: ImageView? = adView.findViewById(R.id.ad_close_button)
        // A closeIconRes of 0 is not a valid resource id and means no close button, so the button
        // is hidden with GONE.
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
     * in activeGroups, so it is cached and shown; or neither, so the ad is destroyed and
     * nothing is shown.
     */
    protected fun onNativeAdLoaded(
        viewGroup: ViewGroup?,
        rule: BaseNativeAdsRule,
        closeIconRes: Int,
        playerListener: PlayerListener<AdContent>?,
        nativeAd: NativeAd
    ) {
        // A null group returns at once and leaves nativeAd untouched.
        viewGroup ?: return
        if (rule.cacheMap.containsKey(viewGroup)) {
            val oldContent = rule.cacheMap[viewGroup]
            // Removing the group here keeps it from being listed in activeGroups and cacheMap at
            // the same time.
            rule.activeGroups.remove(viewGroup)

            val newContent = AdContent(nativeAd)
            rule.cacheMap[viewGroup] = newContent

            // The old content is destroyed only when it wraps a different NativeAd, so delivering
            // the same ad again does not destroy the ad that is about to be shown.
            if (oldContent != null && oldContent.nativeAd != nativeAd) {
                oldContent.destroy()
            }

            rule.showAd(viewGroup, nativeAd, newContent, closeIconRes, playerListener)
        } else {
            if (!rule.activeGroups.contains(viewGroup)) {
                nativeAd.destroy()
            } else {
                rule.activeGroups.remove(viewGroup)
                val content = AdContent(nativeAd)
                rule.cacheMap[viewGroup] = content
                rule.showAd(viewGroup, nativeAd, content, closeIconRes, playerListener)
            }
        }
    }

    /**
     * With a listener, the view replaces the group's children only if isPrepared is true, and
     * onAdReady still gets the content either way. Without a listener, the view always replaces
     * the children.
     */
    fun showAd(
        viewGroup: ViewGroup,
        nativeAd: NativeAd,
        newContent: AdContent,
        closeIconRes: Int,
        playerListener: PlayerListener<AdContent>?
    ) {
        // When the media content is null, the layout is chosen for an aspect ratio of 1.
        val mediaAspectRatio = nativeAd.mediaContent?.aspectRatio ?: 1f
        val view = createAdView(viewGroup.context, closeIconRes, mediaAspectRatio, playerListener)
        // Binding happens before the view is added, so the group never shows an unbound layout.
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
     * Puts a new MediaView in the media container, replacing its children, then registers each
     * asset view found by id; any of them may be absent. Missing headline, body, icon or rating
     * hides that view with GONE. Missing call to action or advertiser uses INVISIBLE, which keeps
     * the space it takes up.
     */
    open fun bindNativeAdView(nativeAd: NativeAd, nativeAdView: NativeAdView) {
        val mediaContainer: FrameLayout? = nativeAdView.findViewById(R.id.ad_media_container)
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
            if (nativeAd.headline != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.headline
            } else {
                it.visibility = View.GONE
            }
        }

        // mediaView is set above only when the media container exists, so without a container this
        // block is skipped.
        nativeAdView.mediaView?.let {
            if (nativeAd.mediaContent != null) {
                mediaContainer?.visibility = View.VISIBLE
                it.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                it.setMediaContent(nativeAd.mediaContent!!)
            } else {
                mediaContainer?.visibility = View.INVISIBLE
            }
        }

        nativeAdView.bodyView?.let {
            if (nativeAd.body != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.body
            } else {
                it.visibility = View.GONE
            }
        }

        nativeAdView.callToActionView?.let {
            if (nativeAd.callToAction != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.callToAction
            } else {
                it.visibility = View.INVISIBLE
            }
        }

        nativeAdView.iconView?.let {
            val adIcon = nativeAd.icon
            val drawable = adIcon?.drawable
            if (adIcon != null && drawable != null) {
                it.visibility = View.VISIBLE
                (it as ImageView).setImageDrawable(drawable)
            } else {
                it.visibility = View.GONE
            }
        }

        nativeAdView.starRatingView?.let {
            if (nativeAd.starRating != null) {
                it.visibility = View.VISIBLE
                (it as RatingBar).rating = nativeAd.starRating!!.toFloat()
            } else {
                it.visibility = View.GONE
            }
        }

        nativeAdView.advertiserView?.let {
            if (nativeAd.advertiser != null) {
                it.visibility = View.VISIBLE
                (it as TextView).text = nativeAd.advertiser
            } else {
                it.visibility = View.INVISIBLE
            }
        }

        // Called last, after every asset view is registered on nativeAdView.
        nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * Once the group is out of activeGroups and cacheMap, an ad that arrives later for it falls
     * into the destroy branch of onNativeAdLoaded. The cached content is destroyed and the group's
     * views are removed.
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
     * Looks up the text with getAdsKey when the application context is an Application; otherwise
     * it returns an empty string.
     */
    fun getAdText(context: Context, adType: Int, adKeyId: Int): String {
        return if (context.applicationContext is Application) {
            getAdsKey(context.applicationContext as Application, adType, adKeyId)
        } else {
            ""
        }
    }



    /**
     * On failure, the error text and requestCode go to failedBlock. a click resets the listener.
     */
    private class LoadCallback(
        private val playerListener: PlayerListener<AdContent>?,
        private val failedBlock: MetadataCallback,
        private val requestCode: Int
    ) : AdListener() {
        /**
         * The failure is reported as the LoadAdError's string form, together with the requestCode
         * this load was started with.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            failedBlock(error.toString(), requestCode)
        }

        override fun onAdClicked() {
            super.onAdClicked()
            playerListener?.reset()
        }
    }

    companion object {
        /**
         * The clicked view is ignored; a click only calls prepare on the listener, if there is
         * one.
         */
        private fun handleViewClick(playerListener: PlayerListener<AdContent>?, view: View) {
            playerListener?.prepare()
        }
    }
}
