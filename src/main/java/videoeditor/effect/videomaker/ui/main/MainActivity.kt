/*
 * Runs the home screen: it applies the downloaded theme, shows the draft count and a drafts dialog
 * from MainViewModel, lists the popular shop categories, and opens the gallery for new projects,
 * collages and single-photo edits. Two result launchers turn gallery picks into editor starts.
 * photoEditorType carries the mode chosen before the gallery opens into the photo launcher's
 * callback, so each entry sets it before launching. The banner ad follows the billing view model's
 * subscription state while the screen is resumed, and is destroyed with the activity.
 */
package videoeditor.effect.videomaker.ui.main

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.PurchaseState
import app.billing.util.isProductPurchased
import app.binding2.DraftItemBinding
import app.binding2.DraftsDialogBinding
import app.binding2.MainBinding
import com.fenvaro.video.editor.ui.VideoEditorLauncher
import com.fenvaro.iab.ui.VIPActivity
import com.fenvaro.iab.viewmodel.InAppBillingViewModel
import com.fenvaro.lib.photos.editor.PhotoEditorConfig
import com.fenvaro.lib.photos.stickershop.activity.StickerShowActivity
import com.fenvaro.photos.gallery.simple.SimpleGallery
import gallery.home.GalleryHomeLauncher
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.video.editor.ui.widget.ResultLauncher
import kotlinx.coroutines.launch
import org.libpag.PAGFile
import org.libpag.PAGView
import videoeditor.effect.videomaker.extensions.createGallerySelectIntent
import videoeditor.effect.videomaker.extensions.launchGalleryForResult
import videoeditor.effect.videomaker.extensions.launchGallerySelect
import videoeditor.effect.videomaker.extensions.showDeleteDraftDialog
import videoeditor.effect.videomaker.extensions.showFullScreenDialog
import videoeditor.effect.videomaker.initializer.HomeThemeInitializer
import videoeditor.effect.videomaker.ui.HiltActivityBase
import videoeditor.effect.videomaker.ui.draft.DraftsActivity
import videoeditor.effect.videomaker.ui.draft.showDraft
import videoeditor.effect.videomaker.ui.settings.SettingsActivity
import videoeditor.effect.videomaker.ui.shop.ShopActivity
import videoeditor.effect.videomaker.ui.shop.ShopEffectDetailsActivity
import videoeditor.effect.videomaker.viewmodel.MainViewModel
import videoeditor.effect.videomaker.vo.PopularCategory
import videoeditor.effect.videomaker.R

/**
 * The home screen (activity_main through MainBinding).
 */
class MainActivity : HiltActivityBase() {

    private lateinit var binding: MainBinding
    private lateinit var viewModel: MainViewModel
    private val iabViewModel: InAppBillingViewModel by viewModels()

    /** New project: the picked media open in the video editor. */
    private val projectLauncher = ResultLauncher(this) { result -> result.data?.let { launchGallerySelect(it) } }

    /** The photo editor's mode picked in the collage chooser (null: collage or single photo). */
    private var photoEditorType: String? = null
    /**
     * photoEditorType is read when the result arrives, not when the launcher is built, so the mode
     * is whatever the last button set; it is null after the photo edit button or a chooser button
     * with no mode.
     */
    private val photoLauncher = ResultLauncher(this) { result ->
        result.data?.let { data ->
            PhotoEditorConfig.ConfigBuilder(this).apply {
                setImageUris(SimpleGallery.getSelectedUris(data))
                setEditorType(photoEditorType)
                // A single photo gets the beauty toggle.
                setGoBeauty(true)
            }.createEditorLauncher().startEditor()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so members are ready before any restored state is
        // handled.
        activityComponent.injectMainActivity(this)
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        // Applied before the rest of the screen is bound, and only if a downloaded theme has been
        // saved.
        showTheme()
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        viewModel.loadDrafts()
        lifecycleScope.launch {
            // The count follows every drafts emission; with three drafts, home_drafts is filled
            // with 3.
            viewModel.drafts.collect { drafts ->
                binding.draftSizeTextView.text = getString(R.string.home_drafts, drafts.size)
            }
        }
        binding.draftSizeTextView.setOnClickListener { showDraftsDialog() }
        showPopularCategories()
        // Both new-project entries open the same gallery pick, whose result starts a project
        // through launchGallerySelect.
        binding.newProjectLayout.setOnClickListener { launchGalleryForResult(projectLauncher) }
        binding.startCreateButton.setOnClickListener { launchGalleryForResult(projectLauncher) }
        binding.collageImageView.setOnClickListener { showFullScreenDialog(::openPhotoEditor) }
        binding.galleryImageView.setOnClickListener { GalleryHomeLauncher.startHome(this) }
        // Reset, so a collage mode chosen earlier does not carry over into a single-photo edit,
        // which allows one pick at most.
        binding.photoEditImageView.setOnClickListener {
            photoEditorType = null
            launchGalleryForResult(photoLauncher, createGallerySelectIntent(mediaType = 2, maxSelectCount = 1))
        }
        observeSubscriptions()
    }

    /**
     * The drafts dialog: the drafts in a row (a tap opens one in the editor, its icon deletes it
     * after the delete dialog) and More drafts, the drafts screen.
     */
    private fun showDraftsDialog() {
        val dialogBinding = DraftsDialogBinding.inflate(layoutInflater, null, false)
        val dialog = Dialog(this, R.style.AppTheme_Dialog_FullScreen).apply {
            setContentView(dialogBinding.root)
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        dialogBinding.containerLayout.setOnClickListener { dialog.dismiss() }
        dialogBinding.moreDraftsButton.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this, DraftsActivity::class.java))
        }
        // The list is a snapshot taken when the dialog opens; later emissions, including a delete
        // made from this dialog, do not update its row, so a delete also dismisses the dialog.
        val drafts = viewModel.drafts.value
        dialogBinding.draftsRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        dialogBinding.draftsRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = drafts.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = DraftItemBinding.inflate(layoutInflater, parent, false)
                // The item binding rides on the view's tag, so onBindViewHolder can fetch it
                // without a holder class of its own.
                return object : RecyclerView.ViewHolder(item.root) {}.also { it.itemView.tag = item }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val draft = drafts[position]
                val item = holder.itemView.tag as DraftItemBinding
                item.showDraft(draft)
                // The dialog has no selection, so the check box stays hidden.
                item.draftCheckBox.visibility = View.GONE
                item.draftDeleteImageView.setOnClickListener {
                    showDeleteDraftDialog {
                        viewModel.deleteDrafts(listOf(draft))
                        dialog.dismiss()
                    }
                }
                item.root.setOnClickListener {
                    dialog.dismiss()
                    VideoEditorLauncher.startEditor(this@MainActivity, draft)
                }
            }
        }
        dialog.show()
    }

    /** The popular row: one item of each shop category, which a tap opens. */
    private fun showPopularCategories() {
        val adapter = PopularCategoryAdapter(::openCategory)
        binding.categoryRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.categoryRecyclerView.adapter = adapter
        // Loading is started after the adapter is attached, and each list that popularCategories
        // emits replaces the row's items.
        viewModel.loadPopularCategories()
        binding.moreCategoryTextView.setOnClickListener { startActivity(Intent(this, ShopActivity::class.java)) }
        lifecycleScope.launch {
            viewModel.popularCategories.collect { adapter.setItems(it) }
        }
    }

    private fun openCategory(category: PopularCategory) {
        // categoryType 1 opens the effect details by id and 2 opens the sticker group by name; any
        // other value opens the shop and passes that value as category_index, so type 4 starts
        // ShopActivity with category_index 4.
        when (category.categoryType) {
            1 -> ShopEffectDetailsActivity.launch(this, category.id)
            2 -> startActivity(Intent(this, StickerShowActivity::class.java).putExtra("key-group-name", category.groupName))
            else -> startActivity(Intent(this, ShopActivity::class.java).putExtra("category_index", category.categoryType))
        }
    }

    /** A collage chooser button: the photos of the picked mode. */
    private fun openPhotoEditor(buttonId: Int) {
        // Any other button id leaves the mode null.
        photoEditorType = when (buttonId) {
            R.id.poster_button -> "poster"
            R.id.free_button -> "free"
            R.id.film_strip_button -> "splicing"
            else -> null
        }
        // Layouts ship for up to nine pictures, the gallery's own default maximum.
        launchGalleryForResult(photoLauncher, createGallerySelectIntent(mediaType = 2, maxSelectCount = 9))
    }

    /** The downloaded home theme's background animation, when there is one. */
    private fun showTheme() {
        // Without a saved theme the screen keeps its own layout and colours.
        val theme = HomeThemeInitializer.loadTheme(this) ?: return
        playPag(binding.backgroundPagView, theme.backgroundPag)
        // the content animation plays in the new project card, behind its text
        playPag(PAGView(this).also { binding.newProjectLayout.addView(it, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)) }, theme.contentPag)
        // The top-to-bottom gradient needs both ends; if either colour is empty, the layout keeps
        // its own background.
        if (theme.backgroundStartColor.isNotEmpty() && theme.backgroundEndColor.isNotEmpty()) {
            binding.mainLayout.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(Color.parseColor(theme.backgroundStartColor), Color.parseColor(theme.backgroundEndColor)))
        }
        // the create image behind Start create, whose own background would cover it
        themeImage(theme.createBackground)?.let {
            binding.startCreateLayout.background = BitmapDrawable(resources, it)
            binding.startCreateButton.background = null
        }
        // one decode of the tools image, a drawable of it for each tool in place of the placeholder icon
        themeImage(theme.toolsIconBackground)?.let { image ->
            for (tool in listOf(binding.collageImageView, binding.photoEditImageView, binding.galleryImageView)) {
                tool.background = BitmapDrawable(resources, image)
                tool.setImageDrawable(null)
            }
        }
        // The status and navigation bar icons follow the theme's light flags, so they stay
        // readable on its background.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = theme.isLightStatusBar
            isAppearanceLightNavigationBars = theme.isLightNavigationBar
        }
    }

    private fun playPag(view: PAGView, name: String) {
        val file = HomeThemeInitializer.themeFile(this, name)
        // An empty name or a file not downloaded yet leaves the view untouched.
        if (name.isEmpty() || !file.exists()) return
        view.composition = PAGFile.Load(file.path)
        // In PAGView a repeat count of 0 means the animation loops without end.
        view.setRepeatCount(0)
        view.play()
    }

    /** A downloaded image of the theme, or null. */
    private fun themeImage(name: String): Bitmap? = HomeThemeInitializer.themeFile(this, name)
        .takeIf { name.isNotEmpty() && it.exists() }?.let { BitmapFactory.decodeFile(it.path) }

    /** The banner shows unless one of the app's own products is purchased. */
    private fun observeSubscriptions() {
        // Subscriptions are loaded once; the collect below restarts each time the screen is
        // resumed and stops when it leaves the resumed state.
        iabViewModel.loadSubscriptions()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                iabViewModel.subsState.collect { purchaseState ->
                    if (purchaseState is PurchaseState.Purchased && purchaseState.purchases.isProductPurchased(this@MainActivity)) {
                        AdsHelper.getInstance(application).destroyBannerAd(binding.adLayout)
                        // removeAllViews clears whatever the destroyed banner left in the layout.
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
        // The banner is destroyed here as well, so it does not outlive the activity, whatever
        // state was applied last.
        AdsHelper.getInstance(application).destroyBannerAd(binding.adLayout)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The VIP and settings items open their screens and count as handled; any other item goes
        // to the default handling.
        when (item.itemId) {
            R.id.action_vip -> startActivity(Intent(this, VIPActivity::class.java))
            R.id.action_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
