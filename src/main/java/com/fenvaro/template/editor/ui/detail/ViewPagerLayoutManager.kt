package com.fenvaro.template.editor.ui.detail

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager that:
 * 1. Plugs a [PagerSnapHelper] so each scroll lands on an item boundary — a
 *    ViewPager-style swipe behavior on top of a RecyclerView.
 * 2. Reports the snapped page via [PageChangeListener.onPageSelected] when the
 *    scroll settles with a single child laid out.
 * 3. Forwards child detach events ([PageChangeListener.onPageAttachStateChanged])
 *    to the consumer.
 *
 * The class remembers [lastScrollDelta] from the last scroll so the child
 * detach listener can tell whether the user is scrolling forward or backward.
 */
class ViewPagerLayoutManager : LinearLayoutManager {
    private val snapHelper: PagerSnapHelper = PagerSnapHelper()
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Holds the last scroll step: positive means forward, negative means backward, and 0 means no
     * scroll has happened yet.
     */
    internal var lastScrollDelta = 0
    internal var pageChangeListener: PageChangeListener? = null
    private val scrollListener: RecyclerView.OnChildAttachStateChangeListener =
        ChildAttachListener(this)

    fun setPageChangeListener(listener: PageChangeListener) {
        this.pageChangeListener = listener
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // The delta is stored before super scrolls, so children attached during this scroll see
        // the current direction.
        lastScrollDelta = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        lastScrollDelta = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        this.snapHelper.attachToRecyclerView(view)
        this.mRecyclerView = view
        this.mRecyclerView.addOnChildAttachStateChangeListener(scrollListener)
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        this.pageChangeListener?.onLayoutCompleted()
    }

    override fun onScrollStateChanged(state: Int) {
        // A page is reported only after a scroll settles.
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val snapView = this.snapHelper.findSnapView(this) ?: return
        val position = getPosition(snapView)
        // A page is reported only when exactly one child is laid out.
        if (this.pageChangeListener != null && this.childCount == 1) {
            // isLastPage is true only for the final item. With 5 items, position 4 reports true.
            this.pageChangeListener?.onPageSelected(position, position == itemCount - 1)
        }
    }

    /**
     * Defaults to vertical orientation without reverse layout.
     */
    constructor(context: Context) : this(context, VERTICAL)

    constructor(context: Context, orientation: Int) : this(context, orientation, false)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    /** Callbacks for snap-page transitions. */
    interface PageChangeListener {
        fun onLayoutCompleted()
        fun onPageSelected(position: Int, isLastPage: Boolean)
        fun onPageAttachStateChanged(forward: Boolean, position: Int)
    }
}
