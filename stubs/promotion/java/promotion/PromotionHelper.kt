/*
 * Stand-in for the house promotion library (promotion.PromotionHelper: cross-promotion of the
 * maker's apps and its ad set-up), which is not in the tree and can't be had here.
 */
package promotion

import android.app.Activity
import android.app.Application
import android.content.Context
import app.editor.api.StatusListener

/** No promotion server: loading reports an error at once, so no app list or ads are set up. */
object PromotionHelper {
    private var purchased = false

    fun loadPromotion(context: Context, listener: StatusListener) = listener.onError("no promotion server")

    fun loadAppList(context: Context, path: String) {}

    fun initAds(activity: Activity, listener: AdsResultListener) {}

    fun handleAdsResult(extra: ArrayList<*>?) {}

    fun setPurchased(context: Context, purchased: Boolean) {
        this.purchased = purchased
    }

    fun release(application: Application) {}
}
