/*
 * Writes well-known float keys; read them back with getFloat("intensity"), "red", "green" or
 * "blue".
 */
package com.fenvaro.media.matrix.editor_v2.data

fun CoBundle.putIntensity(intensity: Float) = this.putFloat("intensity", intensity)
fun CoBundle.putRGB(r: Float, g: Float, b: Float) {
    this.putFloat("red", r)
    this.putFloat("green", g)
    this.putFloat("blue", b)
}
