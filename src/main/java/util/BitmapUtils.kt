package util

import android.graphics.Bitmap
import android.graphics.Matrix
import java.nio.ByteBuffer

object BitmapUtils {
    /** An ARGB_8888 bitmap of the given size filled from the RGBA bytes in buffer. */
    fun getBitmapFromBuffer(buffer: ByteBuffer, width: Int, height: Int): Bitmap =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { copyPixelsFromBuffer(buffer) }

    /**
     * Returns the bitmap turned clockwise by degrees; with recycle the source is recycled when a
     * new bitmap was made.
     */
    fun rotate(bitmap: Bitmap, degrees: Int, recycle: Boolean): Bitmap {
        if (degrees % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (recycle && rotated != bitmap) bitmap.recycle()
        return rotated
    }
}
