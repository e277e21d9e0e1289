/*
 * Exposes billing state to the UI as two read-only StateFlows fed by the shared BillingRepository.
 * loadProducts and loadSubscriptions each start a collection in viewModelScope that passes every
 * emission to a collector object, which writes the internal mutable flows. Purchase calls run the
 * repository's billing flow on the IO dispatcher.
 */
package com.fenvaro.iab.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.billing.ProductsState
import app.billing.PurchaseState
import com.android.billingclient.api.BillingClient
import com.fenvaro.iab.repository.BillingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class InAppBillingViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = BillingRepository.getInstance(application)

    /**
     * Internal so that ProductsCollector can write it; it stays Loading until the first product
     * map is collected.
     */
    internal val mutableProductState = MutableStateFlow<ProductsState>(ProductsState.Loading)
    val productState: StateFlow<ProductsState> = mutableProductState

    internal val mutableSubsState = MutableStateFlow<PurchaseState>(PurchaseState.NoPurchases)
    val subsState: StateFlow<PurchaseState> = mutableSubsState

    fun loadProducts() {
        // The collection runs until viewModelScope is cancelled, and each map it receives is
        // turned into a ProductsState.
        viewModelScope.launch {
            repository.productDetailsState.collect(ProductsCollector(this@InAppBillingViewModel))
        }
    }

    fun loadSubscriptions() {
        viewModelScope.launch {
            repository.purchasesState.collect(SubscriptionsCollector(this@InAppBillingViewModel))
        }
    }

    // Asks the repository to reload the product details.
    fun connect() {
        repository.refreshProducts()
    }

    // Asks the repository to reload the purchases.
    fun disconnect() {
        repository.refreshPurchases()
    }

    fun purchaseSubscription(activity: Activity, productId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.launchBillingFlow(activity, productId, BillingClient.ProductType.SUBS)
        }
    }

    fun changeSubscription(activity: Activity, productId: String, oldProductId: String) {
        // Same as purchaseSubscription, but oldProductId is also passed to launchBillingFlow.
        viewModelScope.launch(Dispatchers.IO) {
            repository.launchBillingFlow(activity, productId, BillingClient.ProductType.SUBS, oldProductId)
        }
    }
}
