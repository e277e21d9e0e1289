package billing

import com.android.billingclient.api.AccountIdentifiers

/**
 * 结构化的购买信息。
 */
data class IABPurchase(
    val accountIdentifiers: AccountIdentifiers?,
    val productId: String,
    val orderId: String,
    val purchaseToken: String,
    val packageName: String,
    val signature: String,
    val originalJson: String,
    val developerPayload: String,
    val purchaseState: Int,
    val purchaseTime: Long,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean
)
