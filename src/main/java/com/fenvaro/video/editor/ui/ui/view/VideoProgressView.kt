/*
 * Wraps a Material Slider in a ConstraintLayout to show and scrub the playback position inside a
 * trimmed range of a VideoEditorApi. bindEditor sets the range and registers a player listener.
 * Slider values are offsets from trimStart, so seeks add trimStart back and position updates
 * subtract it. A drag runs onTouchStart, then user value changes that each send performSeek, then
 * onTouchStop. While dragging, the dragging flag stops player callbacks from moving the slider or
 * changing playing.
 */
package com.fenvaro.video.editor.ui.ui.view

import analytics.EventTracker
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.fenvaro.covideoeditor.common.util.utils.TimeFormatter
import com.fenvaro.video.editor.base.player.Player
import com.fenvaro.video.editor.ui.editor.VideoEditorApi
import com.google.android.material.slider.Slider
import res.R
import timeutil.TimeConverter
import java.lang.ref.WeakReference
import kotlin.math.min

class VideoProgressView : ConstraintLayout, Slider.OnSliderTouchListener,
    Slider.OnChangeListener {
    private lateinit var slider: Slider
    /**
     * Absolute start and end of the trimmed range; resetRange restores these defaults, which mean
     * no trim.
     */
    private var trimStart: Long = 0
    private var trimEnd = Long.MAX_VALUE

    /**
     * Last play state reported while not dragging, so a drag keeps the state from before it began.
     */
    private var playing = false
    private var dragging = false

    /**
     * Held weakly so this view does not keep the editor alive; each use goes through get() and
     * skips when it is cleared.
     */
    private var editorRef: WeakReference<VideoEditorApi>? = null

    /**
     * Stretches the view vertically to 1.8 times its height, pivoting on the horizontal center and
     * bottom edge; fillAfter holds the stretched scale until stopPulse clears it.
     */
    private val pulseAnimation = ScaleAnimation(
        1f, 1f, 1f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f
    ).apply {
        fillAfter = true
        interpolator = AccelerateDecelerateInterpolator()
        duration = 500
    }

    constructor(context: Context) : super(context) {
        initSlider(context, null, -1, -1)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        initSlider(context, attrs, -1, -1)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initSlider(context, attrs, defStyleAttr, -1)
    }

    fun initSlider(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        slider =
            Slider(context, attrs, R.attr.sceVideo_sliderStyle)
        slider.id = generateViewId()
        slider.valueTo = 1f

        // Label shows "current/total"
        slider.setLabelFormatter {
            // Both parts go through TimeConverter.toMillis; the total comes from valueTo, which
            // bindEditor sets to the trim length.
            val valueTo = TimeConverter.toMillis(slider.valueTo.toLong())
            String.format(
                "%s/%s",
                TimeFormatter.formatTime(TimeConverter.toMillis(it.toLong()), false),
                TimeFormatter.formatTime(valueTo, false)
            )
        }

        slider.addOnSliderTouchListener(this)
        slider.addOnChangeListener(this)

        val params = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintSet.PARENT_ID
            endToEnd = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
            // A negative margin, the scrubber size less 10 px, lets the slider extend past the
            // parent on both sides.
            marginEnd =
                (-resources.getDimensionPixelSize(R.dimen.sceVideo_slider_scrubberSize)) + 10
            marginStart = marginEnd
        }

        // Moves this whole view down by half the slider height less half the thumb radius.
        translationY =
            resources.getDimension(R.dimen.sceVideo_slider_height) / 2 - slider.thumbRadius / 2

        addView(slider, params)
    }

    fun bindEditor(baseEditor: VideoEditorApi, startUs: Long, endUs: Long, resetPosition: Boolean) {
        // The reference is stored even when the range is rejected below, so touch handling still
        // reaches this editor.
        this.editorRef = WeakReference(baseEditor)
        if (endUs < startUs) {
            EventTracker.trackEvent(context, "IVE time error")
            return
        }
        this.trimStart = startUs
        this.trimEnd = endUs

        baseEditor.addListener(playerListener)

        slider.valueFrom = 0f
        slider.valueTo = (trimEnd - trimStart).toFloat()

        // A zero-length range would make valueTo equal valueFrom, which Slider rejects, so a tiny
        // positive span is used.
        if (slider.valueTo <= 0) slider.valueTo = 0.0001f

        // Keeps the position at getPosition() - trimStart, held within 0..valueTo. With trimStart
        // 2_000_000, trimEnd 10_000_000 and position 5_000_000, value is 3_000_000.
        slider.value =
            if (resetPosition) 0f else slider.valueFrom.coerceAtLeast(
                min(
                    slider.valueTo,
                    (baseEditor.getPosition() - trimStart).toFloat()
                )
            )
        slider.invalidate()
    }

    fun addValueListener(listener: Slider.OnChangeListener) {
        slider.addOnChangeListener(listener)
    }

    fun addTouchListener(listener: Slider.OnSliderTouchListener) {
        slider.addOnSliderTouchListener(listener)
    }

    fun onTouchStart(slider: Slider) {
        dragging = true
        // The editor block runs through summitAsync; the drag also starts the pulse.
        editorRef?.get()?.summitAsync {
            it.abandonAudioFocus()
            it.prepare()
        }
        startPulse()
    }

    fun onTouchStop(slider: Slider) {
        editorRef?.get()?.summitAsync {
            it.onSeekPrepared()
        }
        dragging = false
        stopPulse()
    }

    /**
     * Only user drags seek, converting the offset back to an absolute position. Updates set by
     * onSeekCompleted have fromUser false, so they do not trigger another seek.
     */
    fun onValueChanged(slider: Slider, value: Float, fromUser: Boolean) {
        if (fromUser) {
            editorRef?.get()?.summitAsync {
                it.performSeek((value + trimStart).toLong())
            }
        }
    }

    fun resetRange() {
        trimStart = 0
        trimEnd = Long.MAX_VALUE
        slider.valueTo = 1f
        // Clamps the old value so it stays within the new 0..1 range.
        slider.value = slider.value.coerceAtMost(slider.valueTo)
    }

    fun startPulse() {
        startAnimation(pulseAnimation)
    }

    fun stopPulse() {
        clearAnimation()
    }

    private val playerListener: Player.PlayerListener = object : Player.PlayerListener() {
        override fun onPositionChanged(isPlaying: Boolean, position: Long) {
            super.onPositionChanged(isPlaying, position)
            if (!dragging) {
                playing = isPlaying
            }
        }

        override fun onSeekCompleted(isPlaying: Boolean, position: Long) {
            if (!dragging) {
                // Outside the trimmed range while playing: jump back to its start
                if ((position < trimStart || position > trimEnd) && playing) {
                    editorRef?.get()?.summitAsync {
                        it.abandonAudioFocus()
                        it.seekTo(trimStart)
                    }
                } else {
                    // If not playing, 12_000_000 becomes 10_000_000 - 2_000_000 = 8_000_000. A
                    // position of 1_000_000 gives -1_000_000, which is raised to valueFrom, 0.
                    val trimmedPosition = min(trimEnd, position) - trimStart
                    val max = slider.valueFrom.coerceAtLeast(trimmedPosition.toFloat())
                    slider.value = max
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        editorRef?.get()?.addListener(playerListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removing the listener on detach stops the editor from calling into a view that is off
        // screen; onAttachedToWindow re-adds it.
        editorRef?.get()?.removeListener(playerListener)
    }

    override fun onStartTrackingTouch(slider: Slider) {
        onTouchStart(slider)
    }

    override fun onStopTrackingTouch(slider: Slider) {
        onTouchStop(slider)
    }

    override
    /**
     * Reports enabled only when both this layout and the inner slider are enabled.
     */
    fun isEnabled(): Boolean {
        return super.isEnabled() && slider.isEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        slider.isEnabled = enabled
    }

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        onValueChanged(slider, value, fromUser)
    }

    companion object
}
