package com.fenvaro.iab.billing

import billing.IABProduct
import billing.IABPurchase

/**
 * Subscriptions as BillingDispatcher reports them: a restored one reaches onSubscriptionSuccess,
 * a new one onSubscriptionResult. Every callback has an empty default.
 */
interface SubscriptionListener {
    fun onSubscriptionSuccess(purchase: IABPurchase) {}

    fun onSubscriptionResult(purchase: IABPurchase) {}

    fun onFinished() {}

    fun onProductDetailsLoaded(productDetailsMap: Map<String, IABProduct>) {}
}
