package billing

/**
 * 优惠详情。
 */
data class OfferDetails(
    val offerId: String?,
    val pricePhases: List<PricePhase>
)
