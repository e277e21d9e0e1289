package com.fenvaro.photos.gallery.simple.ui.media

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The gap around each grid cell; the cell size (setSpacing) follows the column count. */
class GridItemDecoration(private val gap: Int) : RecyclerView.ItemDecoration() {
    private var cellSize = 0

    fun setSpacing(cellSize: Int) {
        this.cellSize = cellSize
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = gap / 2
        outRect.set(half, half, half, half)
    }
}
