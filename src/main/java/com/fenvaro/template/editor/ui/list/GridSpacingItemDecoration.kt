/*
 * Adds spacing around the items of a two-column staggered grid: the outer edges get
 * horizontalSpacing, the gap between the columns gets verticalSpacing, and footerHeight goes above
 * the first two items and below every item.
 */
package com.fenvaro.template.editor.ui.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridSpacingItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val footerHeight: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // The cast requires a StaggeredGridLayoutManager. spanIndex is the column the item was
        // placed in, not its position modulo two.
        val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val spanIndex = params.spanIndex
        val position = parent.getChildAdapterPosition(view)

        if (spanIndex == 0) {
            // Left column
            outRect.left = horizontalSpacing
            // The right column gets no left offset, so the gap between the columns is this value
            // alone.
            outRect.right = verticalSpacing
        } else {
            // Right column
            outRect.right = horizontalSpacing
        }

        // Top spacing only for the first row
        if (position < 2) { // Assuming span count is 2
            outRect.top = footerHeight
        } else {
            outRect.top = 0
        }

        outRect.bottom = footerHeight
    }
}
