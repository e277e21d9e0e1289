package app.gallery.listener

import android.view.View
import app.listener.ItemSelectionListener
import com.fenvaro.photos.gallery.data.bean.AlbumItem

/**
 * Adds album callbacks to the item selection listener with do-nothing defaults. Selection mode
 * reports off and no album can be selected unless an implementer overrides these; onItemClick
 * keeps the parent default.
 */
interface AlbumActionListener : ItemSelectionListener {
    fun isSelectionMode(): Boolean = false

    fun clearSelection() = Unit

    fun canSelectAlbum(album: AlbumItem): Boolean = false
    fun onItemLongClick(position: Int) = Unit
    fun onAddAlbumClick() = Unit

    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
    }
}
