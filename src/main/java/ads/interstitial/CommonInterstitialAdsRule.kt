/*
 * Supplies the interstitial rule with id 100. For each tier (common, high and low) it passes its
 * own fixed resource id and the VIP flag to resolveAdUnit, which gets the ad unit id from
 * getAdsKey.
 */
package ads.interstitial

import android.content.Context

class CommonInterstitialAdsRule : InterstitialAdsRule() {

    private val tag = CommonInterstitialAdsRule::class.java.simpleName

    override fun getId(): Int = 100

    override fun getCommonAdUnitId(context: Context, isVip: Int): String {
        return resolveAdUnit(context, isVip, 5319)
    }

    override fun getHighAdUnitId(context: Context, isVip: Int): String {
        return resolveAdUnit(context, isVip, 5320)
    }

    override fun getLowAdUnitId(context: Context, isVip: Int): String {
        return resolveAdUnit(context, isVip, 5318)
    }

    override fun getTag(): String = tag

}
