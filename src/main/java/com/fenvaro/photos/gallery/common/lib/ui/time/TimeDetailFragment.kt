package com.fenvaro.photos.gallery.common.lib.ui.time

import android.os.Bundle
import androidx.lifecycle.Observer
import com.fenvaro.photos.gallery.common.lib.ui.child.ChildAlbumFragment
import com.fenvaro.photos.gallery.data.LoadState
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.TimeLocationItem
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView

class TimeDetailFragment : ChildAlbumFragment() {
    private var selectedItem: TimeLocationItem? = null

    override fun initViews() {
        // observeForever ignores lifecycle. The observer stays registered until observeData
        // removes it.
        viewModel4.getTimeLocationLiveData().observeForever(observer)
    }

    override fun updateDetailDataSource(clickItem: MediaItem) {
        // Publishes the current grid contents so the detail screen pages through the same items.
        val items = adapter.getItems() as List<MediaItem>
        // Select mode and normal mode write to separate GalleryState slots, so neither overwrites
        // the other.
        if (isSelectMode()) {
            GalleryState.selectDetailItems().value = items
        } else {
            GalleryState.detailItems().value = items
        }
        isInDetail = true
    }

    override fun updateDetailPosition(newPosition: Int) {
        if (isSelectMode()) {
            GalleryState.selectDetailPosition().value = newPosition
        } else {
            GalleryState.detailPosition().value = newPosition
        }
    }

    override fun observeData() {
        viewModel4.getTimeLocationLiveData().removeObserver(observer)
    }

    override fun getDefaultMode(): Int = 0

    override fun createScaleListener(): ScaleRecyclerView.ZoomListener? {
        // Fixed grid mode turns off pinch zoom and uses 5 columns.
        return if (LoadState.checks.isFixedGridMode()) null else super.createScaleListener()
    }

    override fun getDefaultColumnCount(): Int {
        return if (LoadState.checks.isFixedGridMode()) 5 else super.getDefaultColumnCount()
    }

    override fun refreshContent() {
        selectedItem?.let {
            viewModel4.loadTimeLocation(it)
        }
    }

    private val observer = Observer<TimeLocationItem?> { showItem(it) }

    private fun showItem(it: TimeLocationItem?) {
        // Null updates are ignored, so the last shown item stays on screen.
        if (it == null) return
        if (selectedItem == null) {
            refreshContent()
        }
        // Remembered so that refreshContent can reload this item later.
        selectedItem = it
        val medias = it.mediaList
        setMediaItems(medias)
        updateNoPhotosVisibility(medias.isEmpty())
        adapter.setItems(medias)
        // A null title keeps the previous text.
        it.title?.let { it1 -> titleView.text = it1 }
        updateSubtitle(it.imageCount, it.videoCount)
    }

    companion object {
        fun newInstance(args: Bundle?): TimeDetailFragment {
            return TimeDetailFragment().also {
                it.arguments = args
            }
        }
    }
}
