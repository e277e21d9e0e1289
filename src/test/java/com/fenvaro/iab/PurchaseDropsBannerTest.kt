package com.fenvaro.iab

import android.os.Looper
import android.view.ViewGroup
import billing.IABPurchase
import com.fenvaro.iab.billing.BillingManager
import com.fenvaro.iab.billing.SubscriptionListener
import com.fenvaro.iab.repository.BillingRepository
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.ui.main.MainActivity
import videoeditor.effect.videomaker.ui.shop.ShopActivity

@RunWith(RobolectricTestRunner::class)
class PurchaseDropsBannerTest {

    @After
    fun noFill() = MobileAds.setTestFill(false)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun purchase(id: String) = IABPurchase(null, id, "", "t", "", "", "", "", 1, 0, true, true)

    @Test
    fun theShopFromHomeShowsTheBannerUntilOneOfTheAppsProductsIsPurchased() {
        MobileAds.setTestFill(true)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<android.view.View>(R.id.more_category_text_view).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, intent.component!!.className)
        val shop = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().get()
        idle()
        val banner = shop.findViewById<ViewGroup>(R.id.ad_layout)
        assertTrue(banner.getChildAt(0) is NativeAdView)

        // the test's own purchase: another app's product keeps the banner, one of this app's drops it
        val purchases = BillingRepository.getInstance(shop.application).purchasesState
        purchases.value = listOf(purchase("other"))
        idle()
        assertTrue(banner.getChildAt(0) is NativeAdView)
        purchases.value = listOf(purchase("annually_purchase"))
        idle()
        assertEquals(0, banner.childCount)
        purchases.value = emptyList()
    }

    @Test
    fun aRestoredSubscriptionIsReportedAsSuccessAndANewOneAsAResult() {
        val manager = BillingManager(emptyList(), emptyList(), emptyList())
        val heard = mutableListOf<String>()
        manager.addSubscriptionListener(object : SubscriptionListener {
            override fun onSubscriptionSuccess(purchase: IABPurchase) {
                heard += "restored ${purchase.productId}"
            }

            override fun onSubscriptionResult(purchase: IABPurchase) {
                heard += "new ${purchase.productId}"
            }
        })
        manager.notifySubscription(purchase("a"), true)
        manager.notifySubscription(purchase("b"), false)
        idle()
        assertEquals(listOf("restored a", "new b"), heard)
    }
}
