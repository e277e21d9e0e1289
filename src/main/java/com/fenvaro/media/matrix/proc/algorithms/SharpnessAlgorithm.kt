/*
 * Sharpness step that stores the sharpness in value and forwards it unchanged as sharpness.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Sharpness Algorithm
 */
class SharpnessAlgorithm : ScalarAlgorithm(AlgorithmKey.BASE_SHARPNESS) {
    fun setSharpness(sharpness: Float){
        value = sharpness
        params.setFloatParam("sharpness",sharpness)
    }

    companion object
}
