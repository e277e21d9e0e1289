/*
 * RecyclerView adapter that shows one row per track from a fixed list, inflating item_track and
 * filling in its title. Each row's container width is derived from the track duration and
 * pixelsPerSecond.
 */
package app.tracks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.ui.R
import track.Track

class TrackAdapter(
    private val tracks: List<Track>,
    private val pixelsPerSecond: Float
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class TrackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTrack(track: Track) {
            val trackView = itemView.findViewById<FrameLayout>(R.id.trackContainer)
            val trackTitle = itemView.findViewById<AppCompatTextView>(R.id.trackTitle)

            // 根据轨道时长设置宽度
            if (pixelsPerSecond > 0) {
                val widthPx = (track.duration / pixelsPerSecond).toInt()
                // Assigning the params back to the view, instead of only mutating them, makes it
                // request a new layout.
                trackView.layoutParams = trackView.layoutParams.apply {
                     width = widthPx
                }
            }

            trackTitle.text = track.title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_track, parent, false)
        return TrackViewHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder creates only TrackViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TrackViewHolder).bindTrack(tracks[position])
    }

    override fun getItemCount() = tracks.size
}
