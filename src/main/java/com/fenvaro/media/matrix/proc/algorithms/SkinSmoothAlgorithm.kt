/*
 * Skin smoothing step with one strength property, stored and sent as smooth_intensity on each
 * assignment.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Skin smooth algorithm
 */
class SkinSmoothAlgorithm : Algorithm(AlgorithmKey.SKIN_SMOOTH) {
    val params = ParamWriter(nativeHandle)

    /**
     * Smoothing strength
     */
    var smoothIntensity: Float = 0f
        set(value) {
            field = value
            // The default 0f is not sent until the first assignment.
            params.setFloatParam("smooth_intensity", value)
        }

    companion object
}
