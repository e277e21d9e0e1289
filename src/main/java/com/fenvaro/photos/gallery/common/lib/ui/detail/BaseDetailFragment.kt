/*
 * Builds the gallery's detail screen on top of the shared pager fragment. setupViews finds the
 * toolbar and the bottom bar, and bindItemInfo refreshes the date subtitle and the favourite state
 * for each item shown. The bottom bar reports its buttons through one ViewLifecycleListener, whose
 * methods serve as delete, open, share, favourite and more-menu events. Deletion takes one of
 * three paths depending on scoped storage and the bin choice. Each path, when it succeeds, ends
 * with the detail list published without the item. The view models are shared with the activity,
 * and the optional slideshow controller is stopped when it is replaced or the view is destroyed.
 */
package com.fenvaro.photos.gallery.common.lib.ui.detail

import android.app.Activity
import android.content.Intent
import android.text.format.DateUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import app.listener.MediaItemListener
import app.gallery.listener.ViewLifecycleListener
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryMediaViewModel
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.common.lib.widget.GalleryDetailBottomControlBar
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.ext.deleteMedia
import com.fenvaro.photos.gallery.simple.ext.openMediaItem
import com.fenvaro.photos.gallery.simple.ext.printMedia
import com.fenvaro.photos.gallery.simple.ext.shareUri
import com.fenvaro.photos.gallery.simple.ext.trashMediaFiles
import com.fenvaro.photos.gallery.simple.ui.MediaDialogs
import com.fenvaro.photos.gallery.simple.viewmodel.DetailViewModel
import res.Ids
import res.Layouts
import slideshow.AutoPlayController
import slideshow.AutoPlayListener
import utils.StorageConfig

/**
 * The gallery's detail screen: the pager of [com.fenvaro.photos.gallery.simple.ui.detail
 * .BaseDetailFragment] under a toolbar (title, date) and the bottom bar (share, edit, favourite,
 * delete, more: slideshow, rename, print). Subclasses choose the layout and turn entries off.
 */
abstract class BaseDetailFragment :
    com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var bottomBar: GalleryDetailBottomControlBar
    private var autoPlayController: AutoPlayController? = null
    /**
     * These are scoped to the activity, so other fragments of the same activity get the same
     * instances.
     */
    private val viewModel by activityViewModels<DetailViewModel>()
    private val mediaViewModel by activityViewModels<GalleryMediaViewModel>()
    private val galleryViewModel by activityViewModels<GalleryViewModel>()

    val viewPager get() = mViewPager
    val pages: List<MediaItem> get() = items

    /** The slideshow hides the chrome while it runs. */
    val autoPlayListener = object : AutoPlayListener {
        override fun onStart() = applyFullScreen(true)
        override fun onStop() = applyFullScreen(false)
    }

    /** The layout of a page for the item: Layouts.image or Layouts.video. */
    abstract fun getMediaType(mediaItem: MediaItem): Int

    @StringRes
    abstract fun getTitleRes(): Int

    /**
     * Every entry is on by default; subclasses override these to hide edit, slideshow or share.
     */
    open fun isEditEnabled(): Boolean = true
    open fun isSlideShowEnabled(): Boolean = true
    open fun isShareEnabled(): Boolean = true
    open fun getLayoutType(): Int = Layouts.media

    /** A subclass's own menu entries; true when handled. */
    open fun handleMenuItem(menuItem: MenuItem): Boolean = false

    /** The bar's favourite button was toggled on the item on screen: it is stored. */
    private fun onFavoriteChanged(item: MediaItem, favorite: Boolean) {
        // The repository writes only items whose flag differs, so it gets the item as it was.
        mediaViewModel.updateFavorite(listOf(item.copy()), favorite)
        // The flag is set only after the call, so the copy passed on still holds the old value.
        item.isFavorite = favorite
    }

    fun setAutoPlayController(controller: AutoPlayController) {
        // Stopping the old controller first keeps two slideshows from running at once.
        autoPlayController?.stop()
        autoPlayController = controller
    }

    /** Runs the controller that a subclass set (after its settings dialog). */
    open fun startSlideShow() {
        autoPlayController?.start()
    }

    fun currentItem(): MediaItem? = getCurrentMediaItem()

    /**
     * Public entry for a host that receives the activity result itself and forwards it here.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        onActivityResult(requestCode, resultCode, data)

    override fun getLayoutId(): Int = getLayoutType()

    override fun isDismissAnimated(): Boolean = false

    override fun getContentView(): ViewGroup = toolbar

    override fun getOverlayView(): ViewGroup = bottomBar

    override fun setupViews(view: View) {
        toolbar = view.findViewById(Ids.detailToolbar)
        toolbar.setTitle(getTitleRes())
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        bottomBar = view.findViewById(Ids.detailBottomBar)
        bottomBar.mCallback = bottomBarCallback
        if (!isEditEnabled()) bottomBar.hideEditLayout()
        // Share is set to GONE, so it takes no space in the bar.
        if (!isShareEnabled()) view.findViewById<View>(Ids.bottomControlShare).visibility = View.GONE
    }

    override fun bindItemInfo(item: MediaItem?) {
        if (item == null) return
        // Shows both the date and the time of dateTaken, which DateUtils reads as milliseconds.
        toolbar.subtitle = DateUtils.formatDateTime(
            toolbar.context, item.dateTaken, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        )
        // Refreshed for each page, so the favourite button matches the item now on screen.
        bottomBar.mFavorited = item.isFavorite
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 2: the system's delete or trash confirmation for the item on screen.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The item is removed only once the user has confirmed; a cancelled system dialog
            // keeps it.
            getCurrentMediaItem()?.let { removeItem(it) }
        }
    }

    override fun onDestroyView() {
        autoPlayController?.stop()
        super.onDestroyView()
    }

    /**
     * The identity comparison drops only this instance, even if another page holds an equal item.
     */
    private fun removeItem(item: MediaItem) {
        viewModel.deleteMediaItems(mutableListOf(item))
        GalleryState.getDetailItems().value = items.filter { it !== item }
    }

    /** As the grid's select mode: to the recycle bin unless the dialog's choice says for good. */
    private fun deleteCurrentItem(toBin: Boolean) {
        val item = getCurrentMediaItem() ?: return
        // Under scoped storage the system asks the user first, and the outcome returns as request
        // 2; the other paths act at once. Moving to the bin publishes the shortened list without
        // calling deleteMediaItems. Permanent deletion removes the row through the content
        // resolver and then calls removeItem.
        if (StorageConfig.isScopedStorage) {
            if (toBin) trashMediaFiles(listOf(item), 2) else deleteMedia(listOf(item), 2)
        } else if (toBin) {
            galleryViewModel.moveMediaToTrash(listOf(item))
            GalleryState.getDetailItems().value = items.filter { it !== item }
        } else {
            item.getContentUri(context)?.let { requireContext().contentResolver.delete(it, null, null) }
            removeItem(item)
        }
    }

    private fun showMoreMenu(anchor: View) {
        val menu = PopupMenu(anchor.context, anchor)
        menu.inflate(Ids.detailMoreMenu)
        menu.menu.findItem(Ids.menuSlideShow)?.isVisible = isSlideShowEnabled()
        // Viewers opened on a Uri from outside (camera, file manager) offer the way to the gallery.
        menu.menu.findItem(Ids.goHome)?.isVisible = activity?.intent?.data != null
        menu.setOnMenuItemClickListener { menuItem ->
            if (handleMenuItem(menuItem)) return@setOnMenuItemClickListener true
            // With no current item, no built-in entry runs and the click is reported as unhandled.
            val item = getCurrentMediaItem() ?: return@setOnMenuItemClickListener false
            when (menuItem.itemId) {
                Ids.menuSlideShow -> startSlideShow()
                Ids.menuPrint -> activity?.let { printMedia(it, item) }
                Ids.menuRename -> MediaDialogs.showRenameDialog(anchor.context, item) { name, path ->
                    viewModel.renameMediaItem(item, name, path, object : MediaItemListener {
                        override fun onItemChanged(newItem: MediaItem) {
                            // The rename result is copied into the item shown, so the page keeps
                            // pointing at the renamed file.
                            item.path = newItem.path
                            item.fileName = newItem.fileName
                        }
                    })
                }
                else -> return@setOnMenuItemClickListener false
            }
            true
        }
        menu.show()
    }

    /**
     * Each listener method stands for one bottom-bar button: onStart deletes, onResume opens the
     * item, onStop shares, onViewAttached shows the more menu anchored on the tapped view,
     * onDragEnabled toggles favourite, and onCancel does nothing.
     */
    private val bottomBarCallback = object : ViewLifecycleListener {
        override fun onCancel() {}

        override fun onStart() {
            // This argument decides whether the dialog offers the bin check; a missing argument
            // counts as false.
            val binCheck = arguments?.getBoolean("key-show-recycler_check") == true
            context?.let { MediaDialogs.showDeleteDialog(it, binCheck, ::deleteCurrentItem) }
        }

        override fun onResume() {
            getCurrentMediaItem()?.let { openMediaItem(it) }
        }

        override fun onStop() {
            val item = getCurrentMediaItem() ?: return
            shareUri(item.getContentUri(context), item.mimeType)
        }

        override fun onViewAttached(view: View) = showMoreMenu(view)

        override fun onDragEnabled(enabled: Boolean) {
            // The flag passed here is the new favourite state.
            getCurrentMediaItem()?.let { onFavoriteChanged(it, enabled) }
        }
    }
}
