package app.billing

import billing.IABProduct

/**
 * Only Success carries data; Idle and Loading are stateless singletons.
 */
sealed class ProductsState {
    object Idle : ProductsState()
    data class Success(val productsMap: Map<String, IABProduct>) : ProductsState()
    object Loading : ProductsState()
}
