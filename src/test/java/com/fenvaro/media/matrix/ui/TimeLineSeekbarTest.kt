/*
 * Robolectric tests of TimeLineSeekbar and TimeLineRangeSeekbar, with times in microseconds. setUp
 * builds the seekbar with selectionEnabled set through an attribute set and lays it out full width
 * and 200 px high. It gives the seekbar clips of 2.5 s and 1 s, then idles the looper. touch sends
 * a single MotionEvent at the view's vertical middle. The tests check how time maps to thumbnails,
 * that a tap selects a clip, and how the range handles are dragged.
 */
package com.fenvaro.media.matrix.ui

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import app.timeline.data.TimeLine
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineRangeSeekbar
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineSeekbar
import listener.OnTimeLineSelectionListener
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.R

@RunWith(RobolectricTestRunner::class)
class TimeLineSeekbarTest {

    private lateinit var activity: Activity
    private lateinit var seekbar: TimeLineSeekbar

    private fun touch(view: android.view.View, action: Int, x: Float) {
        // Down time and event time are both now, and the meta state is 0.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.height / 2f, 0))
    }

    private fun clip(durationUs: Long) = TimeLine(path = "clip.mp4", mimeType = "video/mp4",
        sourceStart = 0, sourceEnd = durationUs, clipStart = 0, clipEnd = durationUs)

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // selectionEnabled is turned on through the attribute set passed to the constructor; the
        // tap test asserts a selected index.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.selectionEnabled, "true").build()
        seekbar = TimeLineSeekbar(activity, attrs)
        activity.setContentView(seekbar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200))
        seekbar.setTimeLines(listOf(clip(2_500_000), clip(1_000_000)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun timeMapsToThumbnailsAndBack() {
        // The clips' lengths add up: 2.5 s + 1 s = 3.5 s.
        assertEquals(3_500_000L, seekbar.timeLinesDuration)
        // the first clip has thumbnails of 1 s, 1 s and 0.5 s; 2.6 s lies in the second clip's only one
        assertEquals(3, seekbar.findPositionAt(2_600_000))

        seekbar.timeLineProgress = 1_500_000
        shadowOf(Looper.getMainLooper()).idle()
        // Setting and reading back the progress may differ by up to two pixels' worth of
        // microseconds.
        assertEquals(1_500_000.0, seekbar.timeLineProgress.toDouble(), seekbar.timeUsPerPixel * 2.0)
    }

    @Test
    fun aTapSelectsTheTimeLineUnderIt() {
        val clicked = mutableListOf<Int>()
        seekbar.setOnTimeLineSelectionListener(object : OnTimeLineSelectionListener {
            override fun onTimeLineClick(index: Int) { clicked += index }
            override fun onTimeLineSelected(index: Int) {}
        })
        // Progress at 3 s lies inside the second clip.
        seekbar.timeLineProgress = 3_000_000
        shadowOf(Looper.getMainLooper()).idle()

        // A point one pixel past timeLinePadding; with progress at 3 s, the assertions expect it
        // to fall on the second clip, index 1.
        val x = seekbar.timeLinePadding + 1f
        touch(seekbar.timeLineThumbView, MotionEvent.ACTION_DOWN, x)
        touch(seekbar.timeLineThumbView, MotionEvent.ACTION_UP, x)

        assertEquals(listOf(1), clicked)
        // The tap both reports index 1 to onTimeLineClick and leaves it as the selected index.
        assertEquals(1, seekbar.getSelectedTimeLineIndex())
    }

    @Test
    fun aRangeHandleStopsAtTheOtherAndPullsThePlayMarkerIn() {
        val range = TimeLineRangeSeekbar(activity)
        // The range view is 1000 px wide, so its 10 s source gives 10,000 µs per pixel.
        activity.setContentView(range, ViewGroup.LayoutParams(1000, 100))
        shadowOf(Looper.getMainLooper()).idle()
        // The clip selects 2 s to 8 s of a 10 s source, so the handles start at 200 px and 800 px.
        range.setTimeLine(TimeLine(path = "a.mp3", mimeType = "audio/*", sourceStart = 0, sourceEnd = 10_000_000,
            clipStart = 2_000_000, clipEnd = 8_000_000))
        // The play marker is at 7 s, inside the selected range.
        range.setPlayProgress(7_000_000)
        val rights = mutableListOf<Long>()
        range.setOnRangeChangedListener(object : TimeLineRangeSeekbar.RangeChangedListener {
            override fun onTouchStart(seekbar: TimeLineRangeSeekbar) {}
            override fun onTouchEnd(seekbar: TimeLineRangeSeekbar) {}
            override fun onLeftProgressChanged(seekbar: TimeLineRangeSeekbar, progress: Long) {}
            override fun onRightProgressChanged(seekbar: TimeLineRangeSeekbar, progress: Long) { rights += progress }
            override fun onPlayProgressChanged(seekbar: TimeLineRangeSeekbar, progress: Long) {}
        })

        // Down at 805 px grabs the right handle and reports 8.05 s (805 × 10,000 µs). Moving to
        // 500 px gives 5 s. Moving to 100 px would give 1 s, but the handle stops at the left
        // handle's 2 s.
        touch(range, MotionEvent.ACTION_DOWN, 805f)
        touch(range, MotionEvent.ACTION_MOVE, 500f)
        touch(range, MotionEvent.ACTION_MOVE, 100f)
        touch(range, MotionEvent.ACTION_UP, 100f)

        assertEquals(listOf(8_050_000L, 5_000_000L, 2_000_000L), rights)
        // The play marker, at 7 s, is pulled in to 2 s along with the right handle.
        assertEquals(2_000_000L, range.playProgress)
    }
}
