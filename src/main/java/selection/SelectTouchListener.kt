/*
 * Does nothing until setActive turns it on with a start position. While active, it intercepts the
 * gesture, and on each move onto a new item it reads the start item's selection through the
 * callback and gives it to every selectable position between start and that item. Lifting or
 * cancelling the finger ends the drag. Items left outside the current range keep the state they
 * were given.
 */
package selection

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.selection.SelectionCallback

/**
 * Drag-select: once activated by a long press on an item, sliding the finger over the grid gives
 * every item between that one and the one under the finger the start item's new state.
 */
class SelectTouchListener private constructor(private val callback: SelectionCallback) :
    RecyclerView.OnItemTouchListener {
    private var active = false
    /**
     * start anchors the range; last is the item handled most recently, so further moves within
     * that same item do nothing.
     */
    private var start = RecyclerView.NO_POSITION
    private var last = RecyclerView.NO_POSITION

    fun setActive(active: Boolean, position: Int) {
        this.active = active
        start = position
        last = position
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // While inactive, the RecyclerView handles touches as usual.
        if (!active) return false
        if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
            active = false
            return false
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of the
        // RecyclerView's own handling.
        return true
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val child = rv.findChildViewUnder(e.x, e.y) ?: return
                val position = rv.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION || position == last) return
                // Read on every move, so the state applied is the one the start item has now. For
                // example, with item 3 selected, reaching 7 selects 3 to 7, and moving back to 1
                // selects 1 to 3.
                val selected = callback.isSelected(start)
                val range = if (position >= start) start..position else position..start
                for (i in range) {
                    // Positions that canSelect rejects are skipped and keep their state.
                    if (callback.canSelect(i)) callback.setSelected(i, selected)
                }
                last = position
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> active = false
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    companion object {
        /**
         * Only the callback is used; the context and the third argument are ignored.
         */
        fun create(@Suppress("UNUSED_PARAMETER") context: Context, callback: SelectionCallback, @Suppress("UNUSED_PARAMETER") unused: Any?) =
            SelectTouchListener(callback)
    }
}
