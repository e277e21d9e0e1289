/*
 * Turns each purchase list emitted by the repository into the view model's subscription state.
 */
package com.fenvaro.iab.viewmodel

import app.billing.PurchaseState
import billing.IABPurchase
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionsCollector(private val viewModel: InAppBillingViewModel): FlowCollector<List<IABPurchase>> {

    override suspend fun emit(value: List<IABPurchase>) {
        collectSubscriptions(value)
    }

    private fun collectSubscriptions(purchasesList: List<IABPurchase>) {
        // An empty list resets the state to NoPurchases, the same value the flow starts with.
        viewModel.mutableSubsState.value =
            if (purchasesList.isEmpty()) PurchaseState.NoPurchases
            else PurchaseState.Purchased(purchasesList)
    }
}
