/*
 * Sets a spacing-dimension top offset on every RecyclerView item and adds a bottom offset to the
 * first item.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import res.DimenRes

class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val spacing: Int = context.getResources().getDimensionPixelOffset(DimenRes.spacing)
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // getChildAdapterPosition returns -1 when there is no adapter position, and then only the
        // top offset is set.
        val pos = parent.getChildAdapterPosition(view)
        if (pos == 0) {
            outRect.bottom = spacing
        }
        outRect.top = spacing
    }
}
