package com.fenvaro.iab.billing

import billing.IABProduct
import billing.IABPurchase

/**
 * One-time purchases as BillingDispatcher reports them; every callback has an empty default.
 */
interface PurchasesListener {
    fun onPurchased(purchase: IABPurchase) {}

    fun onPurchaseFailed(purchase: IABPurchase) {}

    fun onFinished() {}

    fun onProductDetailsLoaded(productDetailsMap: Map<String, IABProduct>) {}
}
