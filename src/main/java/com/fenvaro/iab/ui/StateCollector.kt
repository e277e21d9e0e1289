/*
 * Receives each ProductsState that the view model's flow emits and passes it to handleState, which
 * branches on Success versus any other state.
 */
package com.fenvaro.iab.ui

import kotlinx.coroutines.flow.FlowCollector
import app.billing.ProductsState

internal class StateCollector : FlowCollector<ProductsState> {
    override suspend fun emit(value: ProductsState) {
        handleState(value)
    }

    private suspend fun handleState(state: ProductsState) {
        when (state) {
            is ProductsState.Success -> {}
            else -> {}
        }
    }

}
