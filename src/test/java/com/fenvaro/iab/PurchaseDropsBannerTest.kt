/*
 * Checks two things about native-ad banners and purchases. Banners disappear once the billing
 * repository reports a purchase of one of the app's own products, both on the shop reached from
 * home and on an effect's details page. BillingManager also tells subscription listeners a
 * restored purchase apart from a new one. The ad SDK is made to fill in the banner tests, and
 * purchases are pushed straight into the repository's purchasesState. The @After hook turns
 * filling off and empties that state, because the repository instance outlives a test.
 */
package com.fenvaro.iab

import android.os.Looper
import android.view.View.MeasureSpec
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import app.sticker.ShopTestSupport
import com.fenvaro.video.editor.base.ContentTestSupport
import com.fenvaro.video.editor.base.initializer.CHiltWorkManagerInitializer
import dagger.hilt.internal.GeneratedComponentManager
import java.time.Duration
import kotlinx.coroutines.runBlocking
import videoeditor.effect.videomaker.ui.shop.EffectCategoryFragment
import videoeditor.effect.videomaker.ui.shop.EffectShopFragment
import videoeditor.effect.videomaker.ui.shop.ShopEffectDetailsActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.ui.main.MainActivity
import videoeditor.effect.videomaker.ui.shop.ShopActivity

@RunWith(RobolectricTestRunner::class)
class PurchaseDropsBannerTest {

    @After
    fun noFill() {
        MobileAds.setTestFill(false)
        BillingRepository.getInstance(RuntimeEnvironment.getApplication()).purchasesState.value = emptyList()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Only the product id varies between purchases; the other fields are fixed.
     */
    private fun purchase(id: String) = IABPurchase(null, id, "", "t", "", "", "", "", 1, 0, true, true)

    /** The banner shows an ad; after the test's own purchase of this product, what it holds. */
    private fun bannerAfterBuying(banner: ViewGroup, productId: String): Int {
        // Fails early unless an ad filled the banner, so a later count of 0 means the banner was
        // dropped, not that it never filled.
        assertTrue(banner.getChildAt(0) is NativeAdView)
        // Setting the value publishes the purchase list, and the idle lets observers on the main
        // thread react before the count is read.
        BillingRepository.getInstance(RuntimeEnvironment.getApplication()).purchasesState.value = listOf(purchase(productId))
        idle()
        return banner.childCount
    }

    @Test
    fun theShopFromHomeShowsTheBannerUntilOneOfTheAppsProductsIsPurchased() {
        // Filling is switched on before the shop is built, so its banner has an ad to show.
        MobileAds.setTestFill(true)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<android.view.View>(R.id.more_category_text_view).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ShopActivity::class.java.name, intent.component!!.className)
        val shop = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().get()
        idle()
        val banner = shop.findViewById<ViewGroup>(R.id.ad_layout)
        // another app's product keeps the banner, one of this app's drops it
        assertEquals(1, bannerAfterBuying(banner, "other"))
        // The same banner is reused, so this second call starts from the ad that the "other"
        // purchase left in place.
        assertEquals(0, bannerAfterBuying(banner, "annually_purchase"))
    }

    /** Home, "more", the effect tab, an effect: its details page drops the banner for a paying user, as the shop does. */
    @Test
    fun theEffectDetailsFromTheShopDropTheBannerOnceAProductIsPurchased() {
        val context = ContentTestSupport.start().also { CHiltWorkManagerInitializer().create(it) }
        // The application object is Hilt's component manager, and its generated component gives
        // access to the editor's data updater.
        val app = (context as GeneratedComponentManager<*>).generatedComponent() as AppComponent.ApplicationComponentImpl
        // The effect update must report true before the shop opens, so the effect tab has content
        // to list.
        assertTrue(runBlocking { app.editorDataUpdater().updateCoVideoEffect() })
        MobileAds.setTestFill(true)
        val shop = ShopTestSupport.shopTab(1)
        val root = shop.window.decorView
        // The first lambda idles 50 ms, lays the window out at 1080×1920 and looks for the grid of
        // the EffectShopFragment inside EffectCategoryFragment. The second lambda accepts the grid
        // once it has a row, and the !! fails the test if no value comes back.
        val effects = ContentTestSupport.awaitValue("effect grid", {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            shop.supportFragmentManager.fragments.filterIsInstance<EffectCategoryFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<EffectShopFragment>()?.firstOrNull()?.view as RecyclerView?
        }, { (it?.childCount ?: 0) > 0 })!!
        // Tapping the first effect starts its details page, which is built next from the shop's
        // started intent.
        effects.getChildAt(0).performClick()
        val details = Robolectric.buildActivity(ShopEffectDetailsActivity::class.java, shadowOf(shop).nextStartedActivity).setup().get()
        idle()
        // The details page's layout_ads is the banner that must empty after the purchase.
        assertEquals(0, bannerAfterBuying(details.findViewById(R.id.layout_ads), "annually_purchase"))
    }

    @Test
    fun aRestoredSubscriptionIsReportedAsSuccessAndANewOneAsAResult() {
        // With three empty lists the manager has no products; only the dispatch to listeners is
        // under test.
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
        // true marks a restored purchase, which must reach onSubscriptionSuccess; false marks a
        // new one, which must reach onSubscriptionResult.
        manager.notifySubscription(purchase("a"), true)
        manager.notifySubscription(purchase("b"), false)
        // Idling lets any dispatch posted to the main thread run before the list is checked.
        idle()
        // The heard entries must follow the order of the two notify calls.
        assertEquals(listOf("restored a", "new b"), heard)
    }
}
