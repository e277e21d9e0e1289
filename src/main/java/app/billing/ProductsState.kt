package app.billing

/**
 * Only SuccessState carries data; Idle and Loading are stateless singletons.
 */
sealed class ProductsState {
    object Idle : ProductsState()
    data class SuccessState(val productsMap: Map<String, ProductDetails>) : ProductsState()
    object Loading : ProductsState()
}
