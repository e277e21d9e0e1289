/*
 * A native ad rule that inflates ad_layout for every aspect ratio, reports a maxHeight of 300 and
 * reads its common, high and low ad unit ids through getAdText, each under its own key. Its
 * binding repeats the base binding and also moves the ads_text_view badge and the headline's start
 * constraint, depending on whether the ad has media content. The layout must contain
 * ads_text_view.
 */
package app.nativead

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import app.ads2.R

class SmallNativeAdsRule : BaseNativeAdsRule() {

    /**
     * Computed once per instance and returned by getTag.
     */
    private val tag: String = SmallNativeAdsRule::class.java.simpleName

    /**
     * The high, low and common unit ids differ only in the key number passed to getAdText.
     */
    override fun getHighAdUnitId(context: Context, adType: Int): String =
        getAdText(context, adType, 6319)

    override fun getLowAdUnitId(context: Context, adType: Int): String =
        getAdText(context, adType, 6320)

    override val maxHeight: Int
        get() = 300

    /**
     * The aspect ratio is ignored, so ads with and without media share one layout.
     */
    override fun getLayoutResId(aspectRatio: Float): Int = R.layout.ad_layout

    override fun getCommonAdUnitId(context: Context, adType: Int): String =
        getAdText(context, adType, 6318)

    /**
     * Does not call super and repeats the base binding. The difference is the constraint changes
     * inside the media block, which run only when the media container is present.
     */
    override fun bindNativeAdView(nativeAd: com.google.android.gms.ads.nativead.NativeAd, nativeAdView: NativeAdView) {
        val mediaPlaceHolder: FrameLayout? = nativeAdView.findViewById(R.id.ad_media_container)

        mediaPlaceHolder?.let {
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
        // Stored as a non-null TextView, so a layout without ads_text_view fails here with a
        // NullPointerException.
        val ads: TextView = nativeAdView.findViewById(R.id.ads_text_view)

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

        nativeAdView.mediaView?.let {
            if (nativeAd.mediaContent != null) {
                mediaPlaceHolder?.visibility = View.VISIBLE
                it.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                it.setMediaContent(nativeAd.mediaContent!!)

                // Anchor the ad badge over the media
                val adParams = ads.layoutParams
                if (adParams is ConstraintLayout.LayoutParams) {
                    // Both branches set topToTop, startToStart and startToEnd and the margins, so binding again after the
                    // media state changes leaves no old constraint behind.
                    adParams.topToTop = R.id.ad_media_container
                    adParams.startToStart = R.id.ad_media_container
                    // -1 is ConstraintLayout's unset value; it clears the startToEnd link that the
                    // no-media branch sets.
                    adParams.startToEnd = -1
                    // The same dimension is used as the margin on all four sides of the badge.
                    val margin = ads.resources.getDimensionPixelOffset(R.dimen.ad_margin)
                    adParams.setMargins(margin, margin, margin, margin)
                    // Setting layoutParams again makes the view lay out with the changed
                    // constraints.
                    ads.layoutParams = adParams
                }

                val headlineParams = headline?.layoutParams
                if (headlineParams is ConstraintLayout.LayoutParams) {
                    // With media, the headline's startToEnd constraint points at the media container.
                    // Without media, it points at the badge.
                    headlineParams.startToEnd = R.id.ad_media_container
                    headline?.layoutParams = headlineParams
                }
            } else {
                // GONE here, unlike INVISIBLE in the base binding, collapses the container so that
                // the badge and headline move into its space.
                mediaPlaceHolder?.visibility = View.GONE

                // Without media, the ad badge sits in front of the headline
                val adParams = ads.layoutParams
                if (adParams is ConstraintLayout.LayoutParams) {
                    adParams.topToTop = R.id.ad_headline
                    adParams.startToEnd = R.id.ad_media_container
                    adParams.startToStart = -1
                    // The margins are cleared so the badge lines up flush with the headline.
                    adParams.setMargins(0, 0, 0, 0)
                    ads.layoutParams = adParams
                }

                val headlineParams = headline?.layoutParams
                if (headlineParams is ConstraintLayout.LayoutParams) {
                    // The headline starts after the badge, so the badge comes before it on the
                    // same line.
                    headlineParams.startToEnd = R.id.ads_text_view
                    headline?.layoutParams = headlineParams
                }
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
        // Called last, after all asset views are registered and the constraints are updated.
        nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * Returns the simple class name stored in tag.
     */
    override fun getTag(): String = tag
}
