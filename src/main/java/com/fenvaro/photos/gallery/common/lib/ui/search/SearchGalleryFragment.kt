package com.fenvaro.photos.gallery.common.lib.ui.search

import android.os.Bundle
import androidx.lifecycle.Observer
import com.fenvaro.photos.gallery.common.lib.ui.child.ChildAlbumFragment
import com.fenvaro.photos.gallery.data.LoadState
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView
import gallery.model.SearchResult

/**
 * Album grid showing the search result published by galleryViewModel.
 */
class SearchGalleryFragment : ChildAlbumFragment() {
    private var searchResult: SearchResult? = null

    private val searchResultObserver = Observer<SearchResult?> {
        applySearchResult(it)
    }

    private fun applySearchResult(result: SearchResult?) {
        // A null result is ignored, so the grid keeps its current items.
        if (result == null) return
        if (searchResult == null) {
            refreshContent()
        }
        searchResult = result

        // Items are copied into a new list, so the adapter and media list do not hold result.items
        // itself.
        val items: MutableList<MediaItem> = mutableListOf()
        items.addAll(result.items)
        setMediaItems(items)
        updateNoPhotosVisibility(items.isEmpty())

        adapter.setItems(items)

        val query = result.query
        // A null query leaves the previous title in place.
        if (query != null) titleView.text = query

        updateSubtitle(result.photoCount, result.videoCount)
    }

    override fun getDefaultMode(): Int = 0

    override fun initViews() {
        // observeForever is not bound to a lifecycle. The observer stays registered until
        // removeObserver is called.
        galleryViewModel.getSearchResultData().observeForever(searchResultObserver)
    }

    override fun createScaleListener(): ScaleRecyclerView.ZoomListener? {
        // Compact mode disables pinch zoom and fixes the grid at 5 columns.
        return if (LoadState.checks.isCompactMode()) null else super.createScaleListener()
    }

    override fun getDefaultColumnCount() =
        if (LoadState.checks.isCompactMode()) 5 else super.getDefaultColumnCount()

    override fun refreshContent() {
        // This re-publishes the last result to the view model, which feeds it back through the
        // observer. Nothing happens before the first result.
        searchResult?.let {
            galleryViewModel.setSearchResult(it)
        }
    }

    override fun updateDetailDataSource(clickItem: MediaItem) {
        val items = adapter.getItems() as List<MediaItem>
        // Select mode writes to the separate selection list and position, leaving the normal
        // viewer state untouched.
        if (isSelectMode()) {
            GalleryState.instance.selectItems().value = items
        } else {
            GalleryState.instance.items().value = items
        }
        setInDetail(true)
    }

    override fun updateDetailPosition(position: Int) {
        if (isSelectMode()) {
            GalleryState.instance.selectPosition().value = position
        } else {
            GalleryState.instance.position().value = position
        }
    }

    override fun observeData() {
        galleryViewModel.getSearchResultData().removeObserver(searchResultObserver)
    }

    companion object {
        fun newInstance(args: Bundle?): SearchGalleryFragment {
            return SearchGalleryFragment().apply {
                arguments = args
            }
        }
    }
}
