/*
 * Turns pinch gestures on a RecyclerView into discrete zoomIn and zoomOut calls on an optional
 * ZoomListener. onTouch counts pointers and starts a scale gesture when a second finger lands,
 * which stops the parent from intercepting and disables scrolling on a MediaLayoutManager.
 * onTouchEvent feeds every event to the ScaleGestureDetector and lets normal scrolling run only
 * with one pointer and no active scale. Change animations are switched on only between
 * onScaleBegin and onScaleEnd, and lifting the last finger posts endScaleGesture to restore
 * scrolling.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.SimpleItemAnimator
import com.fenvaro.photos.gallery.simple.ui.media.MediaLayoutManager

class ScaleRecyclerView : RecyclerView,
    ScaleGestureDetector.OnScaleGestureListener,
    View.OnTouchListener {
    private val scaleDetector // 用于缩放手势检测的小部件
            : ScaleGestureDetector
    private var pointerCount = 0 // 屏幕上持续触摸的手指的数量
    private var lastScaleTime // 上次缩放触发的时间(毫秒)
            : Long = 0
    private var scaleActive = false

    interface ZoomListener {
        /**
         * 缩小手势触发时调用
         */
        fun zoomOut()

        /**
         * 放大手势触发时调用
         */
        fun zoomIn()
    }

    var onScaleListener: ZoomListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        // Change animations start off; onScaleBegin turns them on for the zoom and onScaleEnd
        // turns them off again.
        setOnTouchListener(this)
        val animator = getItemAnimator()
        if (animator is DefaultItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        if (animator is SimpleItemAnimator) {
            animator.setSupportsChangeAnimations(false)
        }
        scaleDetector = ScaleGestureDetector(context, this)
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        beginScaleGesture()
        // scaleFactor is relative to the last accepted event, so only a sharp spread (at least
        // 1.4) or pinch (at most 0.7) fires; returning true resets the detector's baseline, while
        // false lets the factor keep accumulating.
        if (detector.scaleFactor >= 1.4) {
            // Calls are throttled to one per 500 ms: a second trigger 300 ms after the first is
            // swallowed but still returns true.
            if (System.currentTimeMillis() - lastScaleTime > 500) {
                lastScaleTime = System.currentTimeMillis()
                if (onScaleListener != null) {
                    onScaleListener!!.zoomIn()
                }
            }
            return true
        } else if (detector.scaleFactor <= 0.7) {
            if (System.currentTimeMillis() - lastScaleTime > 500) {
                lastScaleTime = System.currentTimeMillis()
                if (onScaleListener != null) {
                    onScaleListener!!.zoomOut()
                }
            }
            return true
        }
        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        val animator = getItemAnimator()
        if (animator is DefaultItemAnimator) {
            animator.supportsChangeAnimations = true
        }
        if (animator is SimpleItemAnimator) {
            animator.setSupportsChangeAnimations(true)
        }
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        val animator = itemAnimator
        if (animator is DefaultItemAnimator) {
            animator.supportsChangeAnimations = false
        }
        if (animator is SimpleItemAnimator) {
            (animator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // The event is taken as non-null; the mask strips the pointer index from the action.
        when (event?.action!! and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> pointerCount = 1
            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerCount++
                beginScaleGesture()
                return true
            }
            MotionEvent.ACTION_POINTER_UP -> pointerCount--
            MotionEvent.ACTION_UP -> {
                // scaleActive is cleared at once so the next gesture can scroll, but
                // endScaleGesture is posted so it runs after the current event finishes
                // dispatching.
                pointerCount = 0
                scaleActive = false
                post { endScaleGesture() }
            }
        }
        return false
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(e)
        // Returning true while a scale is active consumes the event, so the list does not scroll
        // under the pinch.
        return if (pointerCount < 2 && !scaleDetector.isInProgress && !scaleActive) {
            super.onTouchEvent(e)
        } else true
    }

    private fun beginScaleGesture() {
        // Keeps a parent scroller from taking over the gesture while fingers are down.
        parent.requestDisallowInterceptTouchEvent(true)
        val layoutManager = layoutManager
        if(layoutManager is MediaLayoutManager) {
            layoutManager.setScrollEnabled(false);
        }
        scaleActive = true
    }

    private fun endScaleGesture() {
        parent.requestDisallowInterceptTouchEvent(false)
        val layoutManager = layoutManager
        if(layoutManager is MediaLayoutManager) {
            layoutManager.setScrollEnabled(true);
        }
    }
}
