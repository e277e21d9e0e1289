/*
 * Shows the media of one search result in the child-album grid. A SearchResult arriving through
 * the view model's favoriteItemLiveData replaces the list, the empty-state view, the title and the
 * image/video subtitle. refreshContent asks the view model to reload using the last stored result.
 * When a detail screen opens, the adapter's current items and the clicked position go to
 * GalleryState, into the select-mode or normal slots depending on isSelectMode.
 */
package com.fenvaro.photos.gallery.common.lib.ui.search

import android.os.Bundle
import androidx.lifecycle.Observer
import com.fenvaro.photos.gallery.common.lib.ui.child.ChildAlbumFragment
import com.fenvaro.photos.gallery.data.MediaLoaderClient
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView
import gallery.model.SearchResult

class SearchGalleryFragment : ChildAlbumFragment() {
    private var searchResult: SearchResult? = null

    private val searchResultObserver = Observer<SearchResult?> {
        applySearchResult(it)
    }

    private fun applySearchResult(result: SearchResult?) {
        // Null results are ignored and the current list stays.
        if (result == null) return
        if (searchResult == null) {
            refreshContent()
        }
        searchResult = result

        // The items are copied into a new list, which both mediaItems and the adapter receive.
        val items: MutableList<MediaItem> = mutableListOf()
        items.addAll(result.items)
        mediaItems = items
        updateNoPhotosVisibility(items.isEmpty())

        mAdapter.submitList(items)

        val query = result.title
        // A null title leaves the previous title in place.
        if (query != null) titleView.text = query

        updateSubtitle(result.imageCount, result.videoCount)
    }

    override fun getDefaultMode(): Int = 0

    override fun initViews() {
        viewModel.favoriteItemLiveData.observeForever(searchResultObserver)
    }

    override fun createScaleListener(): ScaleRecyclerView.ZoomListener? {
        return if (MediaLoaderClient.isPureGallery()) null else super.createScaleListener()
    }

    /**
     * Pure-gallery mode uses a fixed 5-column grid with pinch zoom turned off (see
     * createScaleListener).
     */
    override fun getDefaultColumnCount() =
        if (MediaLoaderClient.isPureGallery()) 5 else super.getDefaultColumnCount()

    override fun refreshContent() {
        searchResult?.let {
            viewModel.loadFavoriteItem(it)
        }
    }

    override fun updateDetailDataSource(clickItem: MediaItem?) {
        // The whole displayed list becomes the detail source; the clicked item is located through
        // updateDetailPosition.
        val items = mAdapter.getItems() as List<MediaItem>
        if (isSelectMode()) {
            GalleryState.getSelectDetailItems().value = items
        } else {
            GalleryState.getDetailItems().value = items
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

    override fun observeData() {
        viewModel.favoriteItemLiveData.removeObserver(searchResultObserver)
    }

    companion object {
        fun newInstance(args: Bundle?): SearchGalleryFragment {
            return SearchGalleryFragment().apply {
                arguments = args
            }
        }
    }
}
