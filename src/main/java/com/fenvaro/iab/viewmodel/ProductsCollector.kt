/*
 * Maps each product-details emission into the view model's product state, writing Idle for an
 * empty result and Success otherwise.
 */
package com.fenvaro.iab.viewmodel

import app.billing.ProductsState
import billing.mapping.toProductModelMap
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

class ProductsCollector(private val viewModel: InAppBillingViewModel): FlowCollector<Map<String, ProductDetails>> {

    override suspend fun emit(value: Map<String, ProductDetails>) {
        collectProducts(value)
    }

    private fun collectProducts(value: Map<String, ProductDetails>) {
        val map = value.toProductModelMap()
        // Emptiness is checked after mapping, so details that map to no models also give Idle.
        viewModel.mutableProductState.value = if (map.isEmpty()) ProductsState.Idle else ProductsState.Success(map)
    }
}
