/*
 * Curves step that turns three per-channel tone tables into 256-byte arrays and passes each one to
 * the native parameter set.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * CurvesAlgorithm
 */
class CurvesAlgorithm : Algorithm(AlgorithmKey.BASE_CURVES) {
    val params = ParamWriter(nativeHandle)

    /**
     * Set up the curves RGB mapping
     *
     * Each array of colors must be an array of [0,255] with 256 values
     */
    fun setCurves(reds: IntArray?, greens: IntArray?, blues: IntArray?) {
        if (reds != null) {
            // Reads indices 0 to 255, so a shorter array throws; toByte keeps the low 8 bits, so
            // 200 becomes -56 with the same bit pattern.
            val polarityBit = ByteArray(256) { reds[it].toByte() }
            params.setBytesParam("red_gradient", polarityBit)
        } else {
            // A null table sends null for this channel only, since each channel is handled on its
            // own.
            params.setBytesParam("red_gradient", null)
        }
        if (greens != null) {
            val polarityBit = ByteArray(256) { greens[it].toByte() }
            params.setBytesParam("green_gradient", polarityBit)
        } else {
            params.setBytesParam("green_gradient", null)
        }
        if (blues != null) {
            val polarityBit = ByteArray(256) { blues[it].toByte() }
            params.setBytesParam("blue_gradient", polarityBit)
        } else {
            params.setBytesParam("blue_gradient", null)
        }
    }

    companion object
}
