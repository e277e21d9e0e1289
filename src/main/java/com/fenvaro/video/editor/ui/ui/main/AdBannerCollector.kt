/*
 * Removes or attaches the ad banner in the fragment's ad container for each purchase state. emit
 * hands every value to handleAdState. If a Purchased state's purchases pass isProductPurchased, it
 * destroys the banner through AdsHelper and empties the container. Any other state attaches a
 * banner.
 */
package com.fenvaro.video.editor.ui.ui.main

import app.billing.PurchaseState
import com.fenvaro.promotion.ads.helper.AdsHelper
import kotlinx.coroutines.flow.FlowCollector
import app.billing.util.isProductPurchased

internal class AdBannerCollector(
    private val fragment: VideoEditorFragment
) : FlowCollector<PurchaseState> {
    override suspend fun emit(value: PurchaseState) {
        handleAdState(value)
    }

    suspend fun handleAdState(purchaseState: PurchaseState) {
        // A Purchased state that fails isProductPurchased, or has no activity, neither removes nor
        // attaches the banner.
        if (purchaseState is PurchaseState.Purchased) {
            fragment.activity?.let { activity ->
                if (purchaseState.purchases.isProductPurchased(activity)) {
                    AdsHelper.getInstance(activity.application)
                        .destroyBannerAd(fragment.binding.cooAdContainer)
                    fragment.binding.cooAdContainer.removeAllViews()
                }
            }
        } else {
            // Every state that is not Purchased calls attachBanner again, so each such emission
            // repeats the attach.
            fragment.attachBanner(fragment.binding.cooAdContainer)
        }
    }
}
