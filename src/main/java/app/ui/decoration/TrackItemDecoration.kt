/*
 * Spaces RecyclerView items to match the tracks at the same adapter positions, dividing every
 * track value by scale. The first item is pushed right by its start. Each item's right offset
 * comes from the next track's start, or from gap for the last item.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import track.Track

class TrackItemDecoration(private val trackList: List<Track>, private val gap: Float, private val scale: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        // Positions outside trackList, including -1 for no adapter position, get no offsets.
        if (pos > -1 && pos < trackList.size) {
            val track = trackList[pos]
            if (pos == 0) {
                outRect.left = (track.start / scale).toInt()
            }
            applyOffsets(outRect, track, pos)
        }
    }

    // The right offset reaches the next track's start, or the total length for the last track
    fun applyOffsets(outRect: Rect, track: Track, pos: Int) {
        if (hasNextItem(trackList, pos)) {
            val nextTrack = trackList[pos + 1]
            // With scale 2, a track of width 100 and a next start of 120, the right offset is 60 -
            // 50 = 10. For the last track, with gap 300, it is 300 - 50 = 250.
            outRect.right = (nextTrack.start / scale - track.width / scale).toInt()
        } else {
            outRect.right = (gap - track.width / scale).toInt()
        }
    }

    fun hasNextItem(tracks: List<Track>, pos: Int): Boolean {
        return pos < tracks.size - 1
    }
}
