package com.fenvaro.media.matrix.proc.algorithms

/**
 * Contrast Algorithm
 */
class ContrastAlgorithm : ScalarAlgorithm(AlgorithmKey.BASE_CONTRAST) {
    /**
     * The value is passed on offset by 1
     */
    fun setContrast(contrast: Float){
        // For example, 0 is sent as 1 and -0.5 is sent as 0.5.
        value = contrast
        params.setFloatParam("contrast",1f + contrast)
    }

    companion object
}
