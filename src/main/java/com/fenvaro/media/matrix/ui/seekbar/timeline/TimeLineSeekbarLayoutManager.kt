package com.fenvaro.media.matrix.ui.seekbar.timeline

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class TimeLineSeekbarLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    /** The adapter position of the first laid-out item that ends after x (or starts at x or later, when completely). */
    fun findStartPosition(x: Int, completely: Boolean): Int {
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            if (if (completely) getDecoratedLeft(child) >= x else getDecoratedRight(child) > x) return getPosition(child)
        }
        return -1
    }

    /** The adapter position of the last laid-out item that starts before x (or ends at x or earlier, when completely). */
    fun findEndPosition(x: Int, completely: Boolean): Int {
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i) ?: continue
            if (if (completely) getDecoratedRight(child) <= x else getDecoratedLeft(child) < x) return getPosition(child)
        }
        return -1
    }
}
