/*
 * Screen that offers a monthly and an annual subscription above a list of features. onCreate
 * styles the system bars from an intent flag and reads the title and features from extras. It then
 * creates an InAppBillingConnector for the two subscription keys and registers an inner listener.
 * Tapping either plan layout launches the matching subscription. The listener's
 * onSubscriptionResult either returns a result to the caller and finishes, or shows a toast. The
 * connector's listeners are released in onDestroy.
 */
package com.fenvaro.iab.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feature.ui.FeatureAdapter
import app.resources.R
import billing.IABPurchase
import com.android.billingclient.api.Purchase
import com.fenvaro.iab.billing.InAppBillingConnector
import com.fenvaro.iab.billing.SubscriptionListener
import com.fenvaro.iab.params.Feature
import statusbar.RomChecker
import statusbar.StatusBarHelper

class SimplePurchasesActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var inAppBillingConnector: InAppBillingConnector

    private val purchasesListener = SimplePurchaseListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_purchases)

        val decorView = window.decorView

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets content draw under the status bar,
        // which is made transparent below.
        decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        // A missing extra defaults to true, so light status bar icons are the default.
        val isLightStatusBar = intent.getBooleanExtra("purchases_is_light_status_bar", true)
        if (isLightStatusBar) {
            // On MIUI and Flyme the helper is called first; the standard light-status-bar flag
            // below is added on every ROM.
            if (RomChecker.isMiui()) {
                StatusBarHelper.setLightStatusBar(window, true)
            } else if (RomChecker.isFlyme()) {
                StatusBarHelper.setLightStatusBar(window, true)
            }
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.setStatusBarColor(Color.TRANSPARENT)
        // An alpha of 0x21 is 33 out of 255, so the navigation bar gets a black tint of about 13
        // percent.
        window.navigationBarColor = Color.argb(0x21, 0x00, 0x00, 0x00)

        val title = intent.getStringExtra("purchases_title")
        // A missing extra falls back to an empty list, so the adapter shows no rows instead of
        // failing.
        val features: List<Feature> = intent.getParcelableArrayListExtra("purchases_features") ?: emptyList()
        val backImageView = findViewById<AppCompatImageView>(R.id.back_image_view)
        val monthlyLayout = findViewById<RelativeLayout>(R.id.monthly_layout)
        val annuallyLayout = findViewById<RelativeLayout>(R.id.annually_layout)
        val titleTextView = findViewById<AppCompatTextView>(R.id.title_text_view)
        val recyclerView = findViewById<RecyclerView>(R.id.features_recycler_view)

        // Only subscription keys are given, so the non-consumable and consumable lists take their
        // empty defaults; these strings must match the ones launched in onClick.
        inAppBillingConnector = InAppBillingConnector(this, subscriptionKeys = listOf(
            "monthly_purchase",
            "annually_purchase"
        ))
        inAppBillingConnector.addSubscriptionListener(purchasesListener)

        titleTextView.text = title
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = FeatureAdapter(features)

        backImageView.setOnClickListener(this)
        monthlyLayout.setOnClickListener(this)
        annuallyLayout.setOnClickListener(this)
    }

    /**
     * Clicks from views other than the three registered in onCreate fall through the when and do
     * nothing.
     */
    override fun onClick(v: View) {
        when {
            v.id == R.id.back_image_view -> {
                onBackPressed()
            }
            v.id == R.id.monthly_layout -> {
                inAppBillingConnector.launchSubscription(this, "monthly_purchase")
            }
            v.id == R.id.annually_layout -> {
                inAppBillingConnector.launchSubscription(this, "annually_purchase")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // inAppBillingConnector is lateinit, so this relies on onCreate having reached its
        // assignment.
        inAppBillingConnector.release()
    }

    private inner class SimplePurchaseListener : SubscriptionListener {

        override fun onSubscriptionResult(purchase: IABPurchase) {
            // Only the billing library's PURCHASED state counts as success; pending or any other
            // state leads to the toast and the screen stays open.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val resultIntent = Intent()
                // The caller reads the purchased product id from "purchase_sku" and the flag from
                // "is_purchased" in the RESULT_OK data.
                resultIntent.putExtra("purchase_sku", purchase.productId)
                resultIntent.putExtra("is_purchased", true)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            } else {
                Toast.makeText(this@SimplePurchasesActivity, R.string.iab_purchase_not_completed, Toast.LENGTH_SHORT).show()
            }
        }

        override fun onSubscriptionSuccess(purchase: IABPurchase) {
        }
    }

    companion object
}
