/*
 * Builds an ads manager through its nested Factory, which registers one AppOpenAdsRule in the
 * inherited rules map, keyed by that rule's display limit, before returning it.
 */
package app.ads.appopen

import app.ads.BaseAdsManager
import app.ads.Clearable

class AppOpenAdsManager : BaseAdsManager() {
    companion object {
        fun newFactory(): Factory {
            return Factory()
        }
    }

    class Factory {
        fun create(): Clearable {
            val manager = AppOpenAdsManager()
            manager.registerRule()
            return manager
        }
    }


    private fun registerRule() {
        val rule = AppOpenAdsRule()
        rules[rule.getDisplayLimit()] = rule
    }

}
