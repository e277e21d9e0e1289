/*
 * Binds an AlbumItem to a cell showing its cover, name and item count, and forwards taps and long
 * presses to the callback with the cell's current position.
 */
package app.album.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gallery.listener.AlbumActionListener
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import videoeditor.effect.videomaker.R

/** An album: its cover, name and count; in select mode a selected album shows dimmed. */
open class AlbumViewHolder(itemView: View, private val callback: AlbumActionListener) :
    RecyclerView.ViewHolder(itemView) {
    private val cover: ImageView = itemView.findViewById(R.id.album_cover)
    private val name: TextView = itemView.findViewById(R.id.album_name)
    private val count: TextView = itemView.findViewById(R.id.album_count)

    init {
        // The position is read at tap time, so it follows the cell after the list changes.
        itemView.setOnClickListener { callback.onItemClick(it, bindingAdapterPosition) }
        itemView.setOnLongClickListener {
            callback.onItemLongClick(bindingAdapterPosition)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    open fun bind(album: AlbumItem, position: Int) {
        name.text = album.getDisplayName(itemView.context)
        count.text = album.getItemCount().toString()
        Glide.with(cover).load(album.cover?.getQueryUri()).into(cover)
        // Half opacity applies only while selection mode is on and the callback accepts this
        // album. Otherwise the opacity is reset to full, which also restores a reused holder.
        itemView.alpha = if (callback.isSelectionMode() && callback.canSelectAlbum(album)) 0.5f else 1f
    }
}
