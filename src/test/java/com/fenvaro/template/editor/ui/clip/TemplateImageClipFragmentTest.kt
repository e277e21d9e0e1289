/*
 * Tests TemplateImageClipFragment under Robolectric. open() builds a 720x1280 PAG image layer and
 * hosts the fragment in a fresh FragmentActivity on the back stack. The fragment's ClipCallback
 * stores its four arguments in result, so assertions see exactly what a confirm reported. Touch
 * sequences are sent to the surface container through touch(), which puts each finger at x = y.
 */
package com.fenvaro.template.editor.ui.clip

import android.graphics.RectF
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.fenvaro.media.matrix.editor_v2.data.TemplateImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.libpag.PAGComposition
import org.libpag.PAGImageLayer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.R

@RunWith(RobolectricTestRunner::class)
class TemplateImageClipFragmentTest {

    /**
     * Stays null until a confirm; then holds clipRect, scale, translationX and translationY in
     * that order.
     */
    private var result: List<Any?>? = null

    private fun open(scale: Float): Pair<FragmentActivity, View> {
        val layer = PAGImageLayer()
        // The layer belongs to a 720x1280 composition, the same size the TemplateImage is given.
        PAGComposition.Make(720, 1280).addLayer(layer)
        val image = TemplateImage(layer, 2_000_000, 0, 720, 1280, "/missing/photo.jpg", "image/jpeg", scale)
        val fragment = TemplateImageClipFragment.newInstance(image, object : TemplateImageClipFragment.ClipCallback {
            override fun onClipConfirmed(clipRect: RectF?, scale: Float, translationX: Float, translationY: Float) {
                result = listOf(clipRect, scale, translationX, translationY)
            }
        }, 0L)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Put on the back stack so closing the fragment pops it, which the back stack count of 0
        // checks.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit()
        activity.supportFragmentManager.executePendingTransactions()
        // Runs the work the view posted while being created, before the test touches it.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment.requireView()
    }

    @Test
    fun cancelLeavesWithoutResultAndConfirmWithoutGestureReportsNoClip() {
        val (activity, view) = open(1f)
        view.findViewById<View>(R.id.actionIcon).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(result)
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)

        // A second activity and fragment; result is still null from the cancel.
        val (activity2, view2) = open(1f)
        view2.findViewById<View>(R.id.confirmButton).performClick()
        activity2.supportFragmentManager.executePendingTransactions()
        // With no gesture the clip rect is null, the scale stays at the given 1 and both
        // translations are 0.
        assertEquals(listOf(null, 1f, 0f, 0f), result)
        assertEquals(0, activity2.supportFragmentManager.backStackEntryCount)
    }

    /** A touch event with [action] and one finger per (pointer id, place) pair, the finger at x = y = place. */
    private fun touch(action: Int, vararg points: Pair<Int, Float>): MotionEvent = MotionEvent.obtain(
        0L, 0L, action, points.size,
        Array(points.size) { i -> MotionEvent.PointerProperties().apply { id = points[i].first; toolType = MotionEvent.TOOL_TYPE_FINGER } },
        Array(points.size) { i -> MotionEvent.PointerCoords().apply { x = points[i].second; y = points[i].second } },
        0, 0, 1f, 1f, 0, 0, 0, 0,
    )

    /** Two fingers down, the first lifts, the second moves 10 px: the photo moves 10 px, no jump to the lifted finger. */
    @Test
    fun afterTheFirstOfTwoFingersLiftsTheOtherDragsThePhotoByItsOwnMove() {
        val (activity, view) = open(1f)
        val container = view.findViewById<View>(R.id.surfaceContainer)
        container.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0 to 100f))
        // Pointer index 1 is packed into the action, so the finger with id 1 at 300 comes down
        // second.
        container.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0 to 100f, 1 to 300f))
        // No index bits means index 0 lifts, the finger with id 0 at 100.
        container.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 0 to 100f, 1 to 300f))
        // Only finger 1 is left; it moves from 300 to 310, a move of 10 px.
        container.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1 to 310f))
        container.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1 to 310f))

        view.findViewById<View>(R.id.confirmButton).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        // drop(1) skips the clip rect; 10 and 10 come from finger 1's own move, with x and y both
        // shifted by 10, not the 200 px gap to where finger 0 was.
        assertEquals(listOf(1f, 10f, 10f), result!!.drop(1))
    }
}
