/*
 * Converts Play Billing ProductDetails into the app's IABProduct model, either one at a time or
 * for a whole map that keeps its keys. In-app products yield at most one offer with a single price
 * phase. Every other product type is treated as a subscription and yields one offer per
 * subscription offer, each holding one phase per pricing phase. Prices are micros divided by one
 * million, so 1,990,000 micros becomes 1.99.
 */
package billing.mapping

import billing.OfferDetails
import billing.PricePhase
import billing.IABProduct
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

fun ProductDetails.toProductModel(): IABProduct {
    return when (productType) {
        BillingClient.ProductType.INAPP -> {
            val offerDetails = mutableListOf<OfferDetails>()
            // Missing one-time offer details leave the offer list empty rather than failing.
            this.oneTimePurchaseOfferDetails?.let { offerDetail ->
                // One-time purchases have a single non-recurring phase with an unknown cycle count
                val pricePhases = listOf(
                    PricePhase(
                        offerDetail.priceAmountMicros / 1_000_000.0,
                        offerDetail.formattedPrice,
                        offerDetail.priceCurrencyCode,
                        -1,
                        "",
                        3
                    )
                )
                // One-time offers carry no offer token, so the offer id is null.
                offerDetails.add(OfferDetails(null, pricePhases))
            }
            IABProduct(
                id = productId,
                type = productType,
                title = title,
                desc = description,
                offerDetails =
                offerDetails
            )
        }

        else -> {
            val offerDetails = mutableListOf<OfferDetails>()
            // A null or empty subscription offer list leaves offerDetails empty, and the !! below
            // is reached only after this check.
            if (!subscriptionOfferDetails.isNullOrEmpty()) {
                for (offerDetail in subscriptionOfferDetails!!) {
                    val pricePhases = mutableListOf<PricePhase>()
                    offerDetail.pricingPhases.pricingPhaseList.forEach {
                        pricePhases.add(
                            PricePhase(
                                priceAmount = it.priceAmountMicros / 1_000_000.0,
                                formattedPrice = it.formattedPrice,
                                priceCurrencyCode = it.priceCurrencyCode,
                                billingCycleCount = it.billingCycleCount,
                                billingPeriod = it.billingPeriod,
                                recurrenceMode = it.recurrenceMode
                            )
                        )
                    }
                    // The offer token is stored as the offer id, and the phases keep Play's order.
                    offerDetails.add(OfferDetails(offerId = offerDetail.offerToken, pricePhases = pricePhases))
                }
            }

            IABProduct(
                id = productId,
                type = productType,
                title = title,
                desc = description,
                offerDetails = offerDetails
            )
        }
    }
}

fun Map<String, ProductDetails>.toProductModelMap(): Map<String, IABProduct> {
    // Empty input returns at once; otherwise every key is kept and each value is mapped through
    // toProductModel.
    if (isEmpty()) return emptyMap()
    return this.mapValues {
        it.value.toProductModel()
    }
}
