package com.fenvaro.iab.viewmodel

import app.billing.PurchaseState
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionsCollector(private val viewModel: InAppBillingViewModel): FlowCollector<List<Purchase>> {

    override suspend fun emit(value: List<Purchase>) {
        collectSubscriptions(value)
    }

    private fun collectSubscriptions(purchasesList: List<Purchase>) {
        // Purchased always carries a non-empty list. An empty list resets the state to
        // NoPurchases.
        viewModel.mutableSubsState.value =
            if (purchasesList.isEmpty()) PurchaseState.NoPurchases
            else PurchaseState.Purchased(purchasesList)
    }
}
