/*
 * Base video ads rule that keeps an optional AdCallback and drops it on clear.
 */
package app.ads3

import com.fenvaro.promotion.ads.rule.AbsVideoAdsRule
import callback.AdCallback

abstract class VideoAdsRule : AbsVideoAdsRule() {
    var adCallback: AdCallback? = null
    val ruleName: String = VideoAdsRule::class.java.simpleName

    override fun clear() {
        adCallback = null
    }
}
