/*
 * Lists albums with cover, display name and item count, and passes the tapped view and its
 * position to the selection listener. setAlbums replaces the list, treating null as empty, and
 * redraws every row.
 */
package album

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemSelectionListener
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.simple.R

/** The picker's album list: cover, name and item count; a tap picks the album. */
class AlbumAdapter(
    private val layoutInflater: LayoutInflater,
    private val listener: ItemSelectionListener
) : RecyclerView.Adapter<AlbumAdapter.AlbumHolder>() {
    private var albums: List<AlbumItem> = emptyList()

    fun setAlbums(albums: List<AlbumItem>?) {
        this.albums = albums ?: emptyList()
        notifyDataSetChanged()
    }

    /**
     * Returns null for any position outside the list.
     */
    fun getAlbumAt(position: Int): AlbumItem? = albums.getOrNull(position)

    override fun getItemCount() = albums.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AlbumHolder(layoutInflater.inflate(R.layout.gallery_item_album, parent, false))

    override fun onBindViewHolder(holder: AlbumHolder, position: Int) = holder.bind(albums[position])

    inner class AlbumHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cover: ImageView = itemView.findViewById(R.id.album_cover)
        private val name: TextView = itemView.findViewById(R.id.album_name)
        private val count: TextView = itemView.findViewById(R.id.album_count)

        init {
            // The position is read at tap time and can be RecyclerView.NO_POSITION if the row is
            // no longer bound.
            itemView.setOnClickListener { listener.onItemClick(it, adapterPosition) }
        }

        fun bind(album: AlbumItem) {
            name.text = album.getDisplayName(itemView.context)
            count.text = album.getItemCount().toString()
            // An album with no cover passes a null model to Glide.
            Glide.with(cover).load(album.cover?.getQueryUri()).into(cover)
        }
    }
}
