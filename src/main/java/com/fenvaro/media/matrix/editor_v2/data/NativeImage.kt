/*
 * Wraps raw pixel bytes with a format code and dimensions, and builds one from a Bitmap.
 */
package com.fenvaro.media.matrix.editor_v2.data

import android.graphics.Bitmap
import java.nio.ByteBuffer

data class NativeImage(val format: Int, val width: Int, val height: Int, val bytes: ByteArray) {

    /**
     * Compares the byte arrays by content, because the generated data-class equals would compare
     * ByteArray references; hashCode matches this by using contentHashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NativeImage

        if (format != other.format) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = format
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + bytes.contentHashCode()
        return result
    }

    companion object {

        const val IMAGE_FORMAT_RGBA = 1
        const val IMAGE_FORMAT_NV21 = 2
        const val IMAGE_FORMAT_NV12 = 3
        const val IMAGE_FORMAT_I420 = 4

        /**
         * Copies the bitmap's pixels into a heap buffer of byteCount bytes, keeps the buffer's
         * backing array and tags it IMAGE_FORMAT_RGBA; for example, a 100x50 ARGB_8888 bitmap
         * gives 100*50*4 = 20000 bytes.
         */
        fun getNativeImage(bitmap: Bitmap): NativeImage {
            val img = ByteBuffer.allocate(bitmap.byteCount)
            bitmap.copyPixelsToBuffer(img)
            val b = img.array()
            val width = bitmap.width
            val height = bitmap.height

            return NativeImage(IMAGE_FORMAT_RGBA, width, height, b)
        }
    }
}
