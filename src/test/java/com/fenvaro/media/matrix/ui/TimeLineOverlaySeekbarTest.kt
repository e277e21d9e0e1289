/*
 * Robolectric tests of TimeLineOverlaySeekbar on one 10-second clip, with all times in
 * microseconds. setUp lays the seekbar out in a plain activity, full width and 200 px high, and
 * gives it the clip. It idles the looper and then adds overlay a (1 s to 3 s) and overlay b (5 s
 * to 12 s). The tests check how overlays are clamped and kept apart, where clips can be cut, and
 * how dragged handles and moved overlays are bounded and snapped.
 */
package com.fenvaro.media.matrix.ui

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import app.timeline.data.Overlay
import app.timeline.data.TimeLine
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineOverlaySeekbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimeLineOverlaySeekbarTest {

    private lateinit var seekbar: TimeLineOverlaySeekbar
    /**
     * JUnit makes a new test class object for each test, so the drags and moves that change a and
     * b never carry into another test.
     */
    private val a = Overlay("a", 1_000_000, 3_000_000)
    private val b = Overlay("b", 5_000_000, 12_000_000)

    private fun clip(durationUs: Long) = TimeLine(path = "clip.mp4", mimeType = "video/mp4",
        sourceStart = 0, sourceEnd = durationUs, clipStart = 0, clipEnd = durationUs)

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        seekbar = TimeLineOverlaySeekbar(activity)
        activity.setContentView(seekbar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200))
        seekbar.setTimeLines(listOf(clip(10_000_000)))
        // Idling runs the posted layout work before the overlays are added.
        shadowOf(Looper.getMainLooper()).idle()
        seekbar.addTimeLineOverlay(a)
        seekbar.addTimeLineOverlay(b)
    }

    @Test
    fun overlaysAreKeptInsideTheTimeLineAndApartFromEachOther() {
        // A 0.3 s overlay at 9.6 s is not added, b's end was cut from 12 s to the clip's 10 s, and
        // b is the active overlay.
        seekbar.addTimeLineOverlay(Overlay("late", 9_600_000, 9_900_000))
        assertEquals(listOf(a, b), seekbar.timeLineOverlays)
        assertEquals(10_000_000L, b.end)
        assertSame(b, seekbar.activeTimeLineOverlay)

        // 2 s lies inside a and is taken; 4.5 s is available but 4.6 s is not, with b starting at
        // 5 s; 9.6 s lies inside b.
        assertFalse(seekbar.isTimeAvailable(2_000_000))
        assertFalse(seekbar.isTimeAvailable(4_600_000))
        assertTrue(seekbar.isTimeAvailable(4_500_000))
        assertFalse(seekbar.isTimeAvailable(9_600_000))
    }

    @Test
    fun aClipIsCutOnlyWhereBothPartsKeepHalfASecond() {
        // Clips of 3 s and 1 s: at 2.5 s the parts are 2.5 s and 0.5 s, so it is allowed; at 2.6 s
        // the second part is 0.4 s; 3.2 s leaves 0.2 s of the second clip; 4 s is its end.
        seekbar.setTimeLines(listOf(clip(3_000_000), clip(1_000_000)))
        assertTrue(seekbar.canTrimAt(2_500_000))
        assertFalse(seekbar.canTrimAt(2_600_000))
        assertFalse(seekbar.canTrimAt(3_200_000))
        assertFalse(seekbar.canTrimAt(4_000_000))
    }

    @Test
    fun handlesStopAtTheNeighbourAndSnapToItsEdge() {
        // For a, with index 1, the bound is b's start, 5 s; for b, with index 0, it is a's end, 3
        // s.
        assertEquals(5_000_000L, seekbar.getDragBound(a, 1, false))
        assertEquals(3_000_000L, seekbar.getDragBound(b, 0, false))
        a.rightOffset = 1_000_000
        a.maxRightOffset = 3_000_000
        // With the offsets set and the last argument true, a's bound is still b's start.
        assertEquals(5_000_000L, seekbar.getDragBound(a, 1, true))

        val rv = seekbar.timeLineThumbView
        // Each drag starts from the view's horizontal middle.
        val x = rv.width / 2f
        // 1.97 s to the right lands within 50 ms of b's start, which a snaps to
        val snapped = seekbar.dragEndHandle(rv, a, setOf(b.start), x, 1_970_000 / seekbar.timeUsPerPixel, 20, false, false)
        assertTrue(snapped)
        assertEquals(5_000_000L, a.end)
        // the start can't come closer to the end than 0.5 s
        seekbar.dragStartHandle(rv, a, emptySet(), x, 3_600_000 / seekbar.timeUsPerPixel, 20, false, false)
        // A further 10 px drag of the start stops at 4.5 s, 0.5 s before the 5 s end that the snap
        // gave a.
        seekbar.dragStartHandle(rv, a, emptySet(), x, 10f, 20, false, false)
        assertEquals(4_500_000L, a.start)
    }

    @Test
    fun aMovedOverlayKeepsItsLengthAtTheEnd() {
        val rv = seekbar.timeLineThumbView
        // A 9 s move would put a, 2 s long, at 10 s to 12 s; it is held back to end at 10 s, so it
        // starts at 8 s.
        seekbar.moveOverlay(rv, a, emptySet(), rv.width / 2f, 9_000_000 / seekbar.timeUsPerPixel, 20, false)
        assertEquals(8_000_000L, a.start)
        assertEquals(10_000_000L, a.end)
    }
}
