/*
 * Lens blur step whose strength, ring radius and gradient radius properties are forwarded on
 * assignment, with a focus point set from touch coordinates.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Lens blur algorithm
 */
class LensBlurAlgorithm : Algorithm(AlgorithmKey.LENS_BLUR) {
    val params = ParamWriter(nativeHandle)

    /**
     * Blur Strength
     */
    var intensity: Float = 0f
        set(value) {
            field = value
            params.setFloatParam("intensity", value)
        }

    /**
     * Ring size control
     */
    var lensRadius: Float = 0f
        set(value) {
            field = value
            params.setFloatParam("lens_radius", value)
        }

    /**
     * Gradient size control
     */
    var gradientRadius: Float = 0f
        set(value) {
            field = value
            params.setFloatParam("gradient_radius", value)
        }

    /**
     * Sends touch_x and then touch_y as two separate writes; unlike the properties, the
     * coordinates are not kept on the Kotlin side.
     */
    fun setTouchPosition(touchX: Float, touchY: Float) {
        params.setFloatParam("touch_x", touchX)
        params.setFloatParam("touch_y", touchY)
    }

    companion object
}
