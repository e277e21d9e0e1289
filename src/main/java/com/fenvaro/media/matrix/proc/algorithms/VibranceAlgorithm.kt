/*
 * Vibrance step that stores the vibrance in value; adding 0f leaves the forwarded float unchanged.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Vibrance Algorithm
 */
class VibranceAlgorithm : ScalarAlgorithm(AlgorithmKey.BASE_VIBRANCE) {
    fun setVibrance(vibrance: Float){
        value = vibrance
        params.setFloatParam("vibrance",vibrance + 0f)
    }

    companion object
}
