/*
 * Shows one cutout image with a toolbar title and subtitle and a bottom control bar whose
 * callbacks delete, open or share the item, or open a popup menu for share, save, details, rename
 * and print. Actions go to DetailViewModel directly, or under scoped storage first ask for access
 * with request code 2 (delete) or 3 (rename) and finish in onActivityResult. A pending rename's
 * name and path wait in fields between the request and its result. fileSourceType picks the popup
 * menu and the delete route. View-model results come back through mListener, which patches the
 * current item, and cutoutListener, which posts toasts.
 */
package com.fenvaro.photos.gallery.simple.ui.detail.cutout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import com.fenvaro.photos.gallery.data.LoadCallback
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.LayoutRes
import com.fenvaro.photos.gallery.simple.MiscIds
import com.fenvaro.photos.gallery.simple.StringRes
import com.fenvaro.photos.gallery.simple.ViewIds
import com.fenvaro.photos.gallery.simple.ext.createThemedContext
import com.fenvaro.photos.gallery.simple.ext.deleteMedia
import com.fenvaro.photos.gallery.simple.ext.openMediaItem
import com.fenvaro.photos.gallery.simple.ext.printMedia
import com.fenvaro.photos.gallery.simple.ext.requestWriteAccess
import com.fenvaro.photos.gallery.simple.ext.shareMediaItem
import com.fenvaro.photos.gallery.simple.ext.shareUri
import com.fenvaro.photos.gallery.simple.ui.MediaDialogs
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailFragment
import com.fenvaro.photos.gallery.simple.viewmodel.DetailViewModel
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar
import com.fenvaro.photos.gallery.data.LoadState
import dialog.MediaItemDialogFragment
import gift.GiftUtils
import app.gallery.listener.ViewLifecycleListener
import app.listener.MediaItemListener
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import util.MediaTypes
import utils.StorageConfig

/**
 * Media detail page for cutout images.
 */
class CutoutDetailFragment : BaseDetailFragment() {

    private val viewModel: DetailViewModel by activityViewModels()
    /**
     * Bound to the main looper so the LoadCallback toasts run on the UI thread whichever thread
     * reports progress.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A value of 0 selects the default-source menu and, under scoped storage, deletion through
     * deleteMedia; any other value uses the other menu and a direct view-model update.
     */
    private var fileSourceType: Int = 0
    /**
     * Written only by renameItem before requestWriteAccess with code 3, and read when that request
     * returns RESULT_OK; being lateinit, they hold nothing until a rename has been started.
     */
    private lateinit var newItemName: String
    private lateinit var newItemPath: String

    private lateinit var containerToolbar: Toolbar
    private lateinit var txtTitle: TextView
    private lateinit var txtSubTitle: TextView
    private lateinit var bottomControlBar: DetailBottomControlBar

    override fun isTransitionEnabled(): Boolean = true

    override fun isDismissAnimated(): Boolean = true

    override fun getOverlayView(): ViewGroup = bottomControlBar

    override fun getLayoutId(): Int = LayoutRes.detailCutout

    override fun getContentView(): ViewGroup = containerToolbar

    /**
     * Restores the bars that onDismissStartHook hid, but only outside full screen, where they were
     * visible before the drag.
     */
    override fun onAfterDragCancel() {
        if (!isFullScreen) {
            containerToolbar.visibility = View.VISIBLE
            bottomControlBar.visibility = View.VISIBLE
        }
    }

    override fun bindItemInfo(item: MediaItem?) {
        if (item != null) {
            // Posting defers the text update to the view's message queue; a null title falls back
            // to a title formatted from dateTaken.
            txtTitle.post {
                txtTitle.text = item.title ?: MediaTypes.formatTitle(item.dateTaken)
                txtSubTitle.text = MediaTypes.formatSubtitle(item.dateTaken)
            }
        }
    }

    override fun onDismissStartHook() {
        super.onDismissStartHook()
        if (!isFullScreen) {
            containerToolbar.visibility = View.GONE
            bottomControlBar.visibility = View.GONE
        }
    }

    override fun setupViews(view: View) {
        containerToolbar = view.findViewById(ViewIds.toolbar)
        containerToolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // The gift switch is set up only when gifts are enabled and the screen is not large; its
        // view is bound to the view lifecycle, and the item's visibility comes from
        // shouldShowGift.
        if (GiftUtils.isGiftEnabled() && !LoadState.isLargeScreen()) {
            activity?.let { ac ->
                val giftMenuItem = containerToolbar.menu.findItem(ViewIds.giftSwitch)
                (giftMenuItem.actionView as GiftSwitchView).run {
                    bindLifecycle(viewLifecycleOwner.lifecycle)
                    GiftUtils.bindGiftMenuItem(ac, giftMenuItem, this)
                }
                giftMenuItem.isVisible = GiftUtils.shouldShowGift()
            }
        }
        txtTitle = view.findViewById(ViewIds.tvTitle)
        txtSubTitle = view.findViewById(ViewIds.tvSubtitle)
        bottomControlBar = view.findViewById(ViewIds.bottomBar)
        // Hands the bar the callback object that maps its events to delete, menu, open and share.
        bottomControlBar.mCallback = mBottomBarCallback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results count: code 2 follows a delete request and refreshes the view
        // model under scoped storage, while code 3 finishes a rename with the name and path saved
        // by renameItem.
        if (resultCode == Activity.RESULT_OK) {
            val item = getCurrentMediaItem() ?: return
            when (requestCode) {
                2 -> {
                    if (StorageConfig.isScopedStorage) viewModel.updateMediaItems(listOf(item))
                }
                3 -> viewModel.renameMediaItem(item, newItemName, newItemPath, mListener)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { fileSourceType = it.getInt("key-file-source-type") }
    }

    /**
     * Maps bar events: onStart asks to confirm deletion, onViewAttached shows the popup menu
     * anchored to that view, onResume opens the item and onStop shares its content URI; onCancel
     * does nothing.
     */
    private val mBottomBarCallback = object : ViewLifecycleListener {
        override fun onCancel() {}

        override fun onStart() {
            context?.run {
                MediaDialogs.showDeleteDialog(this@run, false) { deleteCurrentItem() }
            }
        }

        override fun onViewAttached(view: View) {
            activity?.run {
                PopupMenu(createThemedContext(this@run), view).apply {
                    // For example, fileSourceType 0 inflates menuDefaultSource, while 1 inflates
                    // menuOtherSource.
                    if (fileSourceType == 0) inflate(MiscIds.menuDefaultSource)
                    else inflate(MiscIds.menuOtherSource)
                    setOnMenuItemClickListener(menuItemListener)
                    show()
                }
            }
        }

        override fun onResume() {
            getCurrentMediaItem()?.run {
                // getInt gives 0 when the key is missing from existing arguments, so -1 is passed
                // only when the fragment has no arguments.
                openMediaItem(this, arguments?.getInt("key-editor_code") ?: -1)
            }
        }

        override fun onStop() {
            context?.let { ctx ->
                getCurrentMediaItem()?.run {
                    shareUri(getContentUri(ctx), mimeType)
                }
            }
        }

    }

    private val menuItemListener = PopupMenu.OnMenuItemClickListener { item ->
        getCurrentMediaItem()?.run {
            when (item?.itemId) {
                ViewIds.menuShare -> shareMediaItem(this)
                // The save path comes from arguments and is null when there are none; progress is
                // reported through cutoutListener.
                ViewIds.menuSave -> viewModel.saveMediaItem(this, arguments?.getString("key-save-path"), cutoutListener)
                ViewIds.menuDetails -> MediaItemDialogFragment.newInstance(this@run).show(childFragmentManager, MediaItemDialogFragment::class.simpleName)
                ViewIds.menuRename -> {
                    context?.let { ctx ->
                        MediaDialogs.showRenameDialog(ctx, this) { newName, newPath ->
                            renameItem(this, newName, newPath)
                        }
                    }
                }
                ViewIds.menuPrint -> activity?.let { printMedia(it, this) }
            }
        }
        // Returning false reports the click as not consumed, whatever action ran.
        false
    }

    private fun deleteCurrentItem() {
        getCurrentMediaItem()?.run {
            listOf(this).apply {
                // With scoped storage and source type 0, deletion goes through deleteMedia with
                // request code 2 and is finished in onActivityResult; otherwise the view model is
                // updated at once.
                if (StorageConfig.isScopedStorage && fileSourceType == 0) deleteMedia(this, 2)
                else viewModel.updateMediaItems(this)
            }
        }
    }

    private fun renameItem(mediaItem: MediaItem, newName: String, newPath: String) {
        listOf(mediaItem).apply {
            // Without scoped storage the rename happens now; otherwise the new name and path are
            // stored first, because the write-access result for code 3 arrives later in
            // onActivityResult.
            if (!StorageConfig.isScopedStorage) viewModel.renameMediaItem(mediaItem, newName, newPath, mListener)
            else {
                newItemName = newName
                newItemPath = newPath
                requestWriteAccess(this, 3)
            }
        }
    }

    private val mListener = object : MediaItemListener {
        override fun onItemChanged(newItem: MediaItem) {
            getCurrentMediaItem()?.run {
                // Matching on mediaId means a change reported for another item leaves the shown
                // item untouched.
                if (newItem.mediaId == mediaId) {
                    this.path = newItem.path
                    this.fileName = newItem.fileName
                }
            }
        }
    }

    private val cutoutListener = object : LoadCallback {
        override fun onLoadStart() {
            mainHandler.post {
                context?.let { Toast.makeText(it, StringRes.loadStartMessage, Toast.LENGTH_SHORT).show() }
            }
        }

        override fun onLoadEnd() {
            mainHandler.post {
                context?.let { Toast.makeText(it, StringRes.loadEndMessage, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    companion object {

        /**
         * Create a [CutoutDetailFragment] instance and prepare required data.
         */
        fun newInstance(bundle: Bundle?, fileSourceType: Int = 0): CutoutDetailFragment {
            // The bundle, possibly null, becomes the arguments, and the given source type is set
            // on the new fragment.
            return CutoutDetailFragment().apply {
                arguments = bundle
                this.fileSourceType = fileSourceType
            }
        }

    }
}
