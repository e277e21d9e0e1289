/*
 * Shows a centered play/pause image button over the view. It runs in one of two modes chosen by
 * attributes. In the normal mode, the button toggles playback, taps on the view toggle the
 * button's visibility, and while playing the button can hide itself after 2.5 s through
 * HideHandler. In play-only mode, the button appears only while paused: clicking it starts
 * playback and touching the view pauses it. setPlaying is the shared state change. It is called
 * from init, from the user handlers and from outside, but only the user paths notify listener.
 */
package com.fenvaro.video.editor.ui.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.ui.SplicingSticker
import app.ext.getAttrDrawable
import java.lang.ref.WeakReference

class ControlView : ConstraintLayout, View.OnClickListener {

    /**
     * Resource ids stay 0 unless the play and pause icon attributes are present.
     */
    private var playResId: Int = 0
    private var pauseResId: Int = 0
    private var controlButton: ImageButton? = null
    private var isPlaying = false
    private var autoHideEnabled = false
    private var playOnlyMode = false
    var listener: PlayingListener? = null
    /**
     * The handler is created lazily, first during init through setPlaying. It holds only a weak
     * reference back to this view.
     */
    private val hideHandler: HideHandler by lazy { HideHandler(this) }

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttributes(context, attrs, defStyle)
    }

    private fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int = -1,
        defStyleRes: Int = -1
    ) {
        val ta = context.obtainStyledAttributes(
            attrs,
            SplicingSticker.controlViewAttrs,
            defStyle,
            defStyleRes
        )

        if (ta.hasValue(SplicingSticker.playIconAttr)) {
            playResId = ta.getResourceId(SplicingSticker.playIconAttr, playResId)
        }
        if (ta.hasValue(SplicingSticker.pauseIconAttr)) {
            pauseResId = ta.getResourceId(SplicingSticker.pauseIconAttr, pauseResId)
        }
        if (ta.hasValue(SplicingSticker.autoHideAttr)) {
            autoHideEnabled = ta.getBoolean(SplicingSticker.autoHideAttr, autoHideEnabled)
        }
        if (ta.hasValue(SplicingSticker.playOnlyAttr)) {
            playOnlyMode = ta.getBoolean(SplicingSticker.playOnlyAttr, playOnlyMode)
        }

        // The button starts INVISIBLE, and setPlaying decides whether it becomes visible.
        controlButton = AppCompatImageButton(context).apply {
            id = View.generateViewId()
            setPadding(10, 10, 10, 10)
            background = getAttrDrawable(android.R.attr.selectableItemBackgroundBorderless)
            setOnClickListener(this@ControlView)
            visibility = View.INVISIBLE
        }

        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }

        // playOnlyMode is already read at this point, so setPlaying takes the play-only branch
        // when it applies. That branch leaves the icon untouched, which is why the play icon is
        // set just below.
        setPlaying(ta.getBoolean(SplicingSticker.isPlayingAttr, false))
        ta.recycle()

        if (playOnlyMode) {
            controlButton?.setImageResource(playResId)
        }

        addView(controlButton, layoutParams)
    }

    override fun onClick(v: View?) {
        // Any pending auto-hide is cancelled first, so a click keeps the button on screen.
        hideHandler.removeMessages(0)
        if (v == controlButton) {
            // In play-only mode, a click can only start playback. A click while already playing
            // does nothing.
            if (playOnlyMode) {
                if (!isPlaying) {
                    setPlaying(true)
                    listener?.onPlayingChanged(true)
                }
                return
            }
            // The normal mode toggles playback, and the listener receives the new state.
            setPlaying(!isPlaying)
            listener?.onPlayingChanged(isPlaying)
        }
    }

    /**
     * This receives touches that no child consumed. In play-only mode, a touch pauses playback and
     * reports it. In the normal mode, a touch flips the button's visibility, and showing it while
     * playing re-arms the 2500 ms hide.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        LogUtils.debug(TAG, " onTouchEvent ")
        if (playOnlyMode) {
            if (isPlaying) {
                setPlaying(false)
                listener?.onPlayingChanged(false)
            }
            return super.onTouchEvent(event)
        }

        hideHandler.removeMessages(0)
        controlButton?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.INVISIBLE
            } else {
                visibility = View.VISIBLE
                if (isPlaying) {
                    hideHandler.sendEmptyMessageDelayed(0, 2500)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
    }

    /**
     * No listener call is made here, so callers can sync the state without an echo. It always
     * cancels a pending hide first.
     */
    fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        hideHandler.removeMessages(0)
        controlButton?.apply {
            // This return leaves setPlaying itself, so in play-only mode only visibility changes:
            // the button is hidden while playing and shown while paused.
            if (playOnlyMode) {
                visibility = if (isPlaying) View.INVISIBLE else View.VISIBLE
                return
            }
            visibility = View.VISIBLE
            if (isPlaying) {
                setImageResource(pauseResId)
                // This schedules message 0 for 2500 ms. It only hides the button if
                // autoHideEnabled is true.
                hideHandler.sendEmptyMessageDelayed(0, 2500)
            } else {
                setImageResource(playResId)
            }
        }
    }

    interface PlayingListener {
        fun onPlayingChanged(isPlaying: Boolean)
    }

    companion object {
        private const val TAG = "ControlView"
    }

    /**
     * Runs on the main looper. The weak reference keeps pending messages from holding the view.
     * Message 0 hides the button only when autoHideEnabled is true, so without it the scheduled
     * messages have no effect.
     */
    class HideHandler(player: ControlView) :
        Handler(Looper.getMainLooper()) {
        var playerRef: WeakReference<ControlView?> = WeakReference<ControlView?>(player)

        override fun handleMessage(msg: Message) {
            val player = playerRef.get() ?: return
            if (msg.what == 0 && player.autoHideEnabled) {
                player.controlButton?.visibility = View.INVISIBLE
            }
        }
    }
}
