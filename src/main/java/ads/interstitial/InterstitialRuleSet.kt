package ads.interstitial

import app.ads.Clearable
import app.ads.RuleSet

class InterstitialRuleSet private constructor() : RuleSet() {

    override fun registerRules() {
        val commonRule = CommonInterstitialAdsRule()
        // Each rule is stored under its own getId() value, so a duplicate key would keep only the last
        // rule registered.
        rules()[commonRule.getId()] = commonRule
        val launchRule = LaunchInterstitialAdsRule()
        rules()[launchRule.getId()] = launchRule
        val rewardedRule = RewardedInterstitialAdsRule()
        rules()[rewardedRule.getId()] = rewardedRule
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
