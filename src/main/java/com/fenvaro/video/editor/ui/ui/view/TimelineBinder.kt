/*
 * Keeps a timeline seekbar and the editor's player in step in both directions. User drags go to
 * the editor as prepare, seek and seek-prepared steps. Seek completions from the player move the
 * seekbar, except while a drag is in progress. The seeking flag decides between the two
 * directions, and the optional callback hears about both. release detaches the player listener.
 */
package com.fenvaro.video.editor.ui.ui.view

import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.media.matrix.ui.seekbar.timeline.BaseTimeLineSeekbar
import com.fenvaro.video.editor.base.player.Player
import com.fenvaro.video.editor.ui.editor.VideoEditorApi
import com.fenvaro.video.editor.ui.state.VideoClip
import app.timeline.data.TimeLine
import listener.OnTimeLineProgressChangeListener

class TimelineBinder(
    private val editor: VideoEditorApi,
    private val seekbar: BaseTimeLineSeekbar,
    private val callback: ((Boolean, Long) -> Unit)?) {

    companion object {
        private val TAG = TimelineBinder::class.java.simpleName
    }

    /**
     * True between onStartTracking and onStopTracking. While it is set, player seek completions
     * are ignored so they don't pull the thumb away from the user's drag.
     */
    private var seeking: Boolean = false
    val currentProgress: Long
        get() = seekbar.timeLineProgress

    val duration: Long
        get() = seekbar.timeLinesDuration

    private val playerListener = object : Player.PlayerListener() {
        override fun onSeekCompleted(prepared: Boolean, currentMicro: Long) {
            if (!seeking) {
                seekbar.timeLineProgress = currentMicro
                callback?.invoke(prepared, currentMicro)
            }
        }
    }

    init {
        editor.addListener(playerListener)
        seekbar.setOnTimeLineProgressChangeListener(object : OnTimeLineProgressChangeListener {
            override fun onStopTracking() {
                // When the drag ends, onSeekPrepared is submitted and then seeking is cleared, so
                // later player completions update the seekbar again.
                editor.summitAsync { it.onSeekPrepared() }
                seeking = false
            }

            override fun onStartTracking() {
                seeking = true
                editor.summitAsync { it.prepare() }
            }

            override fun onProgressChanged(time: Long) {
                editor.summitAsync { it.performSeek(time) }
                // During a drag the callback receives true and the dragged time. From the player
                // listener it receives the prepared flag and the player's position instead.
                callback?.invoke(seeking, time)
            }
        })
    }

    /**
     * Replaces the seekbar's timelines with ones built from clips by createTimeLines, then returns
     * those timelines.
     */
    fun initWithClips(clips: List<VideoClip>): List<TimeLine> {
        val lines = createTimeLines(seekbar, clips)
        LogUtils.debug(TAG, " initWithClip current ${editor.getPosition()}")
        // Progress starts at the player's position rather than at zero.
        seekbar.timeLineProgress = editor.getPosition()
        seekbar.requestLayout()
        return lines
    }

    fun release() {
        editor.removeListener(playerListener)
    }
}
