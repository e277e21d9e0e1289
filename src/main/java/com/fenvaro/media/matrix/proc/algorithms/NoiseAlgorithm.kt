/*
 * Film grain step whose amount and size properties are each stored and forwarded as a native float
 * when assigned.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Noise algorithm
 */
class NoiseAlgorithm : Algorithm(AlgorithmKey.BASE_NOISE) {
    val params = ParamWriter(nativeHandle)

    /**
     * Noise Strength
     */
    var grainAmount: Float = 0f
        set(value) {
            field = value
            params.setFloatParam("grain_amount", value)
        }

    /**
     * Noise Size
     */
    var grainSize: Float = 0f
        set(value) {
            field = value
            // Each setter sends only its own parameter, so grainSize changes leave grain_amount as
            // it was.
            params.setFloatParam("grain_size", value)
        }

    companion object
}
