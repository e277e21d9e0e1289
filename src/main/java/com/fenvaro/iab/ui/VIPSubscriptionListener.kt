package com.fenvaro.iab.ui

import billing.IABPurchase
import com.fenvaro.iab.billing.SubscriptionListener

/**
 * Shows the subscription that VIPActivity's billing connection finds, restored or new.
 */
class VIPSubscriptionListener(private val activity: VIPActivity) : SubscriptionListener {
    override fun onSubscriptionSuccess(purchase: IABPurchase) {
        activity.handleSubscriptionPurchase(purchase)
    }

    override fun onSubscriptionResult(purchase: IABPurchase) {
        activity.handleSubscriptionPurchase(purchase)
    }
}
