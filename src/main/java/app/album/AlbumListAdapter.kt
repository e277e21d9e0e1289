/*
 * Shows albums in a RecyclerView with four kinds of row. getItemViewType maps each item's
 * albumType to a view-type number. onCreateViewHolder inflates the layout and holder for that
 * number, and onBindViewHolder fills the holder from the item at the same position. Items come
 * from the inherited itemAt, and the one listener is handed to every holder except the empty one.
 */
package app.album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.album.holder.ActionViewHolder
import app.album.holder.AlbumViewHolder
import app.album.holder.EmptyViewHolder
import app.album.holder.OtherAlbumViewHolder
import app.gallery.adapter.MediaAdapter
import app.gallery.listener.AlbumActionListener
import app.ids2.LayoutRes
import com.fenvaro.photos.gallery.data.MediaLoaderClient
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.OtherAlbumItem

open class AlbumListAdapter(
    private val layoutInflater: LayoutInflater,
    private val callback: AlbumActionListener
) : MediaAdapter() {
    /**
     * The numbers returned here must match onCreateViewHolder's cases: 1 is the action row, 2 the
     * album row and 10 the other-album row; when itemAt finds no item, the superclass's type is
     * passed on unchanged.
     */
    override fun getItemViewType(i: Int): Int {
        val itemViewType = super.getItemViewType(i)
        val baseAlbumItem: AlbumItem? = itemAt(i)
        if (baseAlbumItem != null) {
            val albumType = baseAlbumItem.albumType
            // Type 5 albums show as regular albums in a gallery app of its own, otherwise as
            // other-album rows.
            return if (albumType == 5) {
                if (MediaLoaderClient.isPureGallery()) {
                    2
                } else {
                    10
                }
            } else if (albumType != 7) {
                2
            } else {
                1
            }
        }
        return itemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Holders are matched by class, not by view type, so binding follows whatever
        // onCreateViewHolder built; EmptyViewHolder matches no branch and is never bound.
        val albumHolder = holder as? AlbumViewHolder
        if (albumHolder != null) {
            val baseAlbumItem = itemAt(i)
            if (baseAlbumItem != null) {
                albumHolder.bind(baseAlbumItem, i)
            }
        } else if (holder is ActionViewHolder) {
            holder.bind()
        } else if (holder is OtherAlbumViewHolder) {
            val baseAlbumItem: AlbumItem? = itemAt(i)
            // Only an OtherAlbumItem is passed to this holder; items of any other class are
            // skipped.
            if (baseAlbumItem != null && baseAlbumItem is OtherAlbumItem) {
                holder.bind(baseAlbumItem)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (i) {
            1 -> {
                val view: View = layoutInflater.inflate(
                    LayoutRes.actionItem,
                    viewGroup, false
                )
                ActionViewHolder(view, callback)
            }

            2 -> {
                val view: View = layoutInflater.inflate(
                    LayoutRes.albumItem,
                    viewGroup, false
                )
                AlbumViewHolder(view, callback)
            }

            10 -> {
                val view: View = layoutInflater.inflate(
                    LayoutRes.otherAlbumItem,
                    viewGroup, false
                )
                OtherAlbumViewHolder(view, callback)
            }

            else -> {
                val view: View = layoutInflater.inflate(
                    LayoutRes.emptyItem,
                    viewGroup, false
                )
                EmptyViewHolder(view)
            }
        }
    }
}
