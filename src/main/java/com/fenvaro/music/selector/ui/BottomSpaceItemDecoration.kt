/*
 * Gives each RecyclerView item a fixed bottom offset, leaving the other sides to the base class.
 */
package com.fenvaro.music.selector.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 底部空余大小修饰器
 *
 */
class BottomSpaceItemDecoration(private val bottomSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Rect offsets are pixels, so bottomSpace must be in pixels.
        outRect.bottom = bottomSpace
    }
}
