/*
 * Black and white step that stores the intensity in value and forwards it unchanged as intensity.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Black and White Algorithm
 */
class BlackWhiteAlgorithm : ScalarAlgorithm(AlgorithmKey.BASE_BLACK_WHITE) {
    fun setIntensity(intensity: Float){
        value = intensity
        params.setFloatParam("intensity",intensity)
    }

    companion object
}
