/*
 * Exposure step that stores the exposure in value and forwards it unchanged.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Exposure Algorithm
 */
class ExposureAlgorithm : ScalarAlgorithm(AlgorithmKey.BASE_EXPOSURE) {
    fun setExposure(exposure: Float){
        value = exposure
        params.setFloatParam("exposure",exposure)
    }

    companion object
}
