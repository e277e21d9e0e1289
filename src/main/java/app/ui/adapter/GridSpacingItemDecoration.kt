/*
 * Spaces out RecyclerView grid items. Pixel sizes come from dimension resources and the layout
 * direction from LocaleHelper, both read once at construction. getItemOffsets splits the
 * horizontal gap across columns and adds fixed top and bottom gaps. The item and its parent must
 * use GridLayoutManager, or the casts throw.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import locale.LocaleHelper

class GridSpacingItemDecoration(
    context: Context,
    horizontalSpacingRes: Int,
    topSpacingRes: Int,
    bottomSpacingRes: Int
) :
    RecyclerView.ItemDecoration() {
    var horizontalSpacing: Int
    var topSpacing: Int
    var bottomSpacing: Int
    var spanCount: Int
    var rtl: Boolean
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
        val gridLayoutManager = parent.layoutManager as GridLayoutManager
        val span = layoutParams.spanSize
        val spanIndex = layoutParams.spanIndex
        // With spanCount 4 and an item spanning 2, spanTotal is 2 columns, and spanIndex 2 gives
        // spanPosition 1.
        val spanTotal = gridLayoutManager.spanCount / span
        val spanPosition = spanIndex / span
        // Share the horizontal spacing between neighbouring columns, mirrored for RTL layouts
        if (rtl) {
            outRect.right = horizontalSpacing * spanPosition / spanTotal
            outRect.left = horizontalSpacing - horizontalSpacing * (spanPosition + 1) / spanTotal
        } else {
            // With spacing 12 and spanTotal 3, the left insets are 0, 4 and 8 and the right insets
            // are 8, 4 and 0, so each column gives up 8 pixels.
            outRect.left = horizontalSpacing * spanPosition / spanTotal
            outRect.right = horizontalSpacing - horizontalSpacing * (spanPosition + 1) / spanTotal
        }
        outRect.top = topSpacing
        outRect.bottom = bottomSpacing
    }

    init {
        horizontalSpacing = context.resources.getDimensionPixelSize(horizontalSpacingRes)
        topSpacing = context.resources.getDimensionPixelSize(topSpacingRes)
        bottomSpacing = context.resources.getDimensionPixelSize(bottomSpacingRes)
        spanCount = 1
        rtl = LocaleHelper.isRtl(context)
    }
}
