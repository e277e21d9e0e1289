/*
 * Holds a store product and derives one price from its offers.
 */
package billing

/**
 * 结构化的产品信息。
 */
data class IABProduct(
    val id: String,
    val type: String,
    val title: String,
    val desc: String,
    // 获取价格信息需要 OfferDetails
    val offerDetails: List<OfferDetails>
) {
    /**
     * Offers and phases are searched in order; the result is null when there are no offers or no
     * usable phase.
     */
    fun getFirstPrice(): Pair<Double, String>? {
        // 返回所有 Offer 中第一条可用的价格信息
        return offerDetails.flatMap { it.pricePhases }.firstNotNullOfOrNull { it.createPrice() }
    }
}
