/*
 * Supplies the interstitial rule with id 102. For each tier (common, high and low) it passes its
 * own fixed resource id and the VIP flag to resolveAdUnit, which gets the ad unit id from
 * getAdsKey.
 */
package ads.interstitial

import android.content.Context

class LaunchInterstitialAdsRule : InterstitialAdsRule() {

    private val tag = LaunchInterstitialAdsRule::class.java.simpleName

    override fun getId(): Int = 102

    override fun getCommonAdUnitId(context: Context, isVip: Int): String {
        return resolveAdUnit(context, isVip, 5322)
    }

    override fun getHighAdUnitId(context: Context, isVip: Int): String {
        return resolveAdUnit(context, isVip, 5323)
    }

    override fun getLowAdUnitId(context: Context, isVip: Int): String {
        return resolveAdUnit(context, isVip, 5321)
    }

    override fun getTag(): String = tag
}
