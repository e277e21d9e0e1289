/*
 * Vignette step whose radius and strength setters each store the value and send it at once as a
 * native float.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Dark Corner Algorithm
 */
class DarkCornerAlgorithm : Algorithm(AlgorithmKey.BASE_DARK_CORNER) {
    val params = ParamWriter(nativeHandle)

    /**
     * Dark corner size
     */
    var radius: Float = 0f
        set(value) {
            // The initial 0f stays only in the field; the native side gets nothing until the first
            // assignment.
            field = value
            params.setFloatParam("radius", value)
        }

    /**
     * Strength
     */
    var strength: Float = 0f
        set(value) {
            field = value
            params.setFloatParam("strength", value)
        }

    companion object
}
