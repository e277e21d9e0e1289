/*
 * Screen that shows the user's current plan, shows its purchase date when tapped, lists features,
 * and opens PurchasesActivity to change plans. onCreate styles the system bars, reads the features
 * and creates an InAppBillingConnector with one non-consumable key and three subscription keys. It
 * then registers VIPSubscriptionListener and the inner purchases listener. Purchase callbacks and
 * handleSubscriptionPurchase both write purchaseTimeMillis and the plan label, and the date dialog
 * later reads that time. A RESULT_OK with data for request code 1365 is passed on to this screen's
 * caller, which also ends this screen.
 */
package com.fenvaro.iab.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feature.ui.FeatureAdapter
import app.resources.R
import billing.IABPurchase
import billing.IABProduct
import com.fenvaro.iab.billing.InAppBillingConnector
import com.fenvaro.iab.billing.PurchasesListener
import com.fenvaro.iab.billing.SubscriptionListener
import com.fenvaro.iab.params.Feature
import params.PurchasesParams
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import statusbar.RomChecker
import statusbar.StatusBarHelper

class VIPActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Built with a reference to this activity during construction, before onCreate has run.
     */
    private val subscriptionListener: SubscriptionListener = VIPSubscriptionListener(this)
    private lateinit var inAppBillingConnector: InAppBillingConnector
    /**
     * Zero means no known purchase; onClick checks this value, so the date dialog appears only
     * after a plan callback has set a time.
     */
    private var purchaseTimeMillis: Long = 0
    /**
     * Kept as a field so the same list can be forwarded to PurchasesActivity when the change
     * button is tapped.
     */
    private var features: ArrayList<Feature> = ArrayList()
    private val purchasesListener = VIPPurchaseListener()

    /**
     * Both views are lateinit and assigned in onCreate; the plan-updating code writes to them, so
     * it must run after onCreate.
     */
    private lateinit var subscriptionPlanTextView: AppCompatTextView
    private lateinit var changeButton: AppCompatButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip)
        val decorView = window.decorView
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Unlike SimplePurchasesActivity, the light status bar is always applied here; MIUI and
        // Oppo also get the helper call.
        if (RomChecker.isMiui()){
            StatusBarHelper.setLightStatusBar(window, true)
        } else if (RomChecker.isOppo()) {
            StatusBarHelper.setLightStatusBar(window, true)
        }
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.setStatusBarColor(Color.WHITE)
        window.navigationBarColor = Color.argb(0x21, 0x00, 0x00, 0x00)

        val closeImageView: AppCompatImageView = findViewById(R.id.close_image_view)
        val timeTextView: AppCompatTextView = findViewById(R.id.purchase_time_text_view)
        subscriptionPlanTextView = findViewById(R.id.plan_text_view)
        changeButton = findViewById(R.id.purchases_change_button)
        val featuresRecyclerView: RecyclerView = findViewById(R.id.vip_features_recycler_view)

        features = intent.getParcelableArrayListExtra("purchases_features") ?: ArrayList()

        // The views are looked up before the connector is created, so callbacks posted after these
        // listeners are added find them initialized. "one_time_purchase" is passed positionally as
        // the non-consumable key list.
        inAppBillingConnector = InAppBillingConnector(this, listOf("one_time_purchase"), subscriptionKeys = listOf(
            "monthly_purchase",
            "quarterly_purchase",
            "annually_purchase"
        ))

        inAppBillingConnector.addSubscriptionListener(subscriptionListener)
        inAppBillingConnector.addPurchasesListener(purchasesListener)

        featuresRecyclerView.setHasFixedSize(true)
        featuresRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        featuresRecyclerView.adapter = FeatureAdapter(features, 1)

        closeImageView.setOnClickListener(this)
        timeTextView.setOnClickListener(this)
        changeButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when {
            v.id == R.id.purchase_time_text_view -> {
                if (purchaseTimeMillis != 0L) {
                    // Locale.US keeps the digits and separators fixed; the date is formatted in
                    // the device's default time zone.
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    val date = Date(purchaseTimeMillis)
                    val timeString = dateFormat.format(date)

                    // Inflated with a null root because AlertDialog supplies the parent when
                    // setView is used.
                    val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_purchase_time, null)
                    val tvTime: AppCompatTextView = dialogView.findViewById(R.id.time_text_view)
                    tvTime.text = timeString

                    val builder = AlertDialog.Builder(this)
                    builder.setView(dialogView)
                        .setCancelable(true)
                        .show()
                }
            }
            v.id == R.id.purchases_change_button -> {
                // Forwards the stored features with the upgrade title, so the plan picker shows
                // the same feature list as this screen.
                val config = PurchasesParams.Builder()
                    .setFeatures(features)
                    .setTitle(getString(R.string.iab_upgrade_subscription))
                    .build()
                PurchasesActivity.start(this, config)
            }
            v.id == R.id.close_image_view -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        inAppBillingConnector.release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK that carries data is forwarded; a cancel or an empty result leaves this
        // screen open.
        if (requestCode == 1365) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        }
    }

    fun handleSubscriptionPurchase(purchase: IABPurchase) {
        updateSubscriptionPlan(purchase)
    }

    /**
     * Each of the three subscription keys stores the purchase time and sets its own label. Any
     * other product id resets the time to 0 and shows the no-plan label, which also disables the
     * date dialog.
     */
    private fun updateSubscriptionPlan(purchase: IABPurchase) {
        when (purchase.productId) {
            "monthly_purchase" -> {
                purchaseTimeMillis = purchase.purchaseTime
                subscriptionPlanTextView.text = getString(R.string.iab_monthly_plan)
            }
            "quarterly_purchase" -> {
                purchaseTimeMillis = purchase.purchaseTime
                subscriptionPlanTextView.text = getString(R.string.iab_quarterly_plan)
            }
            "annually_purchase" -> {
                purchaseTimeMillis = purchase.purchaseTime
                subscriptionPlanTextView.text = getString(R.string.iab_annual_plan)
            }
            else -> {
                purchaseTimeMillis = 0
                subscriptionPlanTextView.text = getString(R.string.iab_no_plan)
            }
        }
    }

    private inner class VIPPurchaseListener : PurchasesListener {

        override fun onPurchased(purchase: IABPurchase) {
            // True only when the product id equals "one_time_purchase"; TextUtils.equals also
            // handles a null id without throwing.
            val isSubscription = TextUtils.equals(purchase.productId, "one_time_purchase")
            if (isSubscription) {
                purchaseTimeMillis = purchase.purchaseTime
                subscriptionPlanTextView.text = getString(R.string.iab_one_time_plan)
                // The change button is hidden for the one-time plan only.
                changeButton.visibility = View.GONE
            } else {
                // Any other product id clears the time and label, but the change button's
                // visibility is left unchanged.
                purchaseTimeMillis = 0
                subscriptionPlanTextView.text = getString(R.string.iab_no_plan)
            }
        }

        override fun onProductDetailsLoaded(productDetailsMap: Map<String, IABProduct>) {

        }

        override fun onPurchaseFailed(purchase: IABPurchase) {

        }
    }

    companion object
}
