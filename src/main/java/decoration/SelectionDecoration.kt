/*
 * Draws a stroked rectangle around the on-screen thumbnails of one selected time line. All lines'
 * thumbnails sit at consecutive adapter positions, so the selected line begins after the
 * thumbnails of every earlier line. The rectangle is the union of the visible children in that
 * range, so scrolled-off thumbnails do not widen it. select moves both the selection and
 * markerPosition, and -1 means none.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineAdapterWrapper
import res.R

/** Outlines the thumbnails of the selected time line. */
class SelectionDecoration(
    context: Context,
    private val wrapper: TimeLineAdapterWrapper,
    private val padding: Int,
    color: Int,
) : RecyclerView.ItemDecoration() {

    private var selectedIndex = -1

    /** The time line index that the marker stands on; follows select. */
    var markerPosition = -1

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        this.color = color
        strokeWidth = context.resources.getDimension(R.dimen.timeline_selection_stroke)
    }

    fun select(index: Int) {
        selectedIndex = index
        markerPosition = index
    }

    fun getSelectedIndex() = selectedIndex

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val lines = wrapper.timeLines
        // An index of -1 or one past the last line draws nothing.
        if (selectedIndex !in lines.indices) return
        // Lines with 3 and 4 thumbnails and selectedIndex 1 give first 3 and positions 3 until 7.
        val first = lines.take(selectedIndex).sumOf { it.thumbnails.size }
        val positions = first until first + lines[selectedIndex].thumbnails.size
        var bounds: RectF? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) in positions) {
                val rect = RectF(child.left.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat())
                // The first matching child starts the bounds, and each later one widens them.
                bounds = bounds?.apply { union(rect) } ?: rect
            }
        }
        // With no visible child in range the bounds stay null and nothing is drawn.
        bounds?.let { c.drawRect(it, paint) }
    }
}
