package videoeditor.effect.videomaker.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.billing.PurchaseState
import app.billing.util.isProductPurchased
import app.binding2.MainBinding
import com.fenvaro.iab.ui.VIPActivity
import com.fenvaro.iab.viewmodel.InAppBillingViewModel
import com.fenvaro.promotion.ads.helper.AdsHelper
import kotlinx.coroutines.launch
import videoeditor.effect.videomaker.R

/**
 * The home screen (activity_main through MainBinding).
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: MainBinding
    private val iabViewModel: InAppBillingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        observeSubscriptions()
    }

    /** The banner shows unless one of the app's own products is purchased. */
    private fun observeSubscriptions() {
        iabViewModel.loadSubscriptions()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                iabViewModel.subsState.collect { purchaseState ->
                    if (purchaseState is PurchaseState.Purchased && purchaseState.purchases.isProductPurchased(this@MainActivity)) {
                        AdsHelper.getInstance(application).destroyBannerAd(binding.adLayout)
                        binding.adLayout.removeAllViews()
                    } else {
                        AdsHelper.getInstance(application).showBannerAd(this@MainActivity, binding.adLayout)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AdsHelper.getInstance(application).destroyBannerAd(binding.adLayout)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_vip -> startActivity(Intent(this, VIPActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
