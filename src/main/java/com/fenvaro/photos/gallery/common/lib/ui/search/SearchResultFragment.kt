/*
 * Shows a capped preview of matching media inside the search page, reusing the child-album grid
 * with its toolbar hidden, selection turned off and no pinch-zoom listener. Items arrive through
 * the shared SearchLiveDataHolder live data, and applyResults updates the empty state, mediaItems
 * and the adapter together. When an item is opened, the adapter's current list and the tapped
 * position go to GalleryState, into either the select-mode slots or the normal detail slots.
 */
package com.fenvaro.photos.gallery.common.lib.ui.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.fenvaro.photos.gallery.common.lib.ui.child.ChildAlbumFragment
import com.fenvaro.photos.gallery.data.LoadState
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView

class SearchResultFragment : ChildAlbumFragment() {
    /**
     * Receives the capped preview list that SearchResultPageFragment posts to SearchLiveDataHolder.
     */
    private val resultsObserver = Observer<List<MediaItem>> {
        applyResults(it)
    }

    companion object {
        fun newInstance(bundle: Bundle?): SearchResultFragment {
            val fragment = SearchResultFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The empty-state flag comes from the incoming list, so an empty result shows the no-photos
     * view while the adapter is cleared.
     */
    private fun applyResults(list: List<MediaItem>) {
        updateNoPhotosVisibility(list.isEmpty())
        mediaItems = list
        mAdapter.submitList(list)
    }

    override fun initViews() {
        // observeForever is not bound to a lifecycle, so this observer stays registered until
        // removeObserver is called with the same resultsObserver instance.
        SearchLiveDataHolder.liveData.observeForever(resultsObserver)
    }

    override fun onContentViewCreated(view: View) {
        super.onContentViewCreated(view)
        toolbar.visibility = View.GONE
    }

    /**
     * The page fragment caps the preview at 10 items on large screens and 8 otherwise, which is
     * exactly two rows at 5 or 4 columns.
     */
    override fun getDefaultColumnCount(): Int = if (LoadState.isLargeScreen()) 5 else 4

    override fun getDefaultMode(): Int = -1

    /**
     * The whole adapter list becomes the detail data source, not just the clicked item.
     */
    override fun updateDetailDataSource(clickItem: MediaItem?) {
        val data = mAdapter.getItems() as List<MediaItem>
        if (isSelectMode()) {
            GalleryState.getSelectDetailItems().value = data
        } else {
            GalleryState.getDetailItems().value = data
        }
        setInDetail(true)
    }

    override fun updateDetailPosition(position: Int) {
        if (isSelectMode()) {
            GalleryState.getSelectDetailPosition().value = position
        } else {
            GalleryState.getDetailPosition().value = position
        }
    }

    override fun createScaleListener(): ScaleRecyclerView.ZoomListener? = null

    override fun isSelectionEnabled(): Boolean = false

    override fun observeData() {
        SearchLiveDataHolder.liveData.removeObserver(resultsObserver)
    }
}
