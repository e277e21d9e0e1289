/*
 * Adds horizontal offsets around items in a RecyclerView. When the list is short, the first and
 * last items get a computed edge space; when it is long, they get the fixed edge spacing. Every
 * boundary between items gets half the item spacing on each side. All three dimensions are read
 * once, in pixels, when the decoration is built.
 */
package com.fenvaro.video.editor.ui.ui.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.video.editor.ui.DimenRes

class CenterSpacingDecoration(
    context: Context,
    itemSpacingRes: Int = DimenRes.itemSpacing,
    edgeSpacingRes: Int = DimenRes.edgeSpacing,
    itemWidthRes: Int = DimenRes.itemWidth
) : RecyclerView.ItemDecoration() {
    private val itemSpacing = context.resources.getDimensionPixelOffset(itemSpacingRes)
    private val edgeSpacing = context.resources.getDimensionPixelOffset(edgeSpacingRes)
    private val itemWidth = context.resources.getDimensionPixelOffset(itemWidthRes)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val halfSpace = itemSpacing / 2
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: state.itemCount
        // Checks whether the item count fits: (width - 2 * edgeSpacing + halfSpace) / (itemWidth +
        // halfSpace). For width 1000, edgeSpacing 20, itemSpacing 20 and itemWidth 90, that is 970
        // / 100 = 9. With 5 items, edgeSpace = (1000 + 10 - 100 * 5) / 2 = 255.
        val edgeSpace = if (itemCount <= (parent.width - edgeSpacing * 2 + halfSpace) / (itemWidth + halfSpace)) {
            (parent.width + halfSpace - (itemWidth + halfSpace) * itemCount) / 2
        } else {
            edgeSpacing
        }
        // A view being removed has position -1 and falls to the else branch. With a single item,
        // position 0 takes the first branch, so its right side gets only halfSpace.
        if (parent.adapter != null) {
            when (position) {
                // First item.
                0 -> {
                    outRect.left = edgeSpace
                    outRect.right = halfSpace
                }

                // Last item.
                itemCount - 1 -> {
                    outRect.left = halfSpace
                    outRect.right = edgeSpace
                }

                // Other items
                else -> {
                    outRect.left = halfSpace
                    outRect.right = halfSpace
                }
            }
        }
    }
}
