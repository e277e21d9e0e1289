/*
 * Mosaic step that stores the mosaic type as a float in value and forwards it unchanged as
 * mosaicType.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Mosaic algorithm
 */
class MosaicAlgorithm : ScalarAlgorithm(AlgorithmKey.BASE_MOSAIC) {
    fun setMosaicType(mosaicType: Float) {
        value = mosaicType
        params.setFloatParam("mosaicType", mosaicType)
    }

    companion object
}
