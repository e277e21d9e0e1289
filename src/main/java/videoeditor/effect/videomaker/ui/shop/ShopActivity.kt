package videoeditor.effect.videomaker.ui.shop

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.billing.PurchaseState
import app.billing.util.isProductPurchased
import app.binding2.ShopBinding
import com.fenvaro.iab.viewmodel.InAppBillingViewModel
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.template.editor.ui.list.TemplateListViewModel
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import sticker.listener.ShopActionListener
import model.StickerGroup
import sticker.ui2.ShopStyleFragment
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.extensions.applyImmersiveWindow
import videoeditor.effect.videomaker.viewmodel.MainViewModel

class ShopActivity : HiltShopActivityBase(), ShopActionListener {

    private lateinit var binding: ShopBinding

    private val mainViewModel by lazy { ViewModelProvider(this)[MainViewModel::class.java] }
    private val listViewModel: TemplateListViewModel by viewModels()
    private val iabViewModel: InAppBillingViewModel by viewModels()

    private inner class ShopPagerAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {

        private val titleResList = listOf(
            R.string.fenvaro_template,
            R.string.fenvaro_effect,
            R.string.sticker_text,
            R.string.editor_poster,
            R.string.intl_function_name_filmstrip
        )

        // Throws for positions outside 0..4.
        fun getTabTitle(position: Int): String = getString(titleResList[position])

        override fun getItemCount(): Int = titleResList.size

        override fun createFragment(position: Int): Fragment {
            // Positions must match the order of titleResList; position 0 falls through to the
            // template page.
            return when (position) {
                1 -> EffectCategoryFragment.createInstance()
                2 -> ShopStyleFragment.newInstance(0, false, false, true, "white")        // Sticker
                3 -> ShopPosterFragment.newInstance(0)
                4 -> ShopPosterFragment.newInstance(1)
                else -> ShopFragment.createInstance()     // Template
            }
        }
    }

    private fun observeViewModels() {
        mainViewModel.loadFilters()
        listViewModel.loadTemplates()
        iabViewModel.loadSubscriptions()
        lifecycleScope.launch {
            // Collection stops below RESUMED and restarts on each resume, so ads are re-evaluated
            // against the latest subscription state.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                iabViewModel.subsState.collect { purchaseState ->
                    if (purchaseState is PurchaseState.Purchased) {
                        if (purchaseState.purchases.isProductPurchased(this@ShopActivity)) {
                            AdsHelper.getInstance(application).destroyBannerAd(binding.adLayout)
                            binding.adLayout.removeAllViews()
                        }
                    } else {
                        AdsHelper.getInstance(application).showBannerAd(this@ShopActivity, binding.adLayout)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShopBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyImmersiveWindow(true)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = ""
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_shop_back)
        }

        // Missing extra opens the first (template) tab.
        val categoryIndex = intent.getIntExtra("category_index", 0)
        val pagerAdapter = ShopPagerAdapter(this)
        binding.shopViewPager.adapter = pagerAdapter
        // Keeps up to three pages on each side alive; from the first tab, only the last page is
        // recreated on demand.
        binding.shopViewPager.offscreenPageLimit = 3
        binding.shopViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Child 0 is ViewPager2's inner RecyclerView; this turns off its edge overscroll effect.
        binding.shopViewPager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER

        TabLayoutMediator(binding.categoryTabLayout, binding.shopViewPager) { tab, position ->
            tab.text = pagerAdapter.getTabTitle(position)
        }.attach()

        // Posted so the jump runs after the adapter and tab mediator are attached; ViewPager2
        // clamps an out-of-range index to the last page.
        binding.shopViewPager.post {
            binding.shopViewPager.setCurrentItem(categoryIndex)
        }
        observeViewModels()
    }

    override fun onDestroy() {
        super.onDestroy()
        AdsHelper.getInstance(application).destroyBannerAd(binding.adLayout)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishes, but still lets the superclass handle the item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStickerGroupClicked(stickerGroup: StickerGroup) {
        ShopStickerDetailsActivity.start(this, stickerGroup.groupName)
    }
}
