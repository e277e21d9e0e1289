/*
 * Fog step with one intensity property that is sent to native on each assignment.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Mist algorithm
 */
class FoggyAlgorithm : Algorithm(AlgorithmKey.FOGGED) {
    val params = ParamWriter(nativeHandle)

    /**
     * Dimness control
     */
    var intensity: Float = 0f
        set(value) {
            // The default 0f is not sent until the property is first set.
            field = value
            params.setFloatParam("intensity", value)
        }

    companion object
}
