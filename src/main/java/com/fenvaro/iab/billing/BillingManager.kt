/*
 * Wraps a Play Billing client. On connection it loads product details for three caller-supplied
 * key lists, then queries owned in-app and subscription purchases and sends each through signature
 * checking, consumption or acknowledgement before reporting it through the inherited notify
 * methods. startConnection must run first, since it reads the billing key from manifest metadata
 * and builds the lateinit client that later calls use. Product details are cached in
 * skuDetailsMap: queryProductDetails fills it in bulk and queryDetailsThenLaunch fills it one SKU
 * at a time. New purchases arrive through onPurchasesUpdated and follow the same processPurchases
 * path as restored ones.
 */
package com.fenvaro.iab.billing

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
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
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import billing.mapping.toProductModel
import billing.mapping.toPurchaseModel
import security.Security

/**
 * Only consumableKeys changes how a purchase is handled, because those items are consumed.
 * nonConsumableKeys and subscriptionKeys only decide which details are queried at setup, and with
 * which product type.
 */
class BillingManager(
    private val nonConsumableKeys: List<String>,
    private val consumableKeys: List<String>,
    private val subscriptionKeys: List<String>
) : BillingDispatcher(), PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    private lateinit var billingClient: BillingClient
    /**
     * Keyed by product id. A value can be null when queryDetailsThenLaunch asked for a SKU the
     * store did not return, so a present key alone does not mean details exist; isSkuReady checks
     * both.
     */
    private val skuDetailsMap = mutableMapOf<String, ProductDetails?>()
    private var billingKey = ""
    /**
     * Gates only logDebug; the direct Log.d and Log.e calls below ignore it.
     */
    var debugEnabled = false


    /**
     * Ends the client connection after the inherited cleanup. billingClient is lateinit, so
     * startConnection must have run first.
     */
    override fun clearListeners() {
        super.clearListeners()
        billingClient.endConnection()
    }

    fun startConnection(context: Context) {
        val applicationInfo =
            context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        // The metadata entry name is the package name followed by ".BILLING_KEY"; the value is
        // later passed to Security.verifyPurchase.
        billingKey = applicationInfo.metaData?.getString(context.packageName + BILLING_KEY_TAG, "") ?: ""

        // enablePendingPurchases lets PENDING purchases reach onPurchasesUpdated, and
        // processPurchases treats them as ready.
        billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient.apply {
            startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    logDebug("onBillingSetupFinished. billingResult: $result")
                    // A code of 0 is treated as success. Each of the three detail queries launches
                    // its own queryAllPurchases when it completes, so a successful setup queries
                    // purchases three times and re-runs processPurchases on the same owned items.
                    if (result.responseCode == 0) {
                        notifyConnectionChanged(true, result.responseCode)
                        queryProductDetails(keys = nonConsumableKeys, type = "inapp") {
                            GlobalScope.launch { queryAllPurchases() }
                        }
                        queryProductDetails(keys = consumableKeys, type = "inapp") {
                            GlobalScope.launch { queryAllPurchases() }
                        }
                        queryProductDetails(keys = subscriptionKeys, type = "subs") {
                            GlobalScope.launch { queryAllPurchases() }
                        }
                    } else {
                        notifyConnectionChanged(false, result.responseCode)
                    }

                }

                override fun onBillingServiceDisconnected() {
                    logDebug("onBillingServiceDisconnected")
                }
            })
        }
    }

    /**
     * True only when details were fetched and the stored value is non-null.
     */
    private fun isSkuReady(sku: String): Boolean {
        return skuDetailsMap.containsKey(sku) && skuDetailsMap[sku] != null
    }

    /**
     * A failed check makes processPurchases skip the purchase without notifying or acknowledging
     * it.
     */
    private fun isSignatureValid(purchase: Purchase): Boolean {
        val signedData = purchase.originalJson
        val signature = purchase.signature
        return Security.verifyPurchase(billingKey, signedData, signature)
    }

    /**
     * Takes details from the cache or a fresh query, then opens the billing screen. It returns
     * silently when no details come back. Only upgradeSubscription passes a non-empty
     * oldSubscriptionToken, which turns the flow into a replacement of that subscription.
     */
    private fun launchFlow(activity: Activity, sku: String, type: String, oldSubscriptionToken: String = "") {
        queryDetailsThenLaunch(sku, type) { details ->
            if (details == null) return@queryDetailsThenLaunch

            val productParams = ArrayList<BillingFlowParams.ProductDetailsParams>()
            val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
            if (type == "subs") {
                // Subscription flows need an offer token; the first offer in the list is always
                // used.
                params.setOfferToken(details.subscriptionOfferDetails!![0].offerToken)
            }
            productParams.add(params.build())
            val builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productParams)

            if (!TextUtils.isEmpty(oldSubscriptionToken)) {
                builder.setSubscriptionUpdateParams(
                    BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldPurchaseToken(oldSubscriptionToken)
                        .setReplaceProrationMode(1).build()
                )
            }
            billingClient.launchBillingFlow(activity, builder.build())
        }
    }

    private fun logDebug(log: String) {
        if (debugEnabled) Log.d(TAG, log)
    }

    /**
     * isRestoreMode is true when called from queryAllPurchases and false from onPurchasesUpdated,
     * and only notifySubscription receives it. A null or empty list signals finish at once.
     */
    private fun processPurchases(purchases: List<Purchase>?, isRestoreMode: Boolean = false) {
        if (purchases.isNullOrEmpty()) {
            logDebug("processPurchases: With no purchases")
            notifyFinished()
            return
        }

        // This var represent that are there purchases item is ready to notify.
        var isPurchaseReady = false

        purchases.forEach { purchase ->
            // This param means if the purchase is purchased or pending.
            val currentPurchaseReadyState =
                (purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                        || Purchase.PurchaseState.PENDING == purchase.purchaseState)

            // Latches to true once any purchase is PURCHASED or PENDING. For example, states
            // [UNSPECIFIED_STATE, PENDING] end as true, so the final notifyFinished is skipped.
            if (isPurchaseReady == false) {
                isPurchaseReady = currentPurchaseReadyState
            }

            // Only the first product id of each purchase is looked at, and its details must
            // already be cached; otherwise the purchase goes to the error log below.
            if (currentPurchaseReadyState && isSkuReady(purchase.products[0])) {
                if (!isSignatureValid(purchase)) {
                    logDebug("processPurchases: Signature is not valid for: $purchase")
                    return@forEach
                }
                // The branch follows the cached product type. An inapp id in consumableKeys is
                // reported as successful only after consumeAsync returns 0. Any other inapp id is
                // reported right away: true for PURCHASED, false for PENDING.
                skuDetailsMap[purchase.products[0]]?.apply {
                    when (productType) {
                        "inapp" -> {
                            // Consumables notify only after consumption succeeds; a failed consume
                            // is only logged. A purchase is reported successful once purchased.
                            if (consumableKeys.contains(purchase.products[0])) {
                                // Process consume purchase
                                billingClient.consumeAsync(
                                    ConsumeParams.newBuilder()
                                        .setPurchaseToken(purchase.purchaseToken)
                                        .build()
                                ) { billingResult, _ ->
                                    if (billingResult.responseCode == 0) {
                                        notifyPurchase(purchase.toPurchaseModel(), true)
                                    } else {
                                        Log.d(
                                            TAG,
                                            "Error during consumption attempt -> ${billingResult.debugMessage}"
                                        )
                                    }
                                }

                            } else {
                                // Process non consume purchase
                                notifyPurchase(purchase.toPurchaseModel(), purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
                            }
                        }
                        "subs" -> notifySubscription(purchase.toPurchaseModel(), isRestoreMode)
                    }
                }

                /**
                 *  Acknowledge a purchase.
                 */
                if (purchase.isAcknowledged == false) {
                    // Only unacknowledged PURCHASED items are acknowledged; PENDING ones wait for
                    // a later update. The result arrives in onAcknowledgePurchaseResponse.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        val acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, this)
                    }
                }

            } else {
                // Reached for purchases that are neither PURCHASED nor PENDING, or whose details
                // are not cached yet.
                Log.e(TAG, "processPurchases failed. purchase: $purchase purchaseState: ${purchase.purchaseState} " +
                            "isSkuReady: ${isSkuReady(purchase.products[0])}")
            }
        }

        // Recheck the result.
        if (isPurchaseReady == false) {
            // When at least one purchase was ready, this method does not call notifyFinished
            // itself.
            notifyFinished()
        }
    }

    fun purchase(activity: Activity, sku: String) {
        // A SKU that is not ready is only logged; launchFlow still runs and fetches the details on
        // demand.
        if (!isSkuReady(sku)) {
            logDebug("purchase. Google billing is not ready yet(SKU is not ready yet).")
        }
        launchFlow(activity, sku, "inapp")
    }

    /**
     * complete runs on every path: a client that is not ready, empty keys, a failed query and
     * success. That way startConnection's callbacks always go on to queryAllPurchases. On success,
     * every returned detail is cached and the whole cache, minus null entries, is published, so
     * each call also reports products cached by earlier calls.
     */
    private fun queryProductDetails(keys: List<String>, type: String, complete: () -> Unit) {
        if (!::billingClient.isInitialized || !billingClient.isReady) {
            logDebug("queryProductDetails. Google billing service is not ready yet.")
            complete()
            return
        }
        if (keys.isEmpty()) {
            logDebug("queryProductDetails. Keys is empty")
            complete()
            return
        }
        val productDetailsList: MutableList<QueryProductDetailsParams.Product> = ArrayList()
        keys.forEach {
            productDetailsList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(type)
                .build())
        }
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
            .setProductList(productDetailsList)
            .build()) { result, details ->
            if (result.responseCode != 0) {
                complete()
                return@queryProductDetailsAsync
            }
            notifyConnectionChanged(true, result.responseCode)
            for (skuDetails in details) {
                skuDetailsMap[skuDetails.productId] = skuDetails
            }
            notifyProductDetails(skuDetailsMap.mapNotNull { entry ->
                entry.value?.let {
                    entry.key to it.toProductModel()
                }
            }.toMap())
            complete()
        }
    }
    /**
     * Query purchase details asynchronously.
     */
    private suspend fun queryAllPurchases() {
        // The suspending queryPurchasesAsync extension waits for each result, so in-app purchases
        // are fully processed before subscriptions are queried.
        val inappResponse = billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
            .setProductType("inapp")
            .build())
        processPurchases(inappResponse.purchasesList, true)

        val subsResponse = billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
            .setProductType("subs")
            .build())
        processPurchases(subsResponse.purchasesList, true)

    }

    /**
     * Codes not listed below are only logged by the first logDebug call. Cancel and
     * developer-error codes do not call notifyFinished.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        logDebug("onPurchasesUpdated: responseCode:$responseCode debugMessage: $debugMessage")
        when (responseCode) {
            0 -> {
                logDebug("onPurchasesUpdated. purchase: $purchases")
                processPurchases(purchases)
            }
            1 -> logDebug("onPurchasesUpdated: User canceled the purchase")
            5 -> Log.e(TAG, "Developer error")
            7 -> {
                logDebug("onPurchasesUpdated: The user already owns this item")
                // An already-owned item is delivered again by a full purchase query, which runs
                // processPurchases in restore mode.
                GlobalScope.launch { queryAllPurchases() }
            }
        }
    }

    /**
     * Only logs; an acknowledgement failure does not change any state.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        logDebug("onAcknowledgePurchaseResponse: billingResult: $billingResult")
    }

    fun subscribe(activity: Activity, sku: String) {
        if (!isSkuReady(sku)) {
            logDebug("subscribe. Google billing is not ready yet(SKU is not ready yet).")
        }
        launchFlow(activity, sku, "subs")
    }
    /**
     * Finds the subscription purchase whose first product id equals oldSku and launches the subs
     * flow for sku, replacing it by its purchase token. If the query fails or no such purchase
     * exists, nothing happens and nothing is logged. Unlike the query helpers, it does not check
     * that billingClient is initialized.
     */
    fun upgradeSubscription(activity: Activity, sku: String, oldSku: String) {
        if (!isSkuReady(sku)) {
            logDebug("upgrade subscribe. Google billing is not ready yet(SKU is not ready yet).")
        }
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType("subs")
                .build()
        ) { billingResult, purchases ->
            if (billingResult.responseCode == 0) {
                val oldPurchase = purchases.firstOrNull {
                    TextUtils.equals(it.products[0], oldSku)
                }

                if (oldPurchase != null) {
                    launchFlow(activity, sku, "subs", oldPurchase.purchaseToken)
                }
            }
        }
    }

    /**
     * Cached non-null details are used at once with no query. Otherwise a single product is
     * queried. On success the result is stored even when the store omitted the SKU, so the key
     * exists with a null value and isSkuReady stays false.
     */
    private fun queryDetailsThenLaunch(
        sku: String,
        type: String,
        completion: (ProductDetails?) -> Unit
    ) {
        if (!::billingClient.isInitialized || !billingClient.isReady) {
            logDebug("purchase. Google billing is not ready yet(SKU is not ready yet).")
            completion(null)
            return
        }

        skuDetailsMap[sku]?.let {
            completion(it)
            return
        }

        val productList = listOf(
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(sku)
                .setProductType(type)
                .build())

        billingClient.queryProductDetailsAsync(
            QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()
        ) { billingResult, productDetailsList ->
            if (billingResult.responseCode == 0) {
                notifyConnectionChanged(true, billingResult.responseCode)
                // The id is matched exactly; a response without it yields null and the caller's
                // launch is skipped.
                val details = productDetailsList.find { it.productId == sku }
                skuDetailsMap[sku] = details
                completion(details)
            } else {
                logDebug("launchBillingFlow. Failed to get details for sku: $sku")
                completion(null)
            }
        }
    }

    companion object {
        private const val TAG = "BillingManager"
        private const val BILLING_KEY_TAG = ".BILLING_KEY"
    }
}
