/*
 * Shows one shop effect, picked by the id in the launching intent, and lets the user either save
 * it or choose gallery media to apply it to. onCreate sets up a permission launcher and a gallery
 * result launcher, then loadEffectDetails starts two collectors that run only while the activity
 * is resumed. The effect collector sets currentEffect, effectUnlocked and the button state, which
 * the download button's click handler reads to pick its branch. The subscription collector shows
 * or removes the banner ad.
 */
package videoeditor.effect.videomaker.ui.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenvaro.iab.ui.SimplePurchasesActivity
import com.fenvaro.iab.viewmodel.InAppBillingViewModel
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.video.editor.base.data.dao.CoEffect
import com.fenvaro.video.editor.ui.widget.MultiPermissionLauncher
import com.fenvaro.video.editor.ui.widget.ResultLauncher
import analytics.EventTracker
import app.billing.PurchaseState
import app.binding2.ShopEffectDetailsBinding
import kotlinx.coroutines.launch
import app.billing.util.isProductPurchased
import videoeditor.effect.videomaker.R
import com.bumptech.glide.Glide
import videoeditor.effect.videomaker.extensions.applyImmersiveWindow
import videoeditor.effect.videomaker.extensions.launchGalleryForResult
import videoeditor.effect.videomaker.extensions.launchGallerySelect
import videoeditor.effect.videomaker.extensions.showPermissionDeniedDialog
import videoeditor.effect.videomaker.utils.PermissionHelper
import videoeditor.effect.videomaker.viewmodel.MainViewModel

class ShopEffectDetailsActivity : HiltShopEffectActivityBase() {

    companion object {
        /**
         * Starts the details screen, storing the id under the "effect_id" extra that onCreate
         * reads back.
         */
        fun launch(context: Context, effectId: Long) {
            context.startActivity(Intent(context, ShopEffectDetailsActivity::class.java).apply {
                putExtra("effect_id", effectId)
            })
        }
    }

    private lateinit var binding: ShopEffectDetailsBinding
    private val mainViewModel by lazy { ViewModelProvider(this)[MainViewModel::class.java] }
    private val iabViewModel: InAppBillingViewModel by viewModels()
    /**
     * Latest value from selectedEffect; it stays null until the first emission, so the save and
     * tracking steps are skipped until then.
     */
    private var currentEffect: CoEffect? = null
    /**
     * Set only by the effect collector and read by the download button: true routes a click to
     * saving the effect, false routes it to the media-permission request.
     */
    private var effectUnlocked = false
    private lateinit var startActivityForResultLauncher: ResultLauncher
    private lateinit var multiPermissionLauncher: MultiPermissionLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShopEffectDetailsBinding.inflate(layoutInflater).also { setContentView(it.root) }
        applyImmersiveWindow()

        // -1 means no id was passed: loadEffectDetails then skips loading the effect, and
        // launchGallerySelect gets null instead of an id string.
        val effectId = intent.getLongExtra("effect_id", -1L)

        // Always-denied permissions show the settings dialog, plainly denied ones show a toast,
        // and only a full grant opens the gallery; the lambda reads startActivityForResultLauncher
        // when it runs, not when it is created.
        multiPermissionLauncher = MultiPermissionLauncher(this) {
            PermissionHelper.checkPermissionRationale(this, it) { _, denied, alwaysDenied ->
                if (alwaysDenied.isNotEmpty()) {
                    showPermissionDeniedDialog()
                } else if (denied.isNotEmpty()) {
                    Toast.makeText(this, R.string.fenvaro_msgs_cant_create_console, Toast.LENGTH_SHORT).show()
                } else {
                    launchGalleryForResult(startActivityForResultLauncher)
                }
            }
        }

        // Results with no data are ignored; with data, the apply event is logged if an effect has
        // loaded, and the id is passed on as text, e.g. 42 becomes "42".
        startActivityForResultLauncher = ResultLauncher(this) {
            it.data?.let { data ->
                currentEffect?.let { effect ->
                    EventTracker.trackEventWithPair(this, "Effect", Pair("effect_apply", effect.itemName))
                }
                launchGallerySelect(data, 0, if (effectId == -1L) null else effectId.toString())
            }
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.fenvaro_effect)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Disabling the button before saving blocks repeated saves; a later emission from the
        // effect collector can enable it again.
        binding.downloadButton.setOnClickListener {
            if (effectUnlocked) {
                binding.downloadButton.isEnabled = false
                currentEffect?.let { effect -> mainViewModel.saveEffect(effect) }
            } else {
                multiPermissionLauncher.launch(app.gallery.ui.PermissionHelper.getMediaPermissions())
            }
        }

        // The PRO badge of a VIP effect opens the subscription paywall.
        binding.effectProLabelTextView.setOnClickListener { startActivity(Intent(this, SimplePurchasesActivity::class.java)) }

        loadEffectDetails(effectId)
    }

    /**
     * binding is assigned in onCreate, so it is ready here to release the banner.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdsHelper.getInstance(application).destroyBannerAd(binding.layoutAds)
    }

    /**
     * Home closes the screen, yet the item is still passed to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The effect is loaded only for a valid id, but subscriptions are always loaded, so the ad
     * logic runs even with no effect.
     */
    private fun loadEffectDetails(effectId: Long) {
        if (effectId != -1L) {
            mainViewModel.loadSelectedEffect(effectId)
        }
        iabViewModel.loadSubscriptions()
        lifecycleScope.launch {
            // Both collectors are cancelled when the activity leaves the resumed state and
            // restarted when it resumes, so the views are only touched while the screen is
            // resumed.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    mainViewModel.selectedEffect.collect { effect ->
                        currentEffect = effect
                        if (effect != null) {
                            // Only mode 1 has the downloading and loading-animation states; any
                            // other mode always offers Apply and leaves the animation as it is.
                            if (effect.effectMode == 1) {
                                // While downloading, the button is disabled and its text cleared
                                // so the animation shows in its place.
                                if (effect.isDownloading) {
                                    effectUnlocked = true
                                    binding.downloadButton.isEnabled = false
                                    binding.downloadButton.text = ""
                                    binding.effectLoadingAnimationView.visibility = View.VISIBLE
                                    binding.effectLoadingAnimationView.playAnimation()
                                } else if (effect.isPagEffect) {
                                    effectUnlocked = true
                                    binding.downloadButton.isEnabled = true
                                    binding.downloadButton.text = getString(R.string.fenvaro_download)
                                    binding.effectLoadingAnimationView.visibility = View.GONE
                                    binding.effectLoadingAnimationView.cancelAnimation()
                                } else {
                                    // A mode 1 effect that is neither downloading nor a PAG effect
                                    // shows Apply and takes the permission and gallery path on
                                    // click.
                                    effectUnlocked = false
                                    binding.downloadButton.isEnabled = true
                                    binding.downloadButton.text = getString(R.string.fenvaro_apply)
                                    binding.effectLoadingAnimationView.visibility = View.GONE
                                    binding.effectLoadingAnimationView.cancelAnimation()
                                }
                            } else {
                                effectUnlocked = false
                                binding.downloadButton.isEnabled = true
                                binding.downloadButton.text = getString(R.string.fenvaro_apply)
                            }
                            // The badge shows only for VIP effects; its click handler opens the
                            // purchase screen.
                            binding.effectProLabelTextView.visibility = if (effect.isForVip) View.VISIBLE else View.GONE
                            // The cover is loaded only when getCoverUrl is non-null; the
                            // placeholder is used both while loading and on error.
                            effect.getCoverUrl()?.let { cover ->
                                Glide.with(this@ShopEffectDetailsActivity).load(cover).placeholder(R.drawable.theme_placeholder).error(R.drawable.theme_placeholder).into(binding.categoryDetailsImageView)
                            }
                        }
                    }
                }
                launch {
                    // A Purchased state removes the banner only if isProductPurchased holds and
                    // otherwise changes nothing; every other state shows the banner.
                    iabViewModel.subsState.collect { state ->
                        if (state is PurchaseState.Purchased) {
                            state.purchases.isProductPurchased(this@ShopEffectDetailsActivity).let {
                                if (it) {
                                    AdsHelper.getInstance(application).destroyBannerAd(binding.layoutAds)
                                    binding.layoutAds.removeAllViews()
                                }
                            }
                        } else {
                            AdsHelper.getInstance(application).showBannerAd(this@ShopEffectDetailsActivity, binding.layoutAds)
                        }
                    }
                }
            }
        }
    }
}
