/*
 * Hue step that stores the hue in value and writes it as hueAdjust through its own hueParams
 * writer, not through the inherited params.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Hue Algorithm
 */
class HueAlgorithm : ScalarAlgorithm(AlgorithmKey.BASE_HUE) {
    val hueParams = ParamWriter(nativeHandle)

    fun setHue(hue: Float){
        value = hue
        hueParams.setFloatParam("hueAdjust",hue)
    }

    companion object
}
