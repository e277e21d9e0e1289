/*
 * Pads items in a horizontal row: every item gets `spacing` on its right, and only the first
 * adapter position also gets it on its left, so gaps are never doubled.
 */
package com.fenvaro.template.editor.ui.edit

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // For example, with spacing 8, item 0 gets 8 left and 8 right, while item 1 gets 0 left
        // and 8 right.
        if (position == 0) {
            outRect.left = spacing
        } else {
            outRect.left = 0
        }
        outRect.right = spacing
    }
}
