package app.gallery.listener

import com.fenvaro.photos.gallery.data.bean.BaseItem

/** Gets the media of the albums that GalleryViewModel.getAlbumDetail read, with the caller's mode. */
interface AlbumDetailListener {
    fun onAlbumDetailLoaded(items: MutableList<BaseItem>, mode: Int)
}
