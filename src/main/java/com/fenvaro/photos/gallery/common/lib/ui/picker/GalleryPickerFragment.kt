/*
 * Shows a grid of media in selection mode for one album and media type. refreshContent asks the
 * activity-scoped GalleryViewModel to load media, and initViews observes the result, keeps the
 * flat list and submits the display list to MediaAdapter. When an item is opened, the flat list
 * and the item's index in it are published through GalleryState for the detail screen. updateAlbum
 * changes the album or type and reloads.
 */
package com.fenvaro.photos.gallery.common.lib.ui.picker

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import app.listener.ActionListener
import app.progress.MediaData
import com.fenvaro.photos.gallery.data.MediaLoaderClient
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.ui.media.BaseMediaFragment
import com.fenvaro.photos.gallery.simple.viewmodel.GalleryViewModel
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView
import gallery.adapter.MediaAdapter
import adapters.GroupAdapter
import java.util.Collections

/**
 * Pick photos/videos from gallery.
 */
class GalleryPickerFragment : BaseMediaFragment() {
    /**
     * The view model is scoped to the activity, so its data is shared with other fragments there
     * and outlives this fragment.
     */
    private val viewModel: GalleryViewModel by activityViewModels()
    private var albumItem: AlbumItem? = null
    /**
     * Set by newInstance and saved in onSaveInstanceState; 9 applies only when neither supplied a
     * value.
     */
    override var maxSelectCount: Int = 9
    private var mediaType = 1
    /**
     * Flat list from the latest load, used for the detail data source and the index lookup; the
     * adapter is given mediaData.result instead.
     */
    private var mediaItems: List<MediaItem> = emptyList()
    override fun getLayoutRes(): Int = R.layout.fragment_media_grid

    override fun isSelectMode(): Boolean = true

    override fun isBackPressEnabled(): Boolean = false

    override fun getDefaultMode(): Int = 1

    override fun getDefaultColumnCount(): Int {
        return if (MediaLoaderClient.isPureGallery()) {
            5
        } else {
            super.getDefaultColumnCount()
        }
    }

    override fun isSelectionEnabled(): Boolean = true

    override fun onRestoreState(savedInstanceState: Bundle) {
        val className = GalleryPickerFragment::class.java.simpleName
        // Keys are prefixed with the class simple name; if the key is missing, getInt gives 0.
        maxSelectCount = savedInstanceState.getInt(className + "key-max-select-count")
        albumItem = savedInstanceState.getParcelable(className + "key-album-item")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val simpleName = GalleryPickerFragment::class.java.simpleName
        outState.putInt(simpleName + "key-max-select-count", maxSelectCount)
        outState.putParcelable(simpleName + "key-album-item", albumItem)
    }

    private val selectionCallback: ActionListener = object : ActionListener {
        // Reports edit mode only when a single item may be selected.
        override val isEditMode: Boolean
            get() = maxSelectCount == 1

        override fun onClick() {
            // 这里不做处理
        }

        override fun onItemClick(position: Int) {}
    }

    override fun createAdapter(): GroupAdapter {
        return MediaAdapter(layoutInflater, mListListener, mItemCallback, selectionCallback)
    }

    override fun observeData() {

    }

    override fun createScaleListener(): ScaleRecyclerView.ZoomListener? {
        return if (MediaLoaderClient.isPureGallery()) {
            null
        } else {
            super.createScaleListener()
        }
    }

    override fun refreshContent() {
        // The current item size and column count are passed along with the album and type.
        viewModel.loadSampleMedia(
            albumItem,
            mediaType,
            mItemSize,
            mColumnCount
        )
    }

    override fun initViews() {
        // 观察媒体数据变化
        viewModel.mediaItems.observe(viewLifecycleOwner) { mediaData: MediaData? ->
            if (mediaData != null) {
                // The empty view depends on the flat media list, not on the list submitted to the
                // adapter.
                updateNoPhotosVisibility(mediaData.mediaList.isEmpty())
                mediaItems = mediaData.mediaList
                mAdapter.submitList(mediaData.result)
            }
        }
    }

    override fun postSelectedList() {
        super.postSelectedList()
        // Without a layout manager both ends are 0, so the range has a count of 0.
        val firstVisibleItemPosition = mLayoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisibleItemPosition = mLayoutManager?.findLastVisibleItemPosition() ?: 0
        mAdapter.notifyItemRangeChanged(
            firstVisibleItemPosition,
            lastVisibleItemPosition - firstVisibleItemPosition
        )
    }

    /**
     * 更新专辑数据
     *
     * @param item [AlbumItem]
     * @param mediaType 媒体类型
     */
    fun updateAlbum(item: AlbumItem?, mediaType: Int) {
        albumItem = item
        this.mediaType = mediaType
        refreshContent()
    }

    /**
     * 将选择的数据替换到原本选择的数据集合
     *
     * @param list [MediaItem]的集合
     */
    fun replaceItems(list: List<MediaItem>) {
        // The selection is cleared and refilled in place rather than replaced with a new list.
        mSelectedItems.clear()
        mSelectedItems.addAll(list)
    }

    override fun updateDetailDataSource(clickItem: MediaItem?) {
        // Publishes the whole loaded list whatever item was clicked, so the detail screen pages
        // through all of it.
        GalleryState.getDetailItems().value = mediaItems
    }

    /**
     * Converts an adapter position into an index in mediaItems, because the adapter list can
     * differ from the flat list.
     */
    override fun updateDetailPosition(position: Int) {
        val item = mAdapter.getItem(position)
        var index = position
        if (item is MediaItem) {
            val mediaItem: MediaItem = item
            // The binary search is only correct if mediaItems is sorted by the same path
            // comparator; a miss returns a negative number.
            index = Collections.binarySearch(mediaItems, mediaItem, MediaItem.pathComparator())
        }
        // detail模块同步数据操作
        val currentPosition = if (index in mediaItems.indices) {
            index
        } else {
            0
        }
        GalleryState.getDetailPosition().value = currentPosition
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared view model data so a fragment created later in this activity does not
        // show this fragment's items.
        viewModel.mediaItems.value = MediaData()
    }

    companion object {
        fun newInstance(
            extras: Bundle?,
            maxSelectCount: Int,
            albumItem: AlbumItem?,
            mediaType: Int
        ): GalleryPickerFragment {
            val fragment = GalleryPickerFragment()
            // Only the extras go into arguments; maxSelectCount and albumItem survive recreation
            // through onSaveInstanceState.
            fragment.arguments = extras
            fragment.maxSelectCount = maxSelectCount
            fragment.albumItem = albumItem
            fragment.mediaType = mediaType
            return fragment
        }
    }
}
