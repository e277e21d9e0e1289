/*
 * Draws a full-height vertical line at a fixed x, padding in from the left edge, or in from the
 * right edge in right-to-left layout; scrolling does not move it.
 */
package decoration

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineAdapterWrapper

/** The playhead: a vertical line on the reference line, padding pixels in from the leading edge. */
class ThumbDecoration(
    private val wrapper: TimeLineAdapterWrapper,
    private val padding: Int,
    strokeWidth: Float,
    color: Int,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        this.strokeWidth = strokeWidth
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A width of 1080 and padding 40 in RTL give x 1040.
        val x = (if (parent.layoutDirection == RecyclerView.LAYOUT_DIRECTION_RTL) parent.width - padding else padding).toFloat()
        c.drawLine(x, 0f, x, parent.height.toFloat(), paint)
    }
}
