/*
 * Shows a list of selected media as thumbnails and reports taps through the ItemSelectionListener.
 * Each holder is bound by list index, with the entry cast to MediaItem. Videos also show a
 * formatted duration and load their first frame through Glide. The adapter only reads the list and
 * never calls a notify method itself, so changes to the list are not redrawn unless the caller
 * notifies.
 */
package gallery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemSelectionListener
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.LayoutRes
import com.fenvaro.photos.gallery.simple.ViewIds
import app.music.util.DurationFormatter

class SelectedItemsAdapter(
    private val layoutInflater: LayoutInflater,
    private val selectedList: List<BaseItem>,
    private val listener: ItemSelectionListener
) : RecyclerView.Adapter<SelectedItemsAdapter.SelectedHolder>() {

    override fun getItemCount() = selectedList.size

    override fun onBindViewHolder(holder: SelectedHolder, position: Int) {
        this.bindHolder(holder, position)
    }

    private fun bindHolder(holder: SelectedHolder, i: Int) {
        // The index is stored as the view's tag on every bind, so the tag follows recycling, while
        // the click handler reads adapterPosition instead.
        holder.itemView.tag = i
        // Every entry must be a MediaItem, because any other BaseItem makes this cast throw
        // ClassCastException.
        holder.bind(selectedList[i] as MediaItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedHolder {
        return SelectedHolder(layoutInflater.inflate(LayoutRes.selectedItem, parent, false))
    }

    inner class SelectedHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val thumb: ImageView = itemView.findViewById(ViewIds.thumb)
        private val duration: TextView = itemView.findViewById(ViewIds.duration)

        fun bind(mediaItem: MediaItem) {
            itemView.setOnClickListener(this)
            when (mediaItem) {
                is VideoItem -> {
                    // Visibility is set in both branches because holders are recycled, and a view
                    // last bound to a video would otherwise keep its duration for an image.
                    duration.visibility = View.VISIBLE
                    duration.text = DurationFormatter.formatDuration(mediaItem.duration)
                    // frame(0) asks Glide for the frame at time 0, so a video shows its first
                    // frame.
                    Glide.with(thumb).load(mediaItem.getQueryUri()).frame(0).into(thumb)
                }
                else -> {
                    duration.visibility = View.GONE
                    Glide.with(thumb).load(mediaItem.getQueryUri()).into(thumb)
                }
            }
        }

        override fun onClick(view: View?) {
            if (view != null) {
                val topView: View = view
                // adapterPosition can be RecyclerView.NO_POSITION (-1) once the holder is no
                // longer in the data, and the listener receives it unchanged.
                listener.onItemClick(topView, adapterPosition)
            }
        }
    }
}
