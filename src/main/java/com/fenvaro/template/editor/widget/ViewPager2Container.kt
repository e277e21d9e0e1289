/*
 * Wraps a ViewPager2 to settle touch conflicts with a scrolling ancestor. On each move it decides
 * whether the parent may intercept the gesture. The gesture stays in the pager while it can still
 * page in the drag direction. It is released when the drag runs mostly along the other axis or
 * past the first or last page. This works only through requestDisallowInterceptTouchEvent, and
 * super's intercept result is always returned. Pagers with input disabled or with at most one item
 * bypass the logic.
 */
package com.fenvaro.template.editor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ViewPager2Container @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * This flag is only ever true, so ACTION_DOWN lets the parent intercept until a move decides
     * otherwise.
     */
    private var parentInterceptEnabled = true
    private var viewPager: ViewPager2? = null
    /**
     * The down point is the reference for measuring displacement in both scroll handlers.
     */
    private var downX = 0
    private var downY = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Only direct children are searched, and the first ViewPager2 found is used.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ViewPager2) {
                viewPager = child
                break
            }
        }

        if (viewPager == null) {
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // viewPager is set in onFinishInflate, so this relies on the container having been
        // inflated from a layout.
        val pager = viewPager!!
        val adapter = pager.adapter

        // A null adapter is not skipped here; the handlers return early for it instead.
        if (!pager.isUserInputEnabled || (adapter != null && adapter.itemCount <= 1)) {
            return super.onInterceptTouchEvent(ev)
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(!parentInterceptEnabled)
            }

            MotionEvent.ACTION_MOVE -> {
                val sx = ev.x.toInt()
                val xDiff = abs(sx - downX)
                val sy = ev.y.toInt()
                val yDiff = abs(sy - downY)
                // Raw displacement from the down point is compared with no touch slop. When xDiff
                // equals yDiff, neither branch in the handlers acts and the previous request stays
                // in force.
                if (pager.orientation == ViewPager2.ORIENTATION_VERTICAL) handleVerticalScroll(sy, xDiff, yDiff)
                else if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) handleHorizontalScroll(
                    sx,
                    xDiff,
                    yDiff
                )
            }

            MotionEvent.ACTION_CANCEL -> {
                // Cancel and up both release the parent, so the next gesture starts unrestricted.
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    // Lets the parent take over when scrolling past the first or last page
    private fun handleVerticalScroll(endY: Int, disX: Int, disY: Int) {
        val pager = viewPager!!
        if (pager.adapter == null) {
            return
        }
        val currentItem = pager.currentItem
        val itemCount = pager.adapter!!.itemCount
        // Example: on page 0, a drag 30 px down and 5 px sideways heads toward a page that does
        // not exist, so the parent may take it. The same drag on page 2 of 5 keeps it in the
        // pager.
        if (disY > disX) {
            if (currentItem == 0 && endY - downY > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (currentItem == itemCount - 1 && endY - downY < 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (disX > disY) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    // Lets the parent take over when scrolling past the first or last page
    private fun handleHorizontalScroll(endX: Int, disX: Int, disY: Int) {
        val pager = viewPager!!
        if (pager.adapter == null) {
            return
        }
        // This mirrors the vertical case. On the last page, a finger moving left (endX below
        // downX) releases the gesture to the parent.
        if (disX > disY) {
            val currentItem = pager.currentItem
            val itemCount = pager.adapter!!.itemCount
            if (currentItem == 0 && endX - downX > 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else if (currentItem == itemCount - 1 && endX - downX < 0) {
                parent.requestDisallowInterceptTouchEvent(false)
            } else {
                parent.requestDisallowInterceptTouchEvent(true)
            }
        } else if (disY > disX) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }
}
