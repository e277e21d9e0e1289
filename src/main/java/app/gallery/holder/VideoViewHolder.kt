/*
 * Extends the media cell for videos with a video badge, which is loaded once in init, and a
 * formatted duration label, which is written on bind.
 */
package app.gallery.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.listener.HolderListener
import app.music.util.DurationFormatter
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.DrawableRes
import com.fenvaro.photos.gallery.simple.ViewIds

/**
 * Video item ViewHolder.
 */
open class VideoViewHolder(itemView: View, private val listener: HolderListener) :
    MediaViewHolder(itemView, listener) {

    var durationView: TextView = itemView.findViewById(ViewIds.ID_DURATION)
    private val iconView: ImageView = itemView.findViewById(ViewIds.ID_VIDEO_ICON)

    init {
        listener.getRequestManager().load(DrawableRes.ICON_VIDEO).into(iconView)
    }

    override fun bind(mediaItem: MediaItem) {
        super.bind(mediaItem)
        if (mediaItem is VideoItem) {
            // The duration text is written only for VideoItem instances when the listener does not
            // hide durations; otherwise durationView keeps whatever text it already had.
            if (!listener.isDurationHidden) {
                durationView.text = DurationFormatter.formatDuration(mediaItem.duration)
            }
        }
    }
}
