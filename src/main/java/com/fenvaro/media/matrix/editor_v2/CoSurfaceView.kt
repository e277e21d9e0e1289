/*
 * A SurfaceView that, once given a width:height ratio, measures itself to the largest size with
 * that ratio that fits the offered space.
 */
package com.fenvaro.media.matrix.editor_v2

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

class CoSurfaceView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
) : SurfaceView(context, attrs) {
    var mRatioWidth: Int = 0
        private set
    var mRatioHeight: Int = 0
        private set

    // Zero in either value turns the ratio off. requestLayout applies the new ratio on the next
    // measure.
    fun setRatio(width: Int, height: Int) {
        require(width >= 0 && height >= 0) { "Size cannot be negative." }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width: Int = MeasureSpec.getSize(widthMeasureSpec)
        val height: Int = MeasureSpec.getSize(heightMeasureSpec)
        if (mRatioWidth == 0 || mRatioHeight == 0) {
            setMeasuredDimension(width, height)
        } else {
            // Example: a 16:9 ratio in 1080x1920 gives 1080 < 3413, so the view is 1080x607 after
            // integer division.
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }
}
