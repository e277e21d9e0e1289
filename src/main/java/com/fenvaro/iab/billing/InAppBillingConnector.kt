/*
 * Thin facade over a BillingManager built from three product key lists. Constructing it sets the
 * debug flag and starts the billing connection at once. Callers then add listeners and launch
 * purchases, subscriptions or subscription changes with their own Activity. release only clears
 * listeners and is meant for the owner's teardown.
 */
package com.fenvaro.iab.billing

import android.app.Activity
import android.content.Context

class InAppBillingConnector(
    context: Context, nonConsumableKeys: List<String> = ArrayList(),
    consumableKeys: List<String> = ArrayList(),
    subscriptionKeys: List<String> = ArrayList(),
    isDebug: Boolean = false
) {

    private val connector = BillingManager(nonConsumableKeys, consumableKeys, subscriptionKeys)

    /**
     * debugEnabled is assigned before startConnection so the flag is already set when the
     * connection begins.
     */
    init {
        connector.debugEnabled = isDebug
        connector.startConnection(context)
    }

    fun addPurchasesListener(purchasesListener: PurchasesListener) {
        connector.addPurchasesListener(purchasesListener)
    }

    fun addSubscriptionListener(subscriptionListener: SubscriptionListener) {
        connector.addSubscriptionListener(subscriptionListener)
    }

    fun addConnectionListener(billingConnectionListener: ConnectionListener) {
        connector.addConnectionListener(billingConnectionListener)
    }

    fun launchPurchase(activity: Activity, sku: String) {
        connector.purchase(activity, sku)
    }

    fun launchSubscription(activity: Activity, sku: String) {
        connector.subscribe(activity, sku)
    }

    /**
     * oldSku names the subscription being replaced; the new sku and old sku go to
     * upgradeSubscription in that order.
     */
    fun launchSubscriptionChange(activity: Activity, sku: String, oldSku: String) {
        connector.upgradeSubscription(activity, sku, oldSku)
    }

    /**
     * Both activities call this from onDestroy so billing callbacks stop reaching a destroyed
     * screen.
     */
    fun release() {
        connector.clearListeners()
    }
}
