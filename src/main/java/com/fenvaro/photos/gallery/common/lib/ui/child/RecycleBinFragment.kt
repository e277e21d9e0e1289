/*
 * Shows the recycle bin as a child album screen whose selection bar offers permanent delete and
 * restore. When StorageConfig is enabled, both actions go through a system request made by
 * deleteMedia or restoreMediaFiles, and onActivityResult finishes the work on success. Otherwise a
 * confirmation dialog calls the view model directly while a progress indicator shows. Before each
 * action, selectedItems is filled with a copy of mSelectedItems, so later steps act on what was
 * selected when the action began. The hint text follows the storage mode, and its visibility
 * follows whether the list is empty.
 */
package com.fenvaro.photos.gallery.common.lib.ui.child

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.fenvaro.photos.gallery.data.GalleryStrings
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.StringRes as SimpleStrings
import com.fenvaro.photos.gallery.simple.ext.deleteMedia
import com.fenvaro.photos.gallery.simple.ext.restoreMediaFiles
import com.fenvaro.photos.gallery.simple.ui.MediaDialogs
import utils.StorageConfig
import dialogs.RecycleBinDialogs
import app.gallery.listener.SelectBarListener
import app.ids2.LayoutRes
import app.ids2.ResourceIds
import app.ids2.StringRes

class RecycleBinFragment : ChildAlbumFragment() {

    /**
     * Tells the user how many days items stay before permanent deletion. It is lateinit and
     * assigned in onContentViewCreated, so updateSelectState must not run before that.
     */
    private lateinit var permanentlyDeleteHint: AppCompatTextView

    override val listener = object : SelectBarListener {
        override fun onDelete() {
            if (StorageConfig.isEnabled()) {
                // Snapshot the selection into selectedItems before the system request; the
                // request code 2 branch of onActivityResult deletes this copy, not the live
                // selection.
                selectedItems.clear()
                selectedItems.addAll(mSelectedItems)
                // Result comes back in onActivityResult with request code 2
                this@RecycleBinFragment.deleteMedia(selectedItems, 2)
            } else {
                // With no context (a detached fragment), no dialog is shown and nothing is
                // deleted.
                context?.let {
                    MediaDialogs.showDeleteDialog(it, false) {
                        selectedItems.clear()
                        selectedItems.addAll(mSelectedItems)
                        mProgressDialog.showProgress(SimpleStrings.deleting)
                        // The view model gets its own ArrayList copy, so a later clear of
                        // selectedItems does not change the list being deleted.
                        viewModel.deleteMediaPermanently(ArrayList(selectedItems))
                    }
                }
            }
        }

        override fun onRecover() {
            if (StorageConfig.isEnabled()) {
                selectedItems.clear()
                selectedItems.addAll(mSelectedItems)
                // Result comes back in onActivityResult with request code 7
                this@RecycleBinFragment.restoreMediaFiles(selectedItems, 7)
            } else {
                // Mirrors the delete path, but the confirmed action restores the selection through
                // restoreFromRecyclerBin instead of deleting it.
                context?.let { context ->
                    RecycleBinDialogs.showEmptyBinDialog(context) {
                        selectedItems.clear()
                        selectedItems.addAll(mSelectedItems)
                        mProgressDialog.showProgress(StringRes.recycle_bin_empty_progress)
                        viewModel.restoreFromRecyclerBin(ArrayList(selectedItems))
                    }
                }
            }
        }
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        permanentlyDeleteHint = view.findViewById(ResourceIds.cgallery_recycleBin_hint)
        // With StorageConfig enabled the hint is formatted with "30", otherwise with "15". The day
        // count is passed as a string format argument.
        val days = if (StorageConfig.isEnabled()) "30" else "15"
        permanentlyDeleteHint.text = getString(StringRes.recycle_bin_delete_hint, days)
        mSelectBottomControlBar.recycler = true
        titleView.setText(GalleryStrings.recycle_bin)
    }

    override fun updateSelectState(list: List<*>) {
        super.updateSelectState(list)
        // The hint is shown only while the list has entries; an empty list sets it to GONE so it
        // takes no layout space.
        if (list.isNotEmpty()) {
            permanentlyDeleteHint.visibility = View.VISIBLE
        } else permanentlyDeleteHint.visibility = View.GONE
    }

    override fun getLayoutRes(): Int {
        return LayoutRes.fragment_recycle_bin
    }

    override fun refreshContent() {
        // Loads page 1 of the recycle bin with the current item size and column count. The last
        // argument is true only when the default mode is 1.
        viewModel.getRecyclerBinList(1, mItemSize, mColumnCount, getDefaultMode() == 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result does nothing, so selectedItems and the on-screen selection
        // stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2 -> {
                    // StorageConfig is checked again here, so if it was turned off between the
                    // request and the result, the result is ignored.
                    if (StorageConfig.isEnabled()) {
                        viewModel.deleteMedia(ArrayList(selectedItems))
                        clearSelectionDeferred()
                    }
                }
                7 -> {
                    if (StorageConfig.isEnabled()) {
                        // The items are marked restored before they are re-added to the index.
                        // Each call gets its own copy of the same snapshot.
                        viewModel.markMediaRestored(ArrayList(selectedItems))
                        viewModel.restoreMediaToIndex(ArrayList(selectedItems))
                        clearSelectionDeferred()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The bundle may be null, in which case the fragment has no arguments.
         */
        fun newInstance(bundle: Bundle?) = RecycleBinFragment().apply {
            arguments = bundle
        }
    }
}
