/*
 * Makes the cell start album creation: each bind sets a click listener that calls onAddAlbumClick
 * on the given callback.
 */
package app.album.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.gallery.listener.AlbumActionListener

/** The "new album" cell. */
class ActionViewHolder(itemView: View, private val callback: AlbumActionListener) :
    RecyclerView.ViewHolder(itemView) {
    fun bind() {
        itemView.setOnClickListener { callback.onAddAlbumClick() }
    }
}
