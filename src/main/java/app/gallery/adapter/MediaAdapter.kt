package app.gallery.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.data.bean.AlbumItem

/** The base of the album lists: the albums shown, by position. */
abstract class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val albumItems = ArrayList<AlbumItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun setAlbumItems(items: List<AlbumItem>) {
        albumItems.clear()
        albumItems.addAll(items)
        notifyDataSetChanged()
    }

    fun itemAt(position: Int): AlbumItem? = albumItems.getOrNull(position)

    fun getItem(position: Int): AlbumItem? = itemAt(position)

    override fun getItemCount(): Int = albumItems.size

    /** Rebinds every row, so the selection marks follow the selection. */
    fun notifySelectionChanged() = notifyItemRangeChanged(0, itemCount)
}
