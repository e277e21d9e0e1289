/*
 * Shows a native ad in a gallery list cell. It colors the headline, body and call-to-action text
 * for the current night or day theme, then hands the content to AdsHelper. A null AdContent leaves
 * the cell untouched. When the context yields no application, the colors and sizes are still set,
 * but no ad is attached.
 */
package app.gallery.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdViewIds
import app.context.application
import app.gallery.ui.ThemeManager
import ads.AdContent
import com.fenvaro.photos.gallery.simple.ViewIds
import com.fenvaro.promotion.ads.helper.AdsHelper

/**
 * NativeAdView ViewHolder.
 */
class NativeAdViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    val nativeAdView = itemView.findViewById<ViewGroup>(ViewIds.NATIVE_AD_ID)
    private val nativeContainer = itemView.findViewById<ConstraintLayout>(ViewIds.NATIVE_CONTAINER)
    private val headlineView: TextView = itemView.findViewById(AdViewIds.ID_HEADLINE)
    private val bodyView: TextView = itemView.findViewById(AdViewIds.ID_BODY)
    private val callToActionView: TextView = itemView.findViewById(AdViewIds.ID_CALL_TO_ACTION)
    fun bindAd( adContent: AdContent?) {
        adContent?.let {
            val isNightMode =
                ThemeManager.getInstance(itemView.context).isNightMode
            val themeColor = if (isNightMode) Color.WHITE else Color.BLACK
            headlineView.setTextColor(themeColor)
            callToActionView.setTextColor(themeColor)
            // Body text uses white or black with alpha 0x7F out of 0xFF, so it renders at about
            // half the opacity of the headline color.
            bodyView.setTextColor(if (isNightMode) Color.parseColor("#7FFFFFFF") else Color.parseColor("#7F000000"))

            // The ad view and its container both get wrap-content height and full opacity before
            // the ad is attached.
            nativeAdView.layoutParams?.let { lp -> lp.height = ViewGroup.LayoutParams.WRAP_CONTENT }
            nativeAdView.alpha = 1f
            nativeContainer.layoutParams?.let { lp -> lp.height = ViewGroup.LayoutParams.WRAP_CONTENT }
            nativeContainer.alpha = 1f
            val application = nativeAdView.context.application
            application?.let {
                AdsHelper.getInstance(application).showNativeAd(adContent, nativeAdView)
            }
        }

    }
}
