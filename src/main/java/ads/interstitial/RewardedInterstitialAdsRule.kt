package ads.interstitial

import android.content.Context

class RewardedInterstitialAdsRule : InterstitialAdsRule() {

    private val tag = RewardedInterstitialAdsRule::class.java.simpleName

    /**
     * Registry key in InterstitialRuleSet; must stay distinct from 100 and 102, or one rule
     * replaces another.
     */
    override fun F(): Int = 103

    override fun q(context: Context, isVip: Int): String {
        return resolveAdUnit(context, isVip, 5325)
    }

    override fun r(context: Context, isVip: Int): String {
        return resolveAdUnit(context, isVip, 5326)
    }

    override fun s(context: Context, isVip: Int): String {
        return resolveAdUnit(context, isVip, 5324)
    }

    override fun t(): String = tag
}
