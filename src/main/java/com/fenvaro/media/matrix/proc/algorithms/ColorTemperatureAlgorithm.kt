/*
 * Color temperature step that stores the temperature and forwards it unchanged.
 */
package com.fenvaro.media.matrix.proc.algorithms

/**
 * Color Temperature Algorithm
 */
class ColorTemperatureAlgorithm : ScalarAlgorithm(AlgorithmKey.BASE_COLOR_TEMPERATURE) {
    init {
        // Runs after the base init; no native parameter is sent until setTemperature is called.
        value = 0f
    }

    fun setTemperature(temperature: Float){
        value = temperature
        params.setFloatParam("temperature",temperature)
    }

    companion object
}
