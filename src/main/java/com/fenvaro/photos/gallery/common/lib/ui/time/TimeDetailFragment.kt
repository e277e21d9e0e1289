/*
 * Shows the media of one TimeLocationItem in the album grid inherited from ChildAlbumFragment. The
 * item arrives through viewModel.timeLocationLiveData; showItem stores it in selectedItem, pushes
 * its mediaList to mAdapter and updates title, empty view and counts. Opening a media item
 * publishes the adapter's list and position to GalleryState, using the select-mode LiveData pair
 * or the normal one depending on isSelectMode.
 */
package com.fenvaro.photos.gallery.common.lib.ui.time

import android.os.Bundle
import androidx.lifecycle.Observer
import com.fenvaro.photos.gallery.common.lib.ui.child.ChildAlbumFragment
import com.fenvaro.photos.gallery.data.LoadState
import com.fenvaro.photos.gallery.data.MediaLoaderClient
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.TimeLocationItem
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView

class TimeDetailFragment : ChildAlbumFragment() {
    private var selectedItem: TimeLocationItem? = null

    override fun initViews() {
        // observeForever is not tied to a lifecycle, so this observer keeps receiving values until
        // observeData removes it.
        viewModel.timeLocationLiveData.observeForever(observer)
    }

    override fun updateDetailDataSource(clickItem: MediaItem?) {
        // The full current adapter list is published, whichever item was clicked.
        val items = mAdapter.getItems() as List<MediaItem>
        if (isSelectMode()) {
            GalleryState.getSelectDetailItems().value = items
        } else {
            GalleryState.getDetailItems().value = items
        }
        setInDetail(true)
    }

    override fun updateDetailPosition(newPosition: Int) {
        if (isSelectMode()) {
            GalleryState.getSelectDetailPosition().value = newPosition
        } else {
            GalleryState.getDetailPosition().value = newPosition
        }
    }

    override fun observeData() {
        viewModel.timeLocationLiveData.removeObserver(observer)
    }

    override fun getDefaultMode(): Int = 0

    /**
     * In pure gallery mode no zoom listener is returned and the grid defaults to 5 columns;
     * otherwise the base class decides.
     */
    override fun createScaleListener(): ScaleRecyclerView.ZoomListener? {
        return if (MediaLoaderClient.isPureGallery()) null else super.createScaleListener()
    }

    override fun getDefaultColumnCount(): Int {
        return if (MediaLoaderClient.isPureGallery()) 5 else super.getDefaultColumnCount()
    }

    override fun refreshContent() {
        // Does nothing until a first item has been stored in selectedItem.
        selectedItem?.let {
            viewModel.loadTimeLocation(it)
        }
    }

    private val observer = Observer<TimeLocationItem?> { showItem(it) }

    private fun showItem(item: TimeLocationItem?) {
        // Null values are ignored, so the screen keeps showing the last item.
        if (item == null) return
        if (selectedItem == null) {
            refreshContent()
        }
        selectedItem = item
        val medias = item.mediaList
        mediaItems = medias
        updateNoPhotosVisibility(medias.isEmpty())
        mAdapter.submitList(medias)
        // A null title leaves the current titleView text in place.
        item.title?.let { title -> titleView.text = title }
        updateSubtitle(item.imageCount, item.videoCount)
    }

    companion object {
        fun newInstance(args: Bundle?): TimeDetailFragment {
            return TimeDetailFragment().also {
                it.arguments = args
            }
        }
    }
}
