package com.fenvaro.photos.gallery.simple.ui.select.fragment

import gallery.adapter.ThumbnailAdapter
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.l_2
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.ui.detail.SelectDetailActivity
import g0.d_2
import app.listener.HolderListener
import recycler.GroupAdapter
import selection.SelectionItem

class GridSelectFragment : BaseSelectFragment() {

    /**
     * Replaced on every selectionData emission, and read by selectionIndexOf.
     */
    private val selectionItems = ArrayList<SelectionItem>()

    /**
     * 0 lets every video pass isSelectable.
     */
    private var minVideoDuration: Long = 0L

    private val gridListener = object : HolderListener {
        override fun isSelecting(): Boolean {
            return isSelectMode
        }

        override fun onItemClick(view: View, position: Int) {
            // 已选中的项目始终可以点击（用于取消选择）
            if ((if (isSelectMode) isItemSelectable(position) else true) || isItemSelected(position)) {
                mediaCallback.onItemClick(view, position)
            }
        }

        override fun isItemSelected(position: Int): Boolean {
            return mediaCallback.isItemSelected(position)
        }

        override fun onItemLongClick(view: View, position: Int) {
            mediaCallback.onItemLongClick(view, position)
        }

        override fun placeholderDrawable(): Drawable? {
            return mediaCallback.placeholderDrawable()
        }

        override fun selectLimit(): Int {
            return maxSelectCount
        }

        override fun onCheckClick(view: View, position: Int) {
            mediaCallback.onCheckClick(view, position)
        }

        override fun selectionIndexOf(mediaItem: MediaItem): Int {
            // 取最后一个匹配项的序号
            var index = -1
            for (selectionItem in selectionItems) {
                if (selectionItem.mediaItem?.mediaId == mediaItem.mediaId) {
                    index = selectionItem.index
                }
            }
            return index
        }

        override fun requestManager(): l_2 {
            return mediaCallback.requestManager()
        }

        override fun showMediaInfo(): Boolean {
            return mediaCallback.showMediaInfo()
        }

        override fun isSelectEnabled(): Boolean {
            return canSelectItems()
        }

        override fun isItemSelectable(position: Int): Boolean {
            return isSelectable(position)
        }

        override fun spanCount(): Int {
            // 0 when no layout manager is attached.
            return layoutManager?.a3() ?: 0
        }
    }

    override fun initViews() {
        super.initViews()
        viewModel.selectionData().observe(R3()) {
            selectionItems.clear()
            selectionItems.addAll(it)
        }
    }

    /**
     * Always multi-select for the listeners, even when maxSelectCount is 1.
     */
    override fun isSingleSelectMode(): Boolean {
        return false
    }

    override fun openDetailActivity(view: View, position: Int) {
        val fromFragment = this::class.simpleName
        d3()?.let { context ->
            val clickItem = adapter.getItem(position)
            if (clickItem is MediaItem) {
                // The current selection is shared with the detail screen only when several items
                // may be picked.
                if (isSelectMode && maxSelectCount != 1) {
                    GalleryState.detailSelectedList().o(selectedMediaItems)
                }
                val intent = Intent(context, SelectDetailActivity::class.java)
                // Both must be published before the activity starts, because the detail screen
                // reads them from GalleryState.
                updateDetailDataSource(clickItem)
                updateDetailPosition(position)
                val bundle = h3() ?: Bundle()
                bundle.putParcelable("args-items", clickItem)
                bundle.putString("args-from-fragment", fromFragment)
                bundle.putInt("args-max-select-count", maxSelectCount)
                bundle.putLong("args-min-video-duration", minVideoDuration)
                intent.putExtras(bundle)
                // The shared element is keyed by mediaId, and the result comes back under request
                // code 1.
                d_2.a(
                    context,
                    r0.d_2.a(
                        view,
                        clickItem.mediaId.toString()
                    )
                ).b().let {
                    P5(
                        intent, 1, it
                    )
                }
            }
        }
    }

    /**
     * Null positions count as selectable. GIFs and videos shorter than minVideoDuration never do.
     * With minVideoDuration 3000, a video of duration 2500 is refused and one of 3000 is allowed.
     */
    fun isSelectable(position: Int): Boolean {
        val item = adapter.getItem(position)
        return item == null || ((item !is VideoItem || item.duration >= minVideoDuration)
                && (item !is ImageItem || !TextUtils.equals(item.mimeType, "image/gif")))
    }

    fun setMinVideoDuration(minVideoDuration: Long, notifyDataSet: Boolean) {
        this.minVideoDuration = minVideoDuration
        // Rebinding all items reapplies isSelectable. Pass false when the adapter holds nothing
        // yet.
        if (notifyDataSet) {
            adapter.notifyAllChanged()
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
            // Does not call A5 and leaves containSample false, so no sample items are loaded.
            return GridSelectFragment().apply {
                this.maxSelectCount = maxSelectCount
                this.containVideo4K = containVideo4K
                this.albumItem = albumItem
                this.mediaType = mediaType
                this.containCameraBtn = containCameraBtn
            }
        }
    }

    override fun produceAdapter(): GroupAdapter {
        val context = u3()
        return ThumbnailAdapter(context, listChangeListener, gridListener, selectListener)
    }

    override fun shouldLoadSampleItems(): Boolean {
        return false
    }
}
