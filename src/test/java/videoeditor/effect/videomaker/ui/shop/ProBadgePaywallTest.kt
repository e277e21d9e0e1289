/*
 * Builds the effect details screen for effect id 101 in Robolectric, clicks its PRO label and
 * reads the intent that the click recorded. The intent must name SimplePurchasesActivity. That
 * activity is then built from the same intent and must still be open after setup.
 */
package videoeditor.effect.videomaker.ui.shop

import android.content.Intent
import android.view.View
import com.fenvaro.iab.ui.SimplePurchasesActivity
import com.fenvaro.video.editor.base.ContentTestApp
import com.fenvaro.video.editor.base.ContentTestSupport
import com.fenvaro.video.editor.base.initializer.CHiltWorkManagerInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import videoeditor.effect.videomaker.R

@RunWith(RobolectricTestRunner::class)
@Config(application = ContentTestApp::class)
class ProBadgePaywallTest {

    /** An effect's details (opened from the shop or the home row): its PRO badge opens the subscription paywall. */
    @Test
    fun theProBadgeOpensTheSimplePaywall() {
        val context = ContentTestSupport.start().also { CHiltWorkManagerInitializer().create(it) }
        val intent = Intent(context, ShopEffectDetailsActivity::class.java).putExtra("effect_id", 101L)
        val details = Robolectric.buildActivity(ShopEffectDetailsActivity::class.java, intent).setup().get()

        details.findViewById<View>(R.id.effect_pro_label_text_view).performClick()
        // Robolectric records a started activity without launching it, so the paywall exists only
        // because the test builds it from this intent.
        val started = shadowOf(details).nextStartedActivity
        assertEquals(SimplePurchasesActivity::class.java.name, started.component!!.className)
        val paywall = Robolectric.buildActivity(SimplePurchasesActivity::class.java, started).setup().get()
        assertFalse(paywall.isFinishing)
    }
}
