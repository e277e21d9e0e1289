/*
 * Shows a paywall where the user picks one of three subscription plans or a one-time purchase, and
 * reports the result back to the activity that started it. onCreate reads the extras written by
 * createIntent, finds the views and registers three listeners on an InAppBillingConnector: one
 * enables the buttons when the connection is ready, one fills in plan prices and handles
 * subscriptions, and one prices and completes the one-time purchase. subscribeSku holds the chosen
 * plan and purchasedSku the owned one, and together they decide what the trial button launches.
 * Both purchase flows finish through handlePurchaseResult.
 */
package com.fenvaro.iab.ui

import app.feature.ui.FeatureAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing.IABProduct
import billing.IABPurchase
import com.fenvaro.iab.billing.ConnectionListener
import com.fenvaro.iab.billing.InAppBillingConnector
import com.fenvaro.iab.billing.PurchasesListener
import com.fenvaro.iab.billing.SubscriptionListener
import com.fenvaro.iab.params.Feature
import com.fenvaro.iab.ui.view.PurchasesRadioLayout
import com.fenvaro.iab.ui.view.PurchasesRadioLayoutGroup
import com.fenvaro.iab.viewmodel.InAppBillingViewModel
import kotlinx.coroutines.launch
import params.PurchasesParams
import resources.R
import app.config.ServerHost
import com.fenvaro.video.editor.ui.InAppBillingTermActivity
import statusbar.RomChecker
import statusbar.StatusBarHelper
import java.util.Locale

/**
 * The activity is its own click handler for the close, trial, purchase and terms views, and its
 * own listener for the plan radio group.
 */
class PurchasesActivity : AppCompatActivity(), View.OnClickListener,
    PurchasesRadioLayoutGroup.OnCheckedChangeListener {

    private lateinit var titleTextView: AppCompatTextView

    /**
     * The trial button starts or changes a subscription. The purchase button buys
     * "one_time_purchase".
     */
    private lateinit var trialButton: AppCompatButton
    private lateinit var purchaseButton: AppCompatButton

    private lateinit var monthlyLayout: PurchasesRadioLayout
    private lateinit var quarterlyLayout: PurchasesRadioLayout
    private lateinit var annuallyLayout: PurchasesRadioLayout

    private lateinit var monthlyPlan: AppCompatTextView
    private lateinit var monthlyPrice: AppCompatTextView
    private lateinit var monthlySelected: AppCompatImageView

    private lateinit var quarterlyPlan: AppCompatTextView
    private lateinit var quarterlyPrice: AppCompatTextView
    private lateinit var quarterlyTotalPrice: AppCompatTextView
    private lateinit var quarterlySelected: AppCompatImageView

    private lateinit var annuallyPlan: AppCompatTextView
    private lateinit var annuallyPrice: AppCompatTextView
    private lateinit var annuallyTotalPrice: AppCompatTextView
    private lateinit var annuallySelected: AppCompatImageView

    private lateinit var inAppBillingConnector: InAppBillingConnector
    private lateinit var iabViewModel: InAppBillingViewModel

    /**
     * This is the plan the trial button will subscribe to. It is set from the "purchases_plan"
     * extra in onCreate, by onCheckedChanged when the user picks a plan, and by
     * onSubscriptionSuccess when the current pick is already owned.
     */
    private lateinit var subscribeSku: String
    /**
     * This stays empty until onSubscriptionSuccess reports an owned plan. While empty, the trial
     * button starts a new subscription. Once set, the button asks to change from this plan to
     * subscribeSku.
     */
    private var purchasedSku: String = ""

    /**
     * Both the subscription flow and the one-time flow end here. On success the caller gets
     * RESULT_OK with "purchase_sku" and "is_purchased" extras and the screen closes. On failure a
     * toast appears and the user stays on the screen to try again.
     */
    private fun handlePurchaseResult(purchase: IABPurchase) {
        // A purchase state of 1 means the purchase went through
        val isPurchased = purchase.purchaseState == 1
        if (isPurchased) {
            val intent = Intent().apply {
                putExtra("purchase_sku", purchase.productId)
                putExtra("is_purchased", true)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            Toast.makeText(this, R.string.iab_purchase_failed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Both buttons are enabled only while the connector reports it is ready. When the connection
     * drops, they are disabled again.
     */
    private val purchaseListener = object : ConnectionListener {
        override fun onConnectionChanged(ready: Boolean, responseCode: Int) {
            trialButton.isEnabled = ready
            purchaseButton.isEnabled = ready
        }
    }

    /**
     * Subscription callbacks write to lateinit views assigned in onCreate, so they must not fire
     * before those findViewById calls run.
     */
    private val productDetailsListener = object : SubscriptionListener {
        override fun onProductDetailsLoaded(productDetailsMap: Map<String, IABProduct>) {
            // Each plan is filled in independently. A missing key or a null getFirstPrice leaves
            // that plan's text as it was.
            productDetailsMap["monthly_purchase"]?.let {
                val pairPrice = it.getFirstPrice()
                if (pairPrice != null) {
                    val (price, currencySymbol) = pairPrice
                    // The string resource is a format pattern that receives the raw price. The
                    // currency symbol is put in front of it.
                    monthlyPrice.text = "$currencySymbol ${
                        getString(R.string.iab_monthly_price).format(price)
                    }"

                    // The struck-through quarterly total is three monthly payments, formatted with
                    // Locale.US so it always uses a dot and two decimals. For example, a monthly
                    // price of 4.99 with symbol "$" shows "$ 14.97".
                    quarterlyTotalPrice.text = String.format(
                        Locale.US,
                        "$currencySymbol %.2f",
                        price.toDouble() * 3
                    )
                }
            }

            productDetailsMap["quarterly_purchase"]?.let {
                val pairPrice = it.getFirstPrice()
                if (pairPrice != null) {
                    val (price, currencySymbol) = pairPrice
                    quarterlyPrice.text = "$currencySymbol ${
                        getString(R.string.iab_quarterly_price).format(price)
                    }"

                    // The struck-through annual total is four quarterly payments. For example, a
                    // quarterly price of 12 with symbol "$" shows "$ 48.00".
                    annuallyTotalPrice.text = String.format(
                        Locale.US,
                        "$currencySymbol %.2f",
                        price.toDouble() * 4
                    )
                }
            }

            productDetailsMap["annually_purchase"]?.let {
                val pairPrice = it.getFirstPrice()
                if (pairPrice != null) {
                    val (price, currencySymbol) = pairPrice
                    annuallyPrice.text = "$currencySymbol ${
                        getString(R.string.iab_annually_price).format(price)
                    }"
                }
            }
        }

        // An already owned plan is disabled and another plan gets preselected
        override fun onSubscriptionSuccess(purchase: IABPurchase) {
            // Once any plan is owned, the one-time button is hidden and both the title and the
            // trial button show the subscribed text.
            if (purchase.purchaseState == 1) {
                purchaseButton.visibility = View.GONE
                trialButton.text = getString(R.string.iab_subscribed)
                titleTextView.text = getString(R.string.iab_subscribed)

                // Storing the owned plan switches the trial button to the change-subscription flow
                // in onClick.
                purchasedSku = purchase.productId
                when (purchase.productId) {
                    "quarterly_purchase" -> {
                        quarterlyLayout.isEnabled = false
                        quarterlyPlan.isSelected = false
                        quarterlyPrice.isSelected = false
                        quarterlyPrice.text = getString(R.string.iab_current_plan)
                        quarterlySelected.visibility = View.GONE
                        monthlyLayout.isChecked = true
                        monthlySelected.visibility = View.VISIBLE
                        subscribeSku = "monthly_purchase"
                    }
                    "annually_purchase" -> {
                        annuallyLayout.isEnabled = false
                        annuallyPlan.isSelected = false
                        annuallyPrice.isSelected = false
                        annuallyPrice.text = getString(R.string.iab_current_plan)
                        annuallySelected.visibility = View.GONE
                        monthlyLayout.isChecked = true
                        monthlySelected.visibility = View.VISIBLE
                        subscribeSku = "monthly_purchase"
                    }
                    else -> {
                        monthlyLayout.isEnabled = false
                        monthlyPlan.isSelected = false
                        monthlyPrice.isSelected = false
                        monthlyPrice.text = getString(R.string.iab_current_plan)
                        monthlySelected.visibility = View.GONE
                        quarterlyLayout.isChecked = true
                        quarterlySelected.visibility = View.VISIBLE
                        subscribeSku = "quarterly_purchase"
                    }
                }
            }
        }

        override fun onSubscriptionResult(purchase: IABPurchase) {
            handlePurchaseResult(purchase)
        }
    }

    /**
     * The one-time product only sets the purchase button's price label, and its purchase result
     * goes through the same handler as subscriptions.
     */
    private val oneTimeListener = object : PurchasesListener {
        override fun onPurchaseFailed(purchase: IABPurchase) {}

        override fun onProductDetailsLoaded(productDetailsMap: Map<String, IABProduct>) {
            productDetailsMap["one_time_purchase"]?.let {
                val pairPrice = it.getFirstPrice()
                if (pairPrice != null) {
                    val (price, currencySymbol) = pairPrice
                    purchaseButton.text = "$currencySymbol ${
                        getString(R.string.iab_full_price).format(price)
                    }"
                }
            }
        }

        override fun onPurchased(purchase: IABPurchase) {
            handlePurchaseResult(purchase)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close_image_view -> onBackPressed()
            R.id.trial_button -> {
                // isEmpty treats the initial empty purchasedSku as "nothing owned yet".
                if (TextUtils.isEmpty(purchasedSku)) {
                    inAppBillingConnector.launchSubscription(this, subscribeSku)
                } else {
                    inAppBillingConnector.launchSubscriptionChange(
                        this,
                        subscribeSku,
                        purchasedSku
                    )
                }
            }
            R.id.purchase_button -> inAppBillingConnector.launchPurchase(this, "one_time_purchase")
            // The terms page address is passed through ServerHost.resolve before
            // InAppBillingTermActivity opens it.
            R.id.terms_text_view -> InAppBillingTermActivity.start(this, ServerHost.resolve("https://photo.example/terms.html"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchases)
        val decorView = window.decorView
        // The next steps lay the content out behind a transparent status bar. The navigation bar
        // is given a translucent black tint.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // This is a light status bar by default. On MIUI and Flyme, StatusBarHelper is called as
        // well as setting the standard SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        if (intent.getBooleanExtra("purchases_is_light_status_bar", true)) {
            when {
                RomChecker.isMiui() -> StatusBarHelper.setLightStatusBar(window, true)
                RomChecker.isFlyme() -> StatusBarHelper.setLightStatusBar(window, true)
            }
            decorView.systemUiVisibility =
                decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.argb(33, 0, 0, 0)

        // The connector is told which keys are non-consumable products and which are
        // subscriptions. These are the same keys the listeners look up in productDetailsMap and
        // the keys onClick launches.
        inAppBillingConnector = InAppBillingConnector(
            this,
            nonConsumableKeys = mutableListOf("one_time_purchase"),
            subscriptionKeys = mutableListOf("monthly_purchase", "quarterly_purchase", "annually_purchase")
        ).apply {
            addConnectionListener(purchaseListener)
        }

        inAppBillingConnector.addSubscriptionListener(productDetailsListener)
        inAppBillingConnector.addPurchasesListener(oneTimeListener)

        val bgImageView = findViewById<AppCompatImageView>(R.id.bg_image_view)

        val closeImageView = findViewById<AppCompatImageView>(R.id.close_image_view)

        trialButton = findViewById(R.id.trial_button)
        purchaseButton = findViewById(R.id.purchase_button)

        val radioLayoutGroup = findViewById<PurchasesRadioLayoutGroup>(R.id.radio_layout_group)
        monthlyLayout = findViewById(R.id.monthly_plain_radio_layout)
        quarterlyLayout = findViewById(R.id.quarterly_plan_radio_layout)
        annuallyLayout = findViewById(R.id.annually_plan_radio_layout)

        titleTextView = findViewById(R.id.title_text_view)
        monthlyPlan = findViewById(R.id.monthly_plan_text_view)
        monthlyPrice = findViewById(R.id.monthly_price_text_view)
        monthlySelected = findViewById(R.id.monthly_selected_image_view)

        quarterlyPlan = findViewById(R.id.quarterly_plan_text_view)
        quarterlyPrice = findViewById(R.id.quarterly_price_text_view)
        quarterlySelected = findViewById(R.id.quarterly_selected_image_view)
        annuallyPlan = findViewById(R.id.annually_plan_text_view)
        annuallyPrice = findViewById(R.id.annually_price_text_view)
        annuallySelected = findViewById(R.id.annually_selected_image_view)

        quarterlyTotalPrice = findViewById(R.id.quarterly_total_text_view)
        annuallyTotalPrice = findViewById(R.id.annually_total_text_view)

        val featuresTitleTextView = findViewById<AppCompatTextView>(R.id.features_title_text_view)
        val featureRecyclerView = findViewById<RecyclerView>(R.id.features_recycler_view)

        val title = intent.getStringExtra("purchases_title")
        val plan = intent.getStringExtra("purchases_plan")
        // A missing plan extra becomes an empty string. The when block below then highlights the
        // monthly row for it.
        subscribeSku = plan ?: ""
        val featuresTitle = intent.getStringExtra("purchases_features_title")
        // Features are read as a Parcelable list under the same key createIntent writes. When the
        // extra is absent, the list is empty.
        val features = intent.getParcelableArrayListExtra<Feature>("purchases_features") ?: emptyList()
        val only = intent.getBooleanExtra("purchases_is_only_subscribe", false)
        val bgVisible =
            intent.getBooleanExtra("purchases_is_bg_visible", true)
        bgImageView.visibility = if (bgVisible) View.VISIBLE else View.GONE

        titleTextView.text = title
        // When only subscriptions are offered, the one-time purchase button is hidden from the
        // start.
        purchaseButton.visibility = if (only) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // Strike through the undiscounted totals
        quarterlyTotalPrice.paint.flags =
            quarterlyTotalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        annuallyTotalPrice.paint.flags =
            annuallyTotalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        featuresTitleTextView.text = featuresTitle

        // The initial highlight follows the requested plan. Any value other than the quarterly or
        // annual key highlights monthly.
        when (subscribeSku) {
            "quarterly_purchase" -> {
                quarterlySelected.visibility = View.VISIBLE
                quarterlyLayout.isChecked = true
                quarterlyPlan.isSelected = true
                quarterlyPrice.isSelected = true
            }
            "annually_purchase" -> {
                annuallySelected.visibility = View.VISIBLE
                annuallyLayout.isChecked = true
                annuallyPlan.isSelected = true
                annuallyPrice.isSelected = true
            }
            else -> {
                monthlySelected.visibility = View.VISIBLE
                monthlyLayout.isChecked = true
                monthlyPlan.isSelected = true
                monthlyPrice.isSelected = true
            }
        }

        featureRecyclerView.setHasFixedSize(true)
        featureRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        featureRecyclerView.adapter = FeatureAdapter(features)

        closeImageView.setOnClickListener(this)
        trialButton.setOnClickListener(this)
        purchaseButton.setOnClickListener(this)
        findViewById<View>(R.id.terms_text_view).setOnClickListener(this)

        // The radio group listener is attached after the initial isChecked calls above.
        radioLayoutGroup.setOnCheckedChangeListener(this)

        // The factory supplies the InAppBillingViewModel. loadProducts is called before its
        // productState flow is collected.
        val factory = ViewModelFactory(this, application)
        iabViewModel = ViewModelProvider(this, factory).get(InAppBillingViewModel::class.java)
        iabViewModel.loadProducts()

        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            iabViewModel.productState.collect(
                StateCollector()
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releasing the connector here pairs with creating it in onCreate.
        inAppBillingConnector.release()
    }

    /**
     * Exactly one plan row ends up highlighted, and subscribeSku is set to the matching key. An id
     * that is not one of the three rows changes nothing.
     */
    override fun onCheckedChanged(group: PurchasesRadioLayoutGroup, checkedId: Int) {
        when (checkedId) {
            R.id.monthly_plain_radio_layout -> {
                monthlyPlan.isSelected = true
                monthlyPrice.isSelected = true
                monthlySelected.visibility = View.VISIBLE

                quarterlyPlan.isSelected = false
                quarterlyPrice.isSelected = false
                quarterlySelected.visibility = View.GONE

                annuallyPlan.isSelected = false
                annuallyPrice.isSelected = false
                annuallySelected.visibility = View.GONE

                subscribeSku = "monthly_purchase"
            }

            R.id.quarterly_plan_radio_layout -> {
                monthlyPlan.isSelected = false
                monthlyPrice.isSelected = false
                monthlySelected.visibility = View.GONE

                quarterlyPlan.isSelected = true
                quarterlyPrice.isSelected = true
                quarterlySelected.visibility = View.VISIBLE

                annuallyPlan.isSelected = false
                annuallyPrice.isSelected = false
                annuallySelected.visibility = View.GONE

                subscribeSku = "quarterly_purchase"
            }

            R.id.annually_plan_radio_layout -> {
                monthlyPlan.isSelected = false
                monthlyPrice.isSelected = false
                monthlySelected.visibility = View.GONE

                quarterlyPlan.isSelected = false
                quarterlyPrice.isSelected = false
                quarterlySelected.visibility = View.GONE

                annuallyPlan.isSelected = true
                annuallyPrice.isSelected = true
                annuallySelected.visibility = View.VISIBLE

                subscribeSku = "annually_purchase"
            }
        }
    }

    companion object {
        /**
         * Each extra key here must match the key onCreate reads. "purchases_features" is read back
         * as a Parcelable list of Feature.
         */
        fun createIntent(context: Context, purchasesParams: PurchasesParams): Intent =
            Intent(context, PurchasesActivity::class.java).apply {
                putExtra("purchases_title", purchasesParams.title)
                putExtra("purchases_plan", purchasesParams.plan)
                putExtra("purchases_features_title", purchasesParams.featuresTitle)
                putExtra("purchases_is_bg_visible", purchasesParams.isBgVisible)
                putExtra("purchases_is_only_subscribe", purchasesParams.isOnlySubscribe)
                putExtra("purchases_is_light_status_bar", purchasesParams.isLightStatusBar)
                putExtra("purchases_features", purchasesParams.features)
            }

        /**
         * This starts the screen for a result with request code 1365. The caller gets
         * handlePurchaseResult's RESULT_OK intent when a purchase succeeds.
         */
        fun start(activity: Activity, params: PurchasesParams) {
            activity.startActivityForResult(
                createIntent(activity, params),
                1365
            )
        }
    }

}
