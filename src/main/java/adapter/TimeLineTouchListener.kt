package adapter

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports taps and long presses on a RecyclerView with the item under them (position -1 and a
 * null holder where there is none); scrolling stays with the RecyclerView.
 */
open class TimeLineTouchListener(private val recyclerView: RecyclerView) : RecyclerView.SimpleOnItemTouchListener() {

    private val detector = GestureDetector(recyclerView.context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val holder = holderAt(e)
            onItemClick(e, holder, holder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val holder = holderAt(e)
            onItemLongClick(e, holder, holder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION)
        }
    })

    private fun holderAt(e: MotionEvent) = recyclerView.findChildViewUnder(e.x, e.y)?.let(recyclerView::getChildViewHolder)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        detector.onTouchEvent(e)
        return false
    }

    open fun onItemClick(event: MotionEvent, holder: RecyclerView.ViewHolder?, position: Int) {}

    open fun onItemLongClick(event: MotionEvent, holder: RecyclerView.ViewHolder?, position: Int) {}
}
