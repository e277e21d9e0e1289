/*
 * Exercises in-app billing against a fake BillingClient whose Store holds products and purchases.
 * It covers the VIP page reached from the home menu, the full and simple paywalls, the refresh
 * work queued at app start, and which product ids count as purchased. The Store is static state,
 * so the @After hook clears it and no product or purchase leaks into the next test. Screens are
 * idled after they are built, so work posted to the main thread runs before the assertions.
 */
package com.fenvaro.iab

import android.os.Looper
import android.widget.TextView
import app.billing.util.isProductPurchased
import billing.IABPurchase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.fenvaro.iab.ui.PurchasesActivity
import com.fenvaro.iab.ui.SimplePurchasesActivity
import android.content.Intent
import com.fenvaro.iab.ui.VIPActivity
import com.fenvaro.video.editor.ui.InAppBillingTermActivity
import com.fenvaro.iab.worker.InAppBillingRefreshWorker
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class BillingJobsTest {

    @After
    fun clearStore() = BillingClient.Store.clear()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun vipFromHomeRefusesAPurchaseWithoutAValidSignatureThenThePaywallAnswersUnpaid() {
        // One subscription offer priced at 1,990,000 micros, which is 1.99 USD; the paywall below
        // must show that price.
        BillingClient.Store.addProduct(ProductDetails(
            """{"productId":"monthly_purchase","type":"subs","title":"Monthly",
               "subscriptionOfferDetails":[{"offerIdToken":"offer","pricingPhases":[
               {"priceAmountMicros":1990000,"priceCurrencyCode":"USD","formattedPrice":"$1.99","recurrenceMode":1}]}]}"""))
        // An unacknowledged purchase of the monthly product that comes with a signature string.
        // The app must neither list it as a plan nor acknowledge it.
        val owned = Purchase(
            """{"productId":"monthly_purchase","purchaseToken":"t1","purchaseState":0,"purchaseTime":1,"acknowledged":false}""",
            "c2lnbmF0dXJl")
        BillingClient.Store.addPurchase(owned)

        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The VIP menu item must start VIPActivity, which is read back from the home screen's
        // started activities.
        shadowOf(home).clickMenuItem(R.id.action_vip)
        val vipIntent = shadowOf(home).nextStartedActivity
        assertEquals(VIPActivity::class.java.name, vipIntent.component!!.className)
        val vip = Robolectric.buildActivity(VIPActivity::class.java, vipIntent).setup().get()
        idle()
        // the check stays in force: no key, so the purchase is neither shown nor acknowledged
        assertEquals(vip.getString(R.string.iab_no_plan), vip.findViewById<TextView>(R.id.plan_text_view).text)
        assertFalse(owned.isAcknowledged)

        vip.findViewById<TextView>(R.id.purchases_change_button).performClick()
        val paywallIntent = shadowOf(vip).nextStartedActivityForResult
        assertEquals(PurchasesActivity::class.java.name, paywallIntent.intent.component!!.className)
        // The paywall is opened for a result under request code 1365.
        assertEquals(1365, paywallIntent.requestCode)
        val paywall = Robolectric.buildActivity(PurchasesActivity::class.java, paywallIntent.intent).setup().get()
        idle()
        // the store's price reaches the monthly row through the product mapping
        assertTrue(paywall.findViewById<TextView>(R.id.monthly_price_text_view).text.contains("1.99"))

        // The store answers unpaid, so tapping the trial button must leave the paywall open.
        paywall.findViewById<TextView>(R.id.trial_button).performClick()
        idle()
        assertFalse(paywall.isFinishing)

        // the paywall's terms open the billing terms page
        paywall.findViewById<TextView>(R.id.terms_text_view).performClick()
        val terms = shadowOf(paywall).nextStartedActivity
        assertEquals(InAppBillingTermActivity::class.java.name, terms.component!!.className)
        // Only the ending of the url is checked, so any host passes.
        assertTrue(terms.getStringExtra("arg_url")!!.endsWith("/terms.html"))
    }

    @Test
    fun theSimplePaywallShowsItsTitleAndStaysOpenWhenTheStoreAnswersUnpaid() {
        val context = RuntimeEnvironment.getApplication()
        // The "purchases_title" extra becomes the paywall's heading, checked below.
        val intent = Intent(context, SimplePurchasesActivity::class.java).putExtra("purchases_title", "Pro")
        val paywall = Robolectric.buildActivity(SimplePurchasesActivity::class.java, intent).setup().get()
        idle()
        assertEquals("Pro", paywall.findViewById<TextView>(R.id.title_text_view).text.toString())
        // With an empty store, tapping the monthly plan gets no purchase, and the paywall stays
        // open.
        paywall.findViewById<android.view.View>(R.id.monthly_layout).performClick()
        idle()
        assertFalse(paywall.isFinishing)
    }

    @Test
    fun theStartQueuesTheBillingRefreshEveryThirtyMinutes() {
        val context = RuntimeEnvironment.getApplication()
        // The refresh is unique work named after the worker class's simple name, so exactly one
        // entry is expected.
        val work = WorkManager.getInstance(context)
            .getWorkInfosForUniqueWork(InAppBillingRefreshWorker::class.java.simpleName).get()
        assertEquals(1, work.size)
        // WorkInfo gives no repeat interval, so the spec is read from WorkManager's own database.
        // The read runs on a separate thread because Room refuses queries on the main thread.
        val specs = WorkManagerImpl.getInstance(context).workDatabase.workSpecDao()
        val interval = Executors.newSingleThreadExecutor().submit<Long> { specs.getWorkSpec(work[0].id.toString())!!.intervalDuration }.get()
        // 30 minutes is 1,800,000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(30), interval)
    }

    @Test
    fun onlyTheAppsOwnProductsCountAsPurchased() {
        val context = RuntimeEnvironment.getApplication()
        // Only the product id varies; every other argument is fixed.
        fun purchase(id: String) = IABPurchase(null, id, "", "t", "", "", "", "", 1, 0, true, true)
        // One of the app's ids anywhere in the list is enough: "other" sits beside
        // "annually_purchase" here.
        assertTrue(listOf(purchase("other"), purchase("annually_purchase")).isProductPurchased(context))
        // A list holding none of the app's ids gives false.
        assertFalse(listOf(purchase("other")).isProductPurchased(context))
    }
}
