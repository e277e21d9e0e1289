package com.fenvaro.media.matrix.proc.algorithms

/**
 * Brightness Algorithm
 */
class BrightnessAlgorithm : ScalarAlgorithm(AlgorithmKey.BASE_BRIGHTNESS) {


    /**
     *  The stored value is passed on scaled by 0.2
     */
    fun setBrightness(brightness: Float){
        // For example, a brightness of 1 is stored as 1 but sent as 0.2.
        value = brightness
        params.setFloatParam("brightness",brightness * 0.20f)
    }

    companion object
}
