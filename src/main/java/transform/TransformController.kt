/*
 * create() builds the controller and installs the container's touch listener. Touches are ignored
 * until setTouchEnabled(true). A pinch multiplies the stored scale and reports it to the listener.
 * A one-finger drag adds the finger's movement to the target's current translation.
 */
package transform

import android.annotation.SuppressLint
import android.app.Activity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Pinch and drag on [container] scale and move [target] (the clip's picture or video surface);
 * [setScale] and [setTranslation] give the starting transform, the listener hears every scale.
 */
class TransformController private constructor(activity: Activity, private val container: View, private val target: View) {

    interface OnScaleChangeListener {
        fun onScaleChanged(scale: Float)
    }

    private var listener: OnScaleChangeListener? = null
    private var touchEnabled = false
    private var legacyMode = false
    private var offsetX = 0
    private var offsetY = 0
    /**
     * Pinches compound: a scale of 2.0 followed by a pinch factor of 1.5 gives 3.0, and nothing
     * limits the result.
     */
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(activity, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            setScale(scale * detector.scaleFactor)
            listener?.onScaleChanged(scale)
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    private fun attach() {
        container.setOnTouchListener { _, event ->
            if (!touchEnabled) return@setOnTouchListener false
            // Every event goes to the detector first so it can follow both fingers. A drag step
            // runs only when no scale is in progress and just one pointer is down.
            scaleDetector.onTouchEvent(event)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
                MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                    // Movement is relative: if the finger goes from x=100 to x=130, the target
                    // moves 30 px right from wherever it is.
                    setTranslation(target.translationX + event.x - lastX, target.translationY + event.y - lastY)
                    lastX = event.x
                    lastY = event.y
                }
                // When one finger lifts, the last point moves to a finger still down, so the next
                // one-finger move doesn't jump by the gap between the fingers.
                MotionEvent.ACTION_POINTER_UP -> { val i = if (event.actionIndex == 0) 1 else 0; lastX = event.getX(i); lastY = event.getY(i) }
            }
            // Consuming every event while enabled keeps the rest of the gesture coming to this
            // listener.
            true
        }
    }

    fun setTouchEnabled(enabled: Boolean) { touchEnabled = enabled }

    fun setLegacyMode(legacy: Boolean) { legacyMode = legacy }

    /** Where the crop window starts inside the container. */
    fun setOffset(x: Int, y: Int) {
        offsetX = x
        offsetY = y
    }

    fun setOnScaleChangeListener(listener: OnScaleChangeListener) { this.listener = listener }

    fun setScale(value: Float) {
        scale = value
        target.scaleX = value
        target.scaleY = value
    }

    fun setTranslation(x: Float, y: Float) {
        target.translationX = x
        target.translationY = y
    }

    companion object {
        /**
         * The constructor is private, so the touch listener is always attached before a caller
         * gets the controller.
         */
        fun create(activity: Activity, container: View, target: View) = TransformController(activity, container, target).also { it.attach() }
    }
}
