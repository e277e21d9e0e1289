/*
 * Measures a SurfaceView so that it keeps the aspect ratio given by videoWidth and videoHeight,
 * fitted inside whatever the parent's measure specs allow. Until both video dimensions are
 * non-zero, default SurfaceView sizing applies.
 */
package com.fenvaro.video.editor.ui.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View

/**
 * 用于展示可变比例的画面
 */
class VideoSurfaceView : SurfaceView {
    /**
     * Zero in either dimension turns off the aspect-ratio logic in onMeasure.
     */
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr, 0)
    /**
     * All ratio arithmetic here uses integers, so derived sizes are truncated.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (videoWidth == 0 || videoHeight == 0) {
            setMeasuredDimension(
                getDefaultSize(videoWidth, widthMeasureSpec),
                getDefaultSize(videoHeight, heightMeasureSpec)
            )
            return
        }
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        var width = widthSpecSize
        var height = heightSpecSize
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            // both width and height is exactly
            width = widthSpecSize
            height = heightSpecSize
            // Compares ratios by cross-multiplying instead of dividing. For a 1920x1080 video in
            // an exact 1000x1000 box, 1920*1000 > 1000*1080, so height becomes 1000*1080/1920 =
            // 1080000/1920 = 562 (truncated) and width stays 1000.
            if (videoWidth * height < width * videoHeight) {
                width = (height * videoWidth) / videoHeight
            } else if (videoWidth * height > width * videoHeight) {
                height = (width * videoHeight) / videoWidth
            }
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            // only height support auto
            height = (width * videoHeight) / videoWidth
            // When the derived height exceeds an AT_MOST limit, the limit is used instead and
            // tagged with MEASURED_STATE_TOO_SMALL.
            if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                height = heightSpecSize or View.MEASURED_STATE_TOO_SMALL
            }
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
            // only width support auto
            width = (height * videoWidth) / videoHeight
            if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                width = widthSpecSize or View.MEASURED_STATE_TOO_SMALL
            }
        } else {
            // When neither dimension is exact, sizing starts from the video's own size. It then
            // shrinks to the height limit and after that to the width limit, recomputing the other
            // side each time so the ratio holds.
            width = videoWidth
            height = videoHeight
            if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                height = heightSpecSize
                width = (height * videoWidth) / videoHeight
            }
            if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                width = widthSpecSize
                height = (width * videoHeight) / videoWidth
            }
        }
        setMeasuredDimension(width, height)
    }

}
