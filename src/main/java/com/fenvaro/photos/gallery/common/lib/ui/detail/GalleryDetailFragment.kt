package com.fenvaro.photos.gallery.common.lib.ui.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryMediaViewModel
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.detail.MediaDetailFragment
import com.fenvaro.photos.gallery.simple.data.GalleryState

/**
 * The gallery's own viewer: the media viewer with editing on, the favourite button stored through
 * [GalleryMediaViewModel], and the item that the viewer's activity loads after an edit shown.
 */
class GalleryDetailFragment : MediaDetailFragment() {

    companion object {
        fun newInstance(bundle: Bundle?): GalleryDetailFragment {
            val fragment = GalleryDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private val viewModel by activityViewModels<GalleryMediaViewModel>()

    override fun isEditEnabled(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The edited media comes back newest first among the pages, and is shown.
        viewModel.getUpdatedItem().observe(viewLifecycleOwner) { item ->
            val list = (pages.filter { it != item } + item).sortedWith(MediaItem.defaultComparator())
            GalleryState.getDetailItems().value = list
            GalleryState.getDetailPosition().value = list.indexOf(item)
        }
    }
}
