package com.fenvaro.media.matrix.proc.output

import android.graphics.Bitmap
import texture.Frame

/** Where processed frames go; outputType() is the id the native side knows the kind by. */
abstract class DataOutput(private val type: Int) {
    fun outputType() = type
}

abstract class ImageDataOutput : DataOutput(0) {
    abstract fun onImage(bitmap: Bitmap)
}

abstract class TextureDataOutput : DataOutput(1) {
    abstract fun onFrame(frame: Frame)
}
