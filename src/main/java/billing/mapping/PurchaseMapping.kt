/*
 * Copies a Play Billing Purchase into the app's IABPurchase model field by field.
 */
package billing.mapping

import billing.IABPurchase
import com.android.billingclient.api.Purchase

fun Purchase.toPurchaseModel(): IABPurchase {
    // Only the first product id is kept, and a null orderId is stored as an empty string.
    return IABPurchase(
        accountIdentifiers = accountIdentifiers,
        productId = products[0],
        orderId = orderId.orEmpty(),
        purchaseToken = purchaseToken,
        packageName = this.packageName,
        signature = signature,
        originalJson = originalJson,
        developerPayload = developerPayload,
        purchaseState = purchaseState,
        purchaseTime = purchaseTime,
        isAcknowledged = isAcknowledged,
        isAutoRenewing = isAutoRenewing
    )
}
