/*
 * Album grid with seven columns that loads large thumbnails on each sort manager change and reads
 * album data from the activity-scoped VideoThumbnailViewModel.
 */
package com.fenvaro.photos.gallery.album

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import com.fenvaro.photos.gallery.common.lib.ui.album.BaseAlbumFragment
import com.fenvaro.photos.gallery.viewmodel.VideoThumbnailViewModel
import app.ids2.LayoutRes
import sort.SortManager
import albumdata.AlbumData

class AlbumFragment : BaseAlbumFragment() {
    companion object {
        /**
         * The bundle becomes the arguments as given. A null bundle leaves the fragment with no
         * arguments, and no banner flag is added.
         */
        fun newInstance(bundle: Bundle?) = AlbumFragment().also { fragment ->
            fragment.arguments = bundle
        }
    }

    private val thumbnailViewModel by activityViewModels<VideoThumbnailViewModel>()

    override fun onSortManagerChanged(sortManager: SortManager) {
        thumbnailViewModel.loadLargeThumbnails()
    }

    override fun getAlbumLiveData(): LiveData<AlbumData> {
        return thumbnailViewModel.liveData
    }

    override fun getLayoutResId(): Int = LayoutRes.ALBUM

    override fun getColumnCount(): Int = 7
}
