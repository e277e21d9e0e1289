/*
 * Hosts the editor's navigation graph and seeds the shared video-state view model from the launch
 * intent. The source is chosen in order: paired media path and type arrays, then a parcelled
 * draft, then a single URI from the intent data or clip data. After that, it loads billing
 * products and watches subscription state while resumed. A purchase updates the promotion helper's
 * purchased flag; any other state clears that flag and, when promotion is enabled, loads a
 * promotion whose completion sets up ads once. The ad-init flag and a view id floor survive
 * recreation through the saved instance state.
 */
package com.fenvaro.video.editor.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.billing.util.isProductPurchased
import com.fenvaro.iab.viewmodel.InAppBillingViewModel
import com.fenvaro.video.editor.base.data.dao.Draft
import com.fenvaro.video.editor.ui.state.SimpleItem
import com.fenvaro.video.editor.ui.state.VideoStateViewModule
import kotlinx.coroutines.launch
import app.editor.api.StatusListener
import promotion.AdsResultListener
import promotion.PromotionHelper
import app.billing.PurchaseState

class ThirdVideoEditorActivity : BaseVideoEditorActivity(), AdsResultListener, View.OnClickListener {
    private lateinit var navController: NavController
    /**
     * Saved and restored with the instance state, so a recreated activity does not call initAds a
     * second time.
     */
    private var adStateInitialized = false
    // ViewModelProvider passes the activity's creation extras (the saved-state handle Hilt's
    // factory needs); the activity library's viewModels() here does not.
    private val videoStateViewModel by lazy { ViewModelProvider(this)[VideoStateViewModule::class.java] }
    private val billingViewModel: InAppBillingViewModel by viewModels()
    /**
     * Read from the extras in onCreate; it gates both loading the promotion and releasing it in
     * onDestroy.
     */
    private var needPromotion = true

    /**
     * Callback passed to loadPromotion. On every completion it reloads the app list, but it
     * initializes ads only while the activity's flag is still false.
     */
    class PromotionListener(context: ThirdVideoEditorActivity) : StatusListener {
        private val activity = context
        override fun onComplete() {
            PromotionHelper.loadAppList(activity, "/MediaAppList.xml")

            // initialize ads only once per activity state
            if (!activity.adStateInitialized) {
                PromotionHelper.initAds(activity, activity)
                activity.adStateInitialized = true
            }
        }

        /**
         * Errors are ignored, so a failed promotion load leaves ads uninitialized.
         */
        override fun onError(msg: String) {
        }
    }

    override fun onSupportNavigateUp() = navController.navigateUp()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.editor)
        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).let {
            navController = it.navController
        }
        // getExtras returns a copy, so the defaults added below go into the graph arguments
        // without changing the intent itself.
        val bundle = intent?.extras ?: Bundle()

        // Each default is added only when the key is absent, so caller-supplied values always win.
        if (!bundle.containsKey("key_special_request_type")) {
            bundle.putInt("key_special_request_type", -1)
        }
        if (!bundle.containsKey("key_special_request_value")) {
            bundle.putString("key_special_request_value", null)
        }
        if (!bundle.containsKey("key_request_need_start_home_activity")) {
            bundle.putBoolean("key_request_need_start_home_activity", true)
        }
        // 是否展示自家应用推广
        needPromotion = bundle.getBoolean("key_request_need_promotion", true)
        // The graph must be set after the defaults are filled, because this bundle becomes the
        // start destination's arguments.
        navController.setGraph(R.xml.editor_graph, bundle)
        val mediaPaths = intent?.getCharSequenceArrayExtra("key_request_media_ptahs")
        val mediaTypes = intent?.getCharSequenceArrayExtra("key_request_media_types")
        // Each path is paired with the type at the same index, so mediaTypes must be at least as
        // long as mediaPaths. For example, paths [a, b] and types [video, image] give
        // SimpleItem(video, a, null) and SimpleItem(image, b, null).
        if (mediaPaths != null && mediaPaths.isNotEmpty() && mediaTypes != null && mediaTypes.isNotEmpty()) {
            val items = mutableListOf<SimpleItem>()
            mediaPaths.forEachIndexed { index, path ->
                val type = mediaTypes[index].toString()
                val sim = SimpleItem(type, path.toString(), null)
                items.add(sim)
            }
            // 添加至VideoStateViewModule
            videoStateViewModel.reloadItems(items)
        } else {
            // 草稿方式进入
            if (intent?.hasExtra("key_request_draft") == true) {
                // API 33 adds a typed getParcelableExtra; older versions use the untyped form.
                val draft = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("key_request_draft", Draft::class.java)
                } else {
                    intent.getParcelableExtra<Draft>("key_request_draft")
                }
                draft?.let { videoStateViewModel.initDraft(it) }
            } else {
                // The data URI is preferred, then the first clip item. With neither, nothing is
                // loaded into the view model.
                val uri = intent?.data ?: intent?.clipData?.let { clipData ->
                    if (clipData.itemCount > 0) clipData.getItemAt(0).uri else null
                }
                uri?.let { videoStateViewModel.reloadItems(listOf(SimpleItem("video", null, it))) }
            }
        }
        observeVideoState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release happens only when promotion was in use for this activity.
        if (needPromotion) {
            PromotionHelper.release(application)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // If the key is missing, 0 is used, and the first generated id is already above it, so the
        // loop ends at once.
        ensureViewIdAbove(savedInstanceState.getInt("generated_view_id", 0))
        adStateInitialized =
            savedInstanceState.getBoolean("ad_global_state_init_flag", adStateInitialized)
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // generateViewId advances a process-wide counter. Saving a fresh value records a floor
        // above every id handed out so far; for example, a saved 42 makes the restore loop draw
        // ids until 43 is returned.
        outState.putInt("generated_view_id", ViewCompat.generateViewId())
        outState.putBoolean("ad_global_state_init_flag", adStateInitialized)
    }

    /**
     * The ad result is handed to the helper and always reported as handled.
     */
    override fun onAdsResult(extra: ArrayList<*>?): Boolean {
        PromotionHelper.handleAdsResult(extra)
        return true
    }

    override fun onClick(v: View) {

    }

    // Moves the generated view id counter past the restored value
    private fun ensureViewIdAbove(minimum: Int) {
        while (ViewCompat.generateViewId() <= minimum) { /* advance */
        }
    }

    private fun observeVideoState() {
        // load products and subscriptions
        billingViewModel.loadProducts()
        billingViewModel.loadSubscriptions()

        // 判断是否购买了会员
        lifecycleScope.launch {
            // Collection restarts on every resume, so a non-purchased state can trigger
            // showPromotion again after each return to the foreground.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                billingViewModel.subsState.collect { purchaseState ->
                    if (purchaseState is PurchaseState.Purchased) {
                        // For a Purchased state, the flag is whatever isProductPurchased reports
                        // for these purchases; every other state counts as not purchased.
                        val isFree = purchaseState.purchases.isProductPurchased(this@ThirdVideoEditorActivity)
                        PromotionHelper.setPurchased(this@ThirdVideoEditorActivity, isFree)
                    } else {
                        PromotionHelper.setPurchased(this@ThirdVideoEditorActivity, false)
                        showPromotion()
                    }
                }
            }
        }
    }

    private fun showPromotion() {
        // 加载推广广告 针对 应用推广
        if (needPromotion) {
            // Launched in lifecycleScope, so the load is cancelled when the activity is destroyed.
            lifecycleScope.launch {
                PromotionHelper.loadPromotion(this@ThirdVideoEditorActivity, PromotionListener(this@ThirdVideoEditorActivity))
            }
        }
    }
}
