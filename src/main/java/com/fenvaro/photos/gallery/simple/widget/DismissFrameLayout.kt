/*
 * Turns a vertical drag into swipe-to-dismiss for a full-screen page. onInterceptTouchEvent lets
 * children handle touches until a vertical move passes the touch slop while the listener allows
 * dragging. From then on it claims the gesture, and onTouchEvent moves the view with the finger
 * and reports the signed fraction of its height. On release the listener first receives the
 * fraction, then either both dismiss callbacks or, through restore, onCancel.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A detail page's root: dragged vertically it follows the finger and tells its listener how far
 * (0..1 of its height); let go past a quarter it is dismissed, else it springs back.
 */
class DismissFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Listener {
        fun onDismissStarted()
        fun onDragStarted(): Float
        val canDismiss: Boolean
        fun onDrag(dismissFraction: Float)
        fun onDragRelease(progressFloat: Float)
        val isDragEnabled: Boolean
        val canSwipe: Boolean
        fun onCancel()
        fun onDismiss()
    }

    private var listener: Listener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var dragging = false

    fun setDismissListener(listener: Listener?) {
        this.listener = listener
    }

    fun isDragged(): Boolean = translationY != 0f

    /** Puts the page back where it was and tells the listener the drag was cancelled. */
    fun restore() {
        dragging = false
        animate().translationY(0f).start()
        listener?.onCancel()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.rawY
            // The slop is measured in either direction, so both upward and downward drags start a
            // drag.
            MotionEvent.ACTION_MOVE -> if (!dragging && listener?.isDragEnabled == true &&
                abs(ev.rawY - downY) > touchSlop
            ) {
                dragging = true
                listener?.onDragStarted()
            }
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragging) return super.onTouchEvent(event)
        // The height is floored at 1 to avoid division by zero before layout. For example, with
        // height 1000, a 300 px drag gives 0.3 and dismisses on release, while 200 px gives 0.2
        // and springs back.
        val fraction = (event.rawY - downY) / height.coerceAtLeast(1)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                translationY = event.rawY - downY
                listener?.onDrag(fraction)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.onDragRelease(fraction)
                // Negative fractions from upward drags dismiss too, because of abs. A missing
                // listener counts as allowing dismissal.
                if (abs(fraction) > 0.25f && listener?.canDismiss != false) {
                    // translationY is not reset on dismissal, so isDragged stays true afterwards.
                    dragging = false
                    listener?.onDismissStarted()
                    listener?.onDismiss()
                } else {
                    restore()
                }
            }
        }
        return true
    }
}
