/*
 * Wraps the Play Billing client in a process-wide singleton that connects when it is built, holds
 * verified purchases and product details in two state flows, and starts the purchase flow. When
 * setup succeeds it calls refreshPurchases and refreshProducts, which run suspend queries in
 * parallel on the IO dispatcher and replace each flow's whole value. Every purchase list, whether
 * from a query or from the update callback, passes through processPurchases, which drops
 * non-purchased or badly signed entries and consumes or acknowledges the rest. Product ids come
 * from string array resources and the signing key from manifest metadata.
 */
package com.fenvaro.iab.repository

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log

import billing.IABPurchase
import billing.mapping.toPurchaseModel

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync

import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import security.Security

class BillingRepository private constructor(application: Application) :
    BillingClientStateListener, PurchasesUpdatedListener {
    /**
     * Holds the purchases mapped to IABPurchase models and stays empty until a query or update
     * succeeds; the getter below returns this backing flow itself.
     */
    private val _purchasesState = MutableStateFlow<List<IABPurchase>>(emptyList())
    val purchasesState get() = _purchasesState

    /**
     * Maps product id to details, merged across the consumable, non-consumable and subscription
     * queries.
     */
    private val _productDetailsState = MutableStateFlow(emptyMap<String, ProductDetails>())
    val productDetailsState get() = _productDetailsState

    private val scope = BillingCoroutineScope()
    private var billingKey = ""
    private val consumableIds: List<String>
    private val nonConsumableIds: List<String>
    private val subscriptionIds: List<String>
    private val billingClient: BillingClient

    init {
        val applicationInfo = application.packageManager.getApplicationInfo(
            application.packageName, PackageManager.GET_META_DATA
        )
        // The metadata key is the package name plus ".BILLING_KEY". Missing metadata or a missing
        // entry both fall back to the empty default.
        billingKey = applicationInfo.metaData?.getString(
            "${application.packageName}.BILLING_KEY", ""
        ) ?: ""

        // These lists decide how a purchase is treated: ids in consumableIds are consumed and all
        // other ids are acknowledged.
        consumableIds =
            application.resources.getStringArray(R.array.iab_consumable_ids).toList()
        nonConsumableIds =
            application.resources.getStringArray(R.array.iab_non_consumable_ids).toList()
        subscriptionIds =
            application.resources.getStringArray(R.array.iab_subscription_ids).toList()

        // The client reports purchase updates back to this object through setListener(this).
        billingClient =
            BillingClient.newBuilder(application)
                .enablePendingPurchases().setListener(this)
                .build()

        // Connecting is asynchronous, so isReady stays false, and the ready-checked methods return
        // early, until onBillingSetupFinished runs.
        billingClient.startConnection(this)
    }

    /**
     * Only an OK result replaces purchasesState, and it is set to just the purchases in this
     * update. A null or empty list with OK clears the state.
     */
    override fun onPurchasesUpdated(result: BillingResult, list: List<Purchase>?) {
        Log.i("InAppBilling", "onPurchasesUpdated: code = ${result.responseCode}, msg = ${result.debugMessage}")
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            scope.launch {
                _purchasesState.value = processPurchases(list).map { it.toPurchaseModel() }
            }
        }
    }

    /**
     * Both refreshes run only after a successful setup, because each one returns early while the
     * client is not ready.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        Log.i("InAppBilling", "onBillingSetupFinished: code = ${result.responseCode}, msg = ${result.debugMessage}")
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            refreshPurchases()
            refreshProducts()
        }
    }

    /**
     * Only logs. Once disconnected, the ready checks in the query and refresh methods make them
     * return without doing anything.
     */
    override fun onBillingServiceDisconnected() {
        Log.e("InAppBilling", "onBillingServiceDisconnected")
    }

    private fun isSignatureValid(purchase: Purchase): Boolean {
        return Security.verifyPurchase(billingKey, purchase.originalJson, purchase.signature)
    }

    /**
     * Suspends while it fetches this one product's details, so the caller needs a coroutine. If
     * the details are missing or the client is not ready, it logs and returns without launching
     * anything.
     */
    suspend fun launchBillingFlow(
        activity: Activity,
        productId: String,
        productType: String,
        oldPurchaseToken: String = ""
    ) {
        // queryProductDetails itself returns an empty map when the client is not ready, so that
        // case also ends at the null check below.
        val productDetailsMap = queryProductDetails(listOf(productId), productType)
        val productDetails = productDetailsMap[productId]
        if (productDetails == null) {
            Log.i("InAppBilling", "launchBillingFlow: ProductDetails not found")
            return
        }

        if (!billingClient.isReady) {
            Log.i("InAppBilling", "launchBillingFlow: BillingClient is not ready")
            return
        }

        val productDetailsParamsList =
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .apply {
                    // subscriptions are bought through their first offer
                    if (productType == BillingClient.ProductType.SUBS) {
                        // The offer token is taken from the first offer only, and only when that
                        // token is non-empty. One-time products get no offer token.
                        val productDetailsOfferTags = productDetails.subscriptionOfferDetails
                        if (!productDetailsOfferTags.isNullOrEmpty()
                            && !TextUtils.isEmpty(productDetailsOfferTags[0].offerToken)
                        ) {
                            setOfferToken(productDetailsOfferTags[0].offerToken)
                        }
                    }
                }.build()

        val billingFlowParamsBuilder =
            BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(productDetailsParamsList))

        // When oldPurchaseToken is given, owned subscriptions are queried; that query also runs
        // processPurchases, so it may acknowledge unacknowledged subscriptions on the way.
        if (!TextUtils.isEmpty(oldPurchaseToken)) {
            // token of the last owned subscription that contains the old product
            val originalExternalTransactionId = queryPurchases(BillingClient.ProductType.SUBS).mapNotNull {
                // A purchase matches when one of its product ids equals oldPurchaseToken, and then
                // its own purchase token is taken; with several matches, the last one wins.
                if (it.products.any { id -> TextUtils.equals(id, oldPurchaseToken) }) {
                    it.purchaseToken
                } else {
                    null
                }
            }.lastOrNull() ?: ""
            // If nothing matched, the flow launches as a plain purchase with no subscription
            // update parameters.
            if (!TextUtils.isEmpty(originalExternalTransactionId)) {
                val subUpdateParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(originalExternalTransactionId)
                    .setSubscriptionReplacementMode(1)
                    .build()
                billingFlowParamsBuilder.setSubscriptionUpdateParams(subUpdateParams)
            }
        }

        billingClient.launchBillingFlow(activity, billingFlowParamsBuilder.build())
    }

    /**
     * Suspends on the consume and acknowledge calls one purchase at a time. The result keeps only
     * PURCHASED entries with a valid signature, so pending purchases and bad signatures are left
     * out, and those are neither consumed nor acknowledged.
     */
    private suspend fun processPurchases(purchases: List<Purchase>?): List<Purchase> {
        if (purchases.isNullOrEmpty()) {
            return emptyList()
        }

        val result = mutableListOf<Purchase>()
        purchases.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // An invalid signature skips the consume and acknowledge steps as well as the
                // result list.
                if (!isSignatureValid(purchase)) {
                    Log.w("InAppBilling", "processPurchases: Signature is not valid for: $purchase")
                    return@forEach
                }

                // Verify that a purchase cannot contain a mixture of consumable or non-consumable
                // items.
                val purchaseIds = purchase.products
                // Trace: [c1, c2] with both consumable stays true and is consumed. [c1, x] logs
                // the mixture, resets to false and breaks, so the purchase is acknowledged
                // instead. [x, c1] leaves the flag false at x without breaking, then c1 sets it
                // true.
                var isConsumablePurchase = false
                for (id in purchaseIds) {
                    if (consumableIds.contains(id)) {
                        isConsumablePurchase = true
                        continue
                    }
                    if (isConsumablePurchase) {
                        Log.e(
                            "InAppBilling",
                            "Purchase cannot contain a mixture of consumable" +
                                "and non-consumable items: $purchaseIds"
                        )
                        isConsumablePurchase = false
                        break
                    }
                }
                // Consumable purchases are consumed every time they are seen, and the consume
                // result is only logged, so a failed consume still adds the purchase to the
                // result.
                if (isConsumablePurchase) {
                    val consumeParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    val consumeResult = billingClient.consumePurchase(consumeParams)
                    Log.i(
                        "InAppBilling",
                        "consumePurchase: purchase = $purchase, code = ${consumeResult.billingResult.responseCode}, msg = ${consumeResult.billingResult.debugMessage}"
                    )
                } else {
                    // Purchases that are already acknowledged are skipped, so repeated refreshes
                    // do not acknowledge twice. The acknowledge result is only logged.
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        val ackPurchaseResult = billingClient.acknowledgePurchase(
                            acknowledgePurchaseParams
                        )
                        Log.i(
                            "InAppBilling",
                            "acknowledgePurchase: purchase = $purchase, code = ${ackPurchaseResult.responseCode}, msg = ${ackPurchaseResult.debugMessage}"
                        )
                    }
                }
                // Consumed and acknowledged purchases alike are returned to the caller.
                result.add(purchase)
            }
        }
        return result
    }

    /**
     * Returns an empty map when the client is not ready, when the id list is empty or when the
     * response code is not 0. Each id is queried with the same productType.
     */
    suspend fun queryProductDetails(productIds: List<String>, productType: String): Map<String, ProductDetails> {
        if (!billingClient.isReady) {
            Log.e("InAppBilling", "queryProductDetails: Google billing service is not ready yet.")
            return emptyMap()
        }

        if (productIds.isEmpty()) {
            Log.e("InAppBilling", "queryProductDetails: Product keys is empty")
            return emptyMap()
        }

        val queryProductDetailsList = mutableListOf<QueryProductDetailsParams.Product>()
        productIds.forEach {
            queryProductDetailsList.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(productType)
                    .build()
            )
        }

        val productDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(queryProductDetailsList).build()

        val productDetailsInfo = billingClient.queryProductDetails(productDetailsParams)
        Log.i(
            "InAppBilling",
            "queryProductDetails: productType: $productType, code = ${productDetailsInfo.billingResult.responseCode}, msg = ${productDetailsInfo.billingResult.debugMessage}"
        )
        when (productDetailsInfo.billingResult.responseCode) {
            0 -> {
                // A null details list gives an empty map. Otherwise insertion order follows the
                // returned list, and a duplicate productId keeps the later entry.
                val result = productDetailsInfo.productDetailsList ?: return emptyMap()
                val productDetailsMap = LinkedHashMap<String, ProductDetails>()
                result.forEach {
                    // Details of any type other than INAPP or SUBS are left out of the map.
                    when (it.productType) {
                        BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS -> productDetailsMap[it.productId] = it
                    }
                }
                return productDetailsMap
            }
        }
        return emptyMap()
    }

    /**
     * Unlike queryProductDetails, this does not check isReady; a failed query logs its code and
     * returns an empty list.
     */
    suspend fun queryPurchases(productType: String): List<Purchase> {
        val queryPurchasesParams =
            QueryPurchasesParams
                .newBuilder()
                .setProductType(productType)
                .build()
        val purchasesResult = billingClient.queryPurchasesAsync(queryPurchasesParams)
        Log.i(
            "InAppBilling",
            "queryPurchases: productType = $productType, code = ${purchasesResult.billingResult.responseCode}, msg = ${purchasesResult.billingResult.debugMessage}"
        )
        // Returned purchases are consumed or acknowledged here as a side effect of querying.
        if (purchasesResult.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            return processPurchases(purchasesResult.purchasesList)
        }
        return emptyList()
    }

    /**
     * Returns early while the client is not ready. Otherwise it runs three detail queries at the
     * same time on the IO dispatcher.
     */
    fun refreshProducts() {
        Log.i("InAppBilling", "refreshProducts")
        if (!billingClient.isReady) {
            Log.i("InAppBilling", "refreshProducts: BillingClient is not ready")
            return
        }
        scope.launch(Dispatchers.IO) {
            val consumableProductDetailsDeferred = async {
                queryProductDetails(
                    consumableIds,
                    BillingClient.ProductType.INAPP
                )
            }
            val nonConsumableProductDetailsDeferred = async {
                queryProductDetails(
                    nonConsumableIds,
                    BillingClient.ProductType.INAPP
                )
            }
            val subscriptionProductDetailsDeferred = async {
                queryProductDetails(
                    subscriptionIds,
                    BillingClient.ProductType.SUBS
                )
            }
            // Map plus lets later maps override earlier ones, so an id found in several lists
            // keeps the subscription details over the non-consumable ones, and those over the
            // consumable ones. A query that fails adds nothing.
            val newList: Map<String, ProductDetails> =
                consumableProductDetailsDeferred.await() +
                    nonConsumableProductDetailsDeferred.await() +
                    subscriptionProductDetailsDeferred.await()
            // update new data
            _productDetailsState.value = newList
        }
    }

    /**
     * Returns early while the client is not ready. Otherwise it queries in-app and subscription
     * purchases in parallel and replaces purchasesState with both lists combined.
     */
    fun refreshPurchases() {
        Log.i("InAppBilling", "refreshPurchases")
        if (!billingClient.isReady) {
            Log.i("InAppBilling", "refreshPurchases: BillingClient is not ready")
            return
        }
        scope.launch(Dispatchers.IO) {
            val inappPurchasesDeferred = async { queryPurchases(BillingClient.ProductType.INAPP) }
            val subscriptionPurchasesDeferred = async { queryPurchases(BillingClient.ProductType.SUBS) }
            // In-app purchases come first in the combined list, then subscriptions. A failed query
            // adds an empty list.
            val purchases = inappPurchasesDeferred.await() + subscriptionPurchasesDeferred.await()
            // update new data
            _purchasesState.value = purchases.map { it.toPurchaseModel() }
        }
    }

    /**
     * Double-checked locking: the volatile read skips the lock once the instance exists, and the
     * second check inside synchronized stops two threads from each building a client and
     * connecting.
     */
    companion object {
        @Volatile
        private var instance: BillingRepository? = null
        fun getInstance(application: Application): BillingRepository {
            return instance ?: synchronized(this) {
                instance ?: BillingRepository(application).also { instance = it }
            }
        }
    }
}
