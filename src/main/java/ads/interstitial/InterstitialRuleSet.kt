package ads.interstitial

import app.ads.Clearable
import app.ads.RuleSet

class InterstitialRuleSet private constructor() : RuleSet() {

    override fun registerRules() {
        val commonRule = CommonInterstitialAdsRule()
        // Each rule is stored under its own F() value, so a duplicate key would keep only the last
        // rule registered.
        rules()[commonRule.F()] = commonRule
        val launchRule = LaunchInterstitialAdsRule()
        rules()[launchRule.F()] = launchRule
        val rewardedRule = RewardedInterstitialAdsRule()
        rules()[rewardedRule.F()] = rewardedRule
    }

    companion object {

        fun newFactory(): Factory {
            return Factory()
        }

    }

    class Factory {
        fun createRuleSet(): Clearable {
            // Rules are registered before the set is returned, so callers get all three rules.
            return InterstitialRuleSet().also { it.registerRules() }
        }
    }

}
