package app.billing.util

import android.content.Context
import billing.IABPurchase
import com.fenvaro.iab.repository.R

/**
 * Whether these purchases hold one of the app's own products (the ids of the three iab arrays).
 */
fun List<IABPurchase>.isProductPurchased(context: Context): Boolean {
    val res = context.resources
    val known = listOf(R.array.iab_consumable_ids, R.array.iab_non_consumable_ids, R.array.iab_subscription_ids)
        .flatMap { res.getStringArray(it).toList() }
    return any { it.productId in known }
}
