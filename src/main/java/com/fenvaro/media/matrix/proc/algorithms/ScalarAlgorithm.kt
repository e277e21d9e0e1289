/*
 * Base for single-value steps: value holds the last setter input and params is the writer shared
 * by subclasses.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Scalar algorithm
 */
open abstract class ScalarAlgorithm internal constructor(key: AlgorithmKey) :
    Algorithm(key = key) {
    var value = 0f
    open val params: ParamWriter = ParamWriter(nativeHandle)
}
