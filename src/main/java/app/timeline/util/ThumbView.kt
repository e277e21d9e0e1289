/*
 * Extension helpers for a time line thumbnail strip. One helper measures how far the content has
 * scrolled, and the others add item decorations that pad every thumbnail vertically.
 */
package app.timeline.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineThumbView

/**
 * Float.MIN_VALUE signals that no offset could be computed: there is no linear layout manager, no
 * visible item, or no bound holder for it.
 */
fun TimeLineThumbView.computeScrollOffset(viewOffset: Int): Float {
    val linearLayoutManager = layoutManager as? LinearLayoutManager ?: return Float.MIN_VALUE
    val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
    if (firstVisiblePosition < 0) {
        return Float.MIN_VALUE
    }
    val holder = findViewHolderForAdapterPosition(firstVisiblePosition) ?: return Float.MIN_VALUE

    var offset = 0f
    // The widths of all items before the first visible one are summed, so the cost grows with the
    // scroll position.
    for (index in 0 until firstVisiblePosition) {
        offset += timeLineAdapterWrapper.getItemWidth(index)
    }
    val positionOffset = if (isLayoutRtl()) {
        // In RTL the offset is measured from the right edge. For example, offset 300, item right
        // 500, width 400 and viewOffset 50 give 300 + 500 − 350 = 450; in LTR, offset 300,
        // viewOffset 50 and item left −20 give 370.
        offset + holder.itemView.right - (width - viewOffset)
    } else {
        offset + viewOffset - holder.itemView.left
    }
    return positionOffset
}

fun TimeLineThumbView.applyVerticalPadding(
    height: Float,
    itemHeight: Float,
    bottomPadding: Int
): Float {
    // The top padding fills the height not used by the item and the bottom padding. For example,
    // 120 − 80 − 10 = 30; it goes negative if the item is taller.
    val verticalPadding = (height - itemHeight - bottomPadding)
    // Each call adds another decoration, and RecyclerView sums the offsets of all decorations, so
    // repeated calls stack the padding.
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.top = verticalPadding.toInt()
            outRect.bottom = bottomPadding
        }
    })
    return verticalPadding
}

fun TimeLineThumbView.applyCenteredPadding(
    containerSize: Int,
    itemHeight: Int
) {
    // Integer division drops any odd pixel. For example, (101 − 40) / 2 = 30 on each side.
    val verticalPadding = (containerSize - itemHeight) / 2
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.top = verticalPadding
            outRect.bottom = verticalPadding
        }
    })
}
