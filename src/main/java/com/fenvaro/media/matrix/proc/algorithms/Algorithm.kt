/*
 * Base for native GPU processing steps. Construction registers a native algorithm for the key and
 * keeps its handle. Each subclass builds ParamWriter objects that push named bool, byte, float or
 * long values to a native parameter set tied to that handle. release frees the native algorithm.
 */
package com.fenvaro.media.matrix.proc.algorithms

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge

/**
 * Linear layer-processing algorithms, such as filtering, rendering, beautification, etc.
 */
abstract class Algorithm internal constructor(key: AlgorithmKey) {
    val handle: Long
    internal val nativeHandle: Long
        get() = handle

    init {
        // This runs in the superclass init, so the handle is set before any subclass property,
        // such as a ParamWriter, reads nativeHandle.
        handle = GpuImageProcNativeBridge.createAlgorithm(key.key, this)
    }

    var enabled = true

    /**
     * Release matrix resources
     */
    fun release() {
        GpuImageProcNativeBridge.releaseAlgorithm(handle)
    }

    inner class ParamWriter internal constructor(nativeHandle: Long) {
        private val handle = GpuImageProcNativeBridge.createParams(nativeHandle)
        fun setBoolParam(paramName: String, param: Boolean) {
            GpuImageProcNativeBridge.setBoolParam(handle, paramName, param)
        }

        fun setBytesParam(paramName: String, param: ByteArray?) {
            GpuImageProcNativeBridge.setBytesParam(handle, paramName, param)
        }

        fun setFloatParam(paramName: String, param: Float) {
            GpuImageProcNativeBridge.setFloatParam(handle, paramName, param)
        }

        fun setLongParam(paramName: String, param: Long) {
            GpuImageProcNativeBridge.setLongParam(handle, paramName, param)
        }
    }
}
