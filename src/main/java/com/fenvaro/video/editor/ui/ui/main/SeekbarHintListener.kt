/*
 * Shows the time label while the user drags the slider and hides it when the touch ends.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.view.View
import com.google.android.material.slider.Slider
import app.binding.EditorMainBinding

internal class SeekbarHintListener(
    private val binding: EditorMainBinding
) : Slider.OnSliderTouchListener {

    override fun onStartTrackingTouch(slider: Slider) {
        showHint(slider)
    }

    override fun onStopTrackingTouch(slider: Slider) {
        hideHint(slider)
    }

    fun showHint(@Suppress("UNUSED_PARAMETER") slider: Slider) {
        binding.timeText.visibility = View.VISIBLE
    }

    /**
     * GONE rather than INVISIBLE removes the label from layout, so it takes no space while hidden.
     */
    fun hideHint(@Suppress("UNUSED_PARAMETER") slider: Slider) {
        binding.timeText.visibility = View.GONE
    }
}
