package util

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtils {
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
