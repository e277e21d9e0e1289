/*
 * Pads the first item's left side and the last item's right side by one eighth of the screen
 * width.
 */
package app.audio.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EdgeSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    val spacing = context.resources.displayMetrics.widthPixels / 8
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) spacing else 0
        // With no adapter the count falls back to 1, so position 0 is also treated as last. A
        // detached view reports -1 and gets no padding.
        outRect.right = if (position == (parent.adapter?.itemCount ?: 1) - 1) spacing else 0
    }
}
