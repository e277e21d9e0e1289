/*
 * Shades the parts of the thumbnail strip before the kept start and after the kept end, drawn over
 * the RecyclerView's items. Times in µs become pixels by dividing by the wrapper's time per pixel,
 * then shift by the strip's current view x from viewXOf. An end of -1 means none is set, so the
 * kept range runs to the total duration; reset returns to that state.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineAdapterWrapper

/** Shades the strip outside the kept range [start, end] (µs from the timeline start). */
class CoverDecoration(
    private val wrapper: TimeLineAdapterWrapper,
    private val padding: Int,
    color: Int,
) : RecyclerView.ItemDecoration() {

    private var startTimeUs = 0L
    private var endTimeUs = -1L
    private val paint = Paint().apply { this.color = color }

    fun getStartTimeUs() = startTimeUs

    /** The end of the kept range; the whole timeline until one is set. */
    fun getEndTimeUs() = if (endTimeUs < 0) wrapper.getTotalDuration() else endTimeUs

    /**
     * With no end set this is the total minus the start; a total of 10,000,000 and a start of
     * 2,000,000 give 8,000,000.
     */
    fun getDuration() = getEndTimeUs() - startTimeUs

    fun setStartTimeUs(timeUs: Long) {
        startTimeUs = timeUs
    }

    fun setEndTimeUs(timeUs: Long) {
        endTimeUs = timeUs
    }

    fun reset() {
        startTimeUs = 0
        endTimeUs = -1
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val perPixel = wrapper.getTimeUsPerPixel()
        // Before the strip is laid out viewXOf gives null and nothing is drawn.
        val stripStart = parent.viewXOf(0f, padding) ?: return
        // With perPixel 1000 and a start of 2,000,000 µs, keptStart is 2000 px right of
        // stripStart.
        val keptStart = stripStart + startTimeUs / perPixel
        val keptEnd = stripStart + getEndTimeUs() / perPixel
        val stripEnd = stripStart + wrapper.getTotalDuration() / perPixel
        val bottom = parent.height.toFloat()
        // Each side is drawn only when it has positive width.
        if (keptStart > stripStart) c.drawRect(stripStart, 0f, keptStart, bottom, paint)
        if (stripEnd > keptEnd) c.drawRect(keptEnd, 0f, stripEnd, bottom, paint)
    }
}
