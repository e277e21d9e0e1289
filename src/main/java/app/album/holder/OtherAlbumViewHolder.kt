package app.album.holder

import android.view.View
import app.gallery.listener.AlbumActionListener
import com.fenvaro.photos.gallery.data.bean.OtherAlbumItem

/** The "more albums" cell: the albums that don't fit the list, opened as one. */
class OtherAlbumViewHolder(itemView: View, callback: AlbumActionListener) : AlbumViewHolder(itemView, callback) {
    fun bind(album: OtherAlbumItem) = bind(album, bindingAdapterPosition)
}
