/*
 * Shows the select grid with ThumbnailAdapter and adds rules about which items may be picked.
 * gridListener wraps mItemCallback: a tap goes through only for a selectable or already selected
 * item, and order numbers come from selectionItems, which mirrors the activity-scoped view model's
 * albumSamples. isSelectable refuses GIF images and videos shorter than minVideoDuration.
 * openDetailActivity publishes the selection, list and position through GalleryState before it
 * starts SelectDetailActivity with request code 1.
 */
package com.fenvaro.photos.gallery.simple.ui.select.fragment

import gallery.adapter.ThumbnailAdapter
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.ui.detail.SelectDetailActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.activityViewModels
import app.listener.HolderListener
import adapters.GroupAdapter
import com.fenvaro.photos.gallery.simple.viewmodel.GalleryViewModel
import gallery.selection.SelectionItem

class GridSelectFragment : BaseSelectFragment() {

    /**
     * The slot picker's slots, replaced on every albumSamples emission, and read by getSelectionIndex.
     */
    private val selectionItems = ArrayList<SelectionItem>()

    /**
     * Zero accepts every video; setMinVideoDuration changes it, and openDetailActivity passes it
     * to the detail screen.
     */
    private var minVideoDuration: Long = 0L

    /**
     * Scoped to the hosting activity, so albumSamples is the same LiveData seen by other fragments
     * of that activity.
     */
    private val viewModel by activityViewModels<GalleryViewModel>()

    /**
     * Every HolderListener method goes to mItemCallback except the three overridden below.
     */
    private val gridListener = object : HolderListener by mItemCallback {
        override fun onImageClick(view: View, position: Int) {
            // 已选中的项目始终可以点击（用于取消选择）
            if ((if (isSelectMode()) isSelectEnabled(position) else true) || isItemSelected(position)) {
                mItemCallback.onImageClick(view, position)
            }
        }

        override fun getSelectionIndex(mediaItem: MediaItem): Int {
            // 取最后一个匹配项的序号
            var index = -1
            // The loop checks every slot and returns -1 when no slot holds the item.
            for (selectionItem in selectionItems) {
                if (selectionItem.mediaItem?.mediaId == mediaItem.mediaId) {
                    index = selectionItem.index
                }
            }
            return index
        }

        override fun isSelectEnabled(position: Int): Boolean {
            return isSelectable(position)
        }
    }

    override fun initViews() {
        super.initViews()
        viewModel.albumSamples.observe(viewLifecycleOwner) {
            // The items are copied rather than kept by reference, so the list changes only on the
            // next emission.
            selectionItems.clear()
            selectionItems.addAll(it)
        }
    }

    override fun isSingleSelectMode(): Boolean {
        // Forces multi-select, so selectListener.isEditMode is false even when maxSelectCount is
        // 1.
        return false
    }

    override fun openDetailActivity(view: View, position: Int) {
        val fromFragment = this::class.simpleName
        activity?.let { context ->
            val clickItem = mAdapter.getItem(position)
            if (clickItem is MediaItem) {
                // Only in multi-select is the selection published; with maxSelectCount 1 the
                // selected items in GalleryState keep their earlier value.
                if (isSelectMode() && maxSelectCount != 1) {
                    GalleryState.getSelectedItems().value = mSelectedItems
                }
                val intent = Intent(context, SelectDetailActivity::class.java)
                updateDetailDataSource(clickItem)
                updateDetailPosition(position)
                // When arguments exist, that same bundle is reused, so the extras below are also
                // written into the fragment's arguments.
                val bundle = arguments ?: Bundle()
                bundle.putParcelable("args-items", clickItem)
                bundle.putString("args-from-fragment", fromFragment)
                bundle.putInt("args-max-select-count", maxSelectCount)
                bundle.putLong("args-min-video-duration", minVideoDuration)
                intent.putExtras(bundle)
                // The shared-element transition name is the clicked item's mediaId as text.
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    context,
                    androidx.core.util.Pair.create(
                        view,
                        clickItem.mediaId.toString()
                    )
                ).toBundle().let {
                    // Request code 1 keeps this apart from codes 22 and 23, which the base class
                    // handles.
                    startActivityForResult(
                        intent, 1, it
                    )
                }
            }
        }
    }

    fun isSelectable(position: Int): Boolean {
        val item = mAdapter.getItem(position)
        // A position with no item counts as selectable. E.g. a video of duration 2 with a minimum
        // of 3 fails, and any image/gif fails.
        return item == null || ((item !is VideoItem || item.duration >= minVideoDuration)
                && (item !is ImageItem || !TextUtils.equals(item.mimeType, "image/gif")))
    }

    fun setMinVideoDuration(minVideoDuration: Long, notifyDataSet: Boolean) {
        this.minVideoDuration = minVideoDuration
        // Without the notify, visible cells keep their old state until they are bound again.
        if (notifyDataSet) {
            mAdapter.notifyAllChanged()
        }
    }

    companion object {

        fun newInstance(
            maxSelectCount: Int,
            containVideo4K: Boolean,
            albumItem: AlbumItem?,
            mediaType: Int,
            containCameraBtn: Boolean
        ): GridSelectFragment {
            // Does not call setArguments and leaves containSample false, so no sample items are
            // loaded.
            return GridSelectFragment().apply {
                this.maxSelectCount = maxSelectCount
                this.containVideo4K = containVideo4K
                this.albumItem = albumItem
                this.mediaType = mediaType
                this.containCameraBtn = containCameraBtn
            }
        }
    }

    override fun createAdapter(): GroupAdapter {
        return ThumbnailAdapter(layoutInflater, mListListener, gridListener, selectListener)
    }

    override fun shouldLoadSampleItems(): Boolean {
        return false
    }
}
