/*
 * Describes one pricing phase of an offer and can turn it into an amount and currency pair.
 */
package billing

/**
 * 定价阶段信息。
 */
data class PricePhase(
    val priceAmount: Double,
    val formattedPrice: String,
    val priceCurrencyCode: String,
    val billingCycleCount: Int,
    val billingPeriod: String,
    val recurrenceMode: Int
) {
    /**
     * Any other recurrenceMode yields null, so IABProduct.getFirstPrice skips that phase.
     */
    fun createPrice(): Pair<Double, String>? {
        // 只有 recurrenceMode 为 1 或 3 时才生成价格
        if (recurrenceMode != 1 && recurrenceMode != 3) return null

        return Pair(priceAmount, priceCurrencyCode)
    }
}
