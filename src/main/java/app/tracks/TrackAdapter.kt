package app.tracks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import b7.TrackLayouts
import b7.TrackViewIds
import r7.Track
import app.tracks.ItemAdapter

/**
 * Shows one row per Track. Each row's width is derived from that track's duration and
 * pixelsPerSecond.
 */
class TrackAdapter(
    private val tracks: List<Track>,
    private val pixelsPerSecond: Float
) : ItemAdapter {

    inner class TrackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindTrack(track: Track) {
            val trackView = itemView.findViewById<FrameLayout>(TrackViewIds.trackContainer)
            val trackTitle = itemView.findViewById<AppCompatTextView>(TrackViewIds.trackTitle)

            // 根据轨道时长设置宽度
            if (pixelsPerSecond > 0) {
                // Runs only for a positive pixelsPerSecond, so there is no division by zero;
                // otherwise the inflated width stays. Example: duration 10 with pixelsPerSecond 4
                // gives 2, because the fraction is truncated.
                val widthPx = (track.duration / pixelsPerSecond).toInt()
                trackView.layoutParams = trackView.layoutParams.apply {
                     width = widthPx
                }
            }

            trackTitle.text = track.title
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(TrackLayouts.itemTrack, parent, false)
        return TrackViewHolder(view)
    }

    /**
     * The cast holds only for holders made by onCreateViewHolder in this adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TrackViewHolder).bindTrack(tracks[position])
    }

    override fun getItemCount() = tracks.size
}
