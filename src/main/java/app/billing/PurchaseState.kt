package app.billing

import billing.IABPurchase

/**
 * NoPurchases carries no list; Purchased holds the purchases found.
 */
sealed class PurchaseState {
    object NoPurchases : PurchaseState()
    data class Purchased(val purchases: List<IABPurchase>) : PurchaseState()
}
