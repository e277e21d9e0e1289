package com.fenvaro.media.matrix.proc.algorithms

import kotlin.math.abs

/**
 * Highlights Shadows Algorithm
 */
class ShadowsAlgorithm : ScalarAlgorithm(AlgorithmKey.BASE_SHADOWS) {
    /**
     * Positive values lower the highlights, negative values raise the shadows
     */
    fun setShadowsHighlights(shadowsHighlights: Float) {
        value = shadowsHighlights
        // Input is scaled by 0.2 and then split by sign. For example, 2 sends highlights 0.6 and
        // shadows 0. An input of -3 sends highlights 1 and shadows 0.6. An input of 0 sends
        // highlights 1 and shadows 0.
        val v = shadowsHighlights * 0.20f
        var highlight = 0f
        if (v > 0) highlight = (1f - v)
        else {
            highlight = 1f
        }
        val shadow = if (v < 0) abs(v) else 0f

        params.setFloatParam("highlights", highlight)
        params.setFloatParam("shadows", shadow)

    }

    companion object
}
