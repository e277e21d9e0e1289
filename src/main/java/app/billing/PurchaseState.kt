package app.billing

/**
 * NoPurchases carries no list; PurchasedState holds the purchases found.
 */
sealed class PurchaseState {
    object NoPurchases : PurchaseState()
    data class PurchasedState(val purchases: List<Purchase>) : PurchaseState()
}
