package com.fenvaro.media.matrix.ui

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import app.timeline.data.TimeLine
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

    private lateinit var seekbar: TimeLineSeekbar

    private fun clip(durationUs: Long) = TimeLine(path = "clip.mp4", mimeType = "video/mp4",
        sourceStart = 0, sourceEnd = durationUs, clipStart = 0, clipEnd = durationUs)

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.selectionEnabled, "true").build()
        seekbar = TimeLineSeekbar(activity, attrs)
        activity.setContentView(seekbar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200))
        seekbar.setTimeLines(listOf(clip(2_500_000), clip(1_000_000)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun timeMapsToThumbnailsAndBack() {
        assertEquals(3_500_000L, seekbar.timeLinesDuration)
        // the first clip has thumbnails of 1 s, 1 s and 0.5 s; 2.6 s lies in the second clip's only one
        assertEquals(3, seekbar.findPositionAt(2_600_000))

        seekbar.timeLineProgress = 1_500_000
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1_500_000.0, seekbar.timeLineProgress.toDouble(), seekbar.timeUsPerPixel * 2.0)
    }

    @Test
    fun aTapSelectsTheTimeLineUnderIt() {
        val clicked = mutableListOf<Int>()
        seekbar.setOnTimeLineSelectionListener(object : OnTimeLineSelectionListener {
            override fun onTimeLineClick(index: Int) { clicked += index }
            override fun onTimeLineSelected(index: Int) {}
        })
        seekbar.timeLineProgress = 3_000_000
        shadowOf(Looper.getMainLooper()).idle()

        val strip = seekbar.timeLineThumbView
        val x = seekbar.timeLinePadding + 1f
        val y = strip.height / 2f
        val now = SystemClock.uptimeMillis()
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))

        assertEquals(listOf(1), clicked)
        assertEquals(1, seekbar.getSelectedTimeLineIndex())
    }
}
