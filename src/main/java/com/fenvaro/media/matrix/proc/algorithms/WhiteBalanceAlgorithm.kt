package com.fenvaro.media.matrix.proc.algorithms

/**
 * White Balance Algorithm
 */
class WhiteBalanceAlgorithm : ScalarAlgorithm(AlgorithmKey.BASE_W_BALANCE) {
    /**
     * Sets the white balance point; the stored value is left unchanged
     */
    fun setWhiteBalance(x: Float, y: Float) {
        // The inherited value is never touched here, so it still holds whatever was last set, 0 by
        // default.
        params.setFloatParam("wBalanceX",x)
        params.setFloatParam("wBalanceY",y)
    }

    companion object
}
