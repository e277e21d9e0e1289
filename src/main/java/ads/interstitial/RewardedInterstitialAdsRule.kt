/*
 * Supplies the interstitial rule with id 103. For each tier (common, high and low) it passes its
 * own fixed resource id and the VIP flag to resolveAdUnit, which gets the ad unit id from
 * getAdsKey.
 */
package ads.interstitial

import android.content.Context

class RewardedInterstitialAdsRule : InterstitialAdsRule() {

    private val tag = RewardedInterstitialAdsRule::class.java.simpleName

    override fun getId(): Int = 103

    override fun getCommonAdUnitId(context: Context, isVip: Int): String {
        return resolveAdUnit(context, isVip, 5325)
    }

    override fun getHighAdUnitId(context: Context, isVip: Int): String {
        return resolveAdUnit(context, isVip, 5326)
    }

    override fun getLowAdUnitId(context: Context, isVip: Int): String {
        return resolveAdUnit(context, isVip, 5324)
    }

    override fun getTag(): String = tag
}
