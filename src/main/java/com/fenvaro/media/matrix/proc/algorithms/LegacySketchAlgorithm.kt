/*
 * Sketch step whose stroke intensity, color sketch and sketch-enable properties are each stored
 * and sent to the native parameter set when assigned.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Sketch algorithm
 */
class LegacySketchAlgorithm : Algorithm(AlgorithmKey.LEGACY_SKETCH) {
    val params = ParamWriter(nativeHandle)

    /**
     * Stroke Intensity
     */
    var strokeIntensity: Float = 0f
        set(value) {
            field = value
            params.setFloatParam("stroke_intensity", value)
        }

    /**
     * Keep color, default false
     */
    var colorSketch: Boolean = false
        set(value) {
            field = value
            params.setBoolParam("color_sketch", value)
        }

    /**
     * Enable Sketch effect, default true
     */
    var useSketch: Boolean = true
        set(value) {
            // The default true lives only in the field; use_sketch is not sent until the property
            // is assigned.
            field = value
            params.setBoolParam("use_sketch", value)
        }

    companion object
}
