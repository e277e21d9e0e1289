/*
 * A fixed-size cell for one waveform bar: a FrameLayout sized from dimension resources that holds
 * a centred AudioLine. The setters pass amplitude and selection through to the line, and
 * setWidthRatio narrows the cell.
 */
package com.fenvaro.template.editor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import res.R

class AudioLineSeekbarItem @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    FrameLayout(context, attributeSet) {
    private val itemWidth = context.resources.getDimension(R.dimen.audioItemWidth).toInt()
    private val itemHeight = context.resources.getDimension(R.dimen.audioItemHeight).toInt()
    private val audioLine = AudioLine(context)

    init {
        // Width and height are pixel sizes truncated to Int from the dimensions.
        layoutParams = ViewGroup.LayoutParams(itemWidth, itemHeight)
        // Centred in the item.
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        addView(audioLine, params)
    }

    fun setAmplitude(amplitude: Float) {
        audioLine.setAmplitude(amplitude)
    }

    fun setSelect(isSelect: Boolean) {
        audioLine.setSelect(isSelect)
    }

    fun setWidthRatio(ratio: Float) {
        // Example: itemWidth 8 and ratio 0.5 give a 4 px wide cell. Assigning layoutParams
        // requests a new layout.
        layoutParams = ViewGroup.LayoutParams((itemWidth * ratio).toInt(), itemHeight)
    }

}
