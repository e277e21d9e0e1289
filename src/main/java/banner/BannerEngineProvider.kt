/*
 * Answers the banner callbacks without showing banners. loadBanner reports an error to the
 * listener when one is given, showBanner does nothing, and clear clears each rule held in the
 * position map.
 */
package banner

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import app.ads.BannerCallbacks
import app.ads.Clearable
import app.player2.ReadyListener
import com.fenvaro.promotion.ads.rule.AbsBannerAdsRule

/** The banner engine: banner rules by position (the app registers none). */
class BannerEngineProvider private constructor() : BannerCallbacks {
    private val rules = SparseArray<AbsBannerAdsRule>()

    override fun loadBanner(
        context: Context, position: Int, count: Int, container: ViewGroup, layoutType: String,
        widthDp: Int, heightDp: Int, displayMode: Int, listener: ReadyListener<*>?
    ) {
        listener?.onError("No banner rule")
    }

    override fun showBanner(position: Int, container: ViewGroup) {}

    override fun clear() {
        for (i in 0 until rules.size()) rules.valueAt(i).clear()
    }

    /**
     * The constructor is private, so instances come only from this Creator, which newCreator hands
     * out and which returns them as a Clearable.
     */
    class Creator {
        fun create(): Clearable = BannerEngineProvider()
    }

    companion object {
        fun newCreator() = Creator()
    }
}
