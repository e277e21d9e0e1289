/*
 * Applies one scroll gesture to the clip whose leaf key matches, as an update on the editor state.
 * It moves the clip by the drag, converted to canvas fractions. It then checks whether the moved
 * clip sits centred or near a canvas edge. On a hit, it releases that axis lock and re-locks it
 * 200 ms later. Finally it updates the edge guides, marking them as final on ACTION_UP or
 * ACTION_CANCEL.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.view.MotionEvent
import com.fenvaro.video.editor.ui.state.EditorState
import kotlin.math.abs

class ScrollStateUpdater(
    private val key: String,
    private val fragment: VideoEditorFragment,
    private val distanceX: Float,
    private val distanceY: Float,
    private val event: MotionEvent,
) : Function1<EditorState, Unit> {
    override fun invoke(state: EditorState) {
        // If no clip matches, the update ends without moving anything or changing locks or guides.
        val clip = state.timeline.clips.firstOrNull { it.key.leafKey() == key } ?: return
        // moveBy takes the rect from before the move, so this rect must be computed before the
        // move happens.
        val before = clip.computeDisplayRect(state.timeline.canvasSize)
        val binding = fragment.binding
        // Drag is negated and scaled to the controls width and height, e.g. distanceX 54 on a 1080 px width
        // gives -0.05.
        val normalizedDx =
            if (fragment.canScrollHorizontal()) -(distanceX / binding.controlsLayout.width) else 0f
        val normalizedDy =
            if (fragment.canScrollVertical()) -(distanceY / binding.controlsLayout.height) else 0f
        clip.canvasEx.moveBy(normalizedDx, normalizedDy, true, true, true, before)
        val after = clip.computeDisplayRect(state.timeline.canvasSize)

        // Edges count as touched within 1.5% of the normalized canvas.
        val isAlignXCenter = clip.canvasEx.tranX == 0f
        val isAlignYCenter = clip.canvasEx.tranY == 0f
        val isTouchLeft = abs(after.left) < 0.015f
        val isTouchTop = abs(after.top) < 0.015f
        val isTouchRight = abs(1f - after.right) < 0.015f
        val isTouchBottom = abs(1f - after.bottom) < 0.015f

        if (fragment.canScrollHorizontal() && (isAlignXCenter || isTouchLeft || isTouchRight)) {
            fragment.setHorizontalLock(false)
            // Each hit posts its own re-lock, so scroll events less than 200 ms apart queue
            // several re-locks.
            fragment.binding.clipEdgeView.postDelayed({
                fragment.setHorizontalLock(true)
            }, 200)
        }
        if (fragment.canScrollVertical() && (isAlignYCenter || isTouchTop || isTouchBottom)) {
            fragment.setVerticalLock(false)
            fragment.binding.clipEdgeView.postDelayed({
                fragment.setVerticalLock(true)
            }, 200)
        }

        fragment.binding.clipEdgeView.setGuides(
            isAlignXCenter,
            isAlignYCenter,
            isTouchLeft,
            isTouchTop,
            isTouchRight,
            isTouchBottom,
            event.actionMasked == MotionEvent.ACTION_CANCEL || event.actionMasked == MotionEvent.ACTION_UP
        )
    }
}
