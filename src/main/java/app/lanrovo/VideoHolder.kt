/*
 * Video cell on MediaViewHolder that loads the zoom icon once, shows a formatted duration for
 * VideoItem entries unless the listener hides durations, and rebinds selection. A selected row
 * gets a 1-based order number in a visible overlay. A row that is neither selectable nor selected
 * gets the overlay shown without any text set here.
 */
package app.lanrovo

import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.R
import app.music.util.DurationFormatter
import app.gallery.holder.MediaViewHolder
import app.listener.ActionListener
import app.listener.HolderListener

open class VideoHolder(
    itemView: View,
    mediaHoldListener: HolderListener,
    protected val actionListener: ActionListener?
) : MediaViewHolder(itemView, mediaHoldListener) {

    protected val holdListener: HolderListener = mediaHoldListener
    private var durationView: TextView = itemView.findViewById(R.id.cgallery_video_duration)

    init {
        Glide.with(itemView.context)
            .load(R.drawable.ic_zoom)
            .into(zoomIcon)

    }

    override fun bindSelection(mediaItem: MediaItem) {
        super.bindSelection(mediaItem)
        selectBox.visibility = View.GONE
        // Both flags are read by adapterPosition on every bind, so they follow the listener's
        // current state.
        val selectEnabled = holdListener.isSelectEnabled(adapterPosition)
        val selected = holdListener.isItemSelected(adapterPosition)
        if (selectEnabled || selected) {
            val tv = selectOverlay
            // Selectable but unselected rows keep whatever the base bindSelection left in the
            // overlay.
            if (tv is TextView && selected) {
                if (actionListener == null || actionListener.isEditMode) {
                    selectOverlay.visibility = View.GONE
                } else {
                    val index = holdListener.getSelectionIndex(mediaItem)
                    // Index 2 shows "3" and the overlay is made visible here, unlike
                    // ImageMediaHolder, which leaves visibility to the base.
                    tv.text = if (index == -1) "" else (index + 1).toString()
                    selectOverlay.visibility = View.VISIBLE
                }
            }
        } else {
            if (selectBox.visibility == View.VISIBLE)
                selectBox.visibility = View.GONE
            if (selectOverlay.visibility != View.VISIBLE)
                selectOverlay.visibility = View.VISIBLE
        }
    }

    override fun bind(mediaItem: MediaItem) {
        super.bind(mediaItem)
        // Non-video items and hidden durations leave durationView's text untouched.
        if (mediaItem is VideoItem && !holdListener.isDurationHidden) {
            val duration = mediaItem.duration
            durationView.text = DurationFormatter.formatDuration(duration)
        }
    }
}
