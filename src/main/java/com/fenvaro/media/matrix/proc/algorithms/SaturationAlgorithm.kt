package com.fenvaro.media.matrix.proc.algorithms

/**
 * Saturation Algorithm
 */
class SaturationAlgorithm : ScalarAlgorithm(AlgorithmKey.BASE_SATURATION) {
    /**
     * The value is passed on offset by 1
     */
    fun setSaturation(saturation: Float){
        value = saturation
        // For example, 0 is sent as 1 and -0.5 is sent as 0.5.
        params.setFloatParam("saturation",1 + saturation)
    }

    companion object
}
