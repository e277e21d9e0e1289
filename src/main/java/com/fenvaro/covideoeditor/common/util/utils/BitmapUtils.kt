package com.fenvaro.covideoeditor.common.util.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

/**
 * Reads outWidth and outHeight, so a bounds-only decode must fill them first. Returns 1 when both
 * sides already fit. Example: 4000x3000 with request 1000x750 gives halves 2000x1500, and the loop
 * goes 1, 2, 4, so the result is 4 and decoding yields 1000x750.
 */
fun BitmapFactory.Options.calculateInSampleSize(reqWidth:Int, reqHeight:Int) : Int {
    val (height, width) = run { outHeight to outWidth }
    var inSampleSize = 1

    if (height > reqHeight || width > reqWidth) {

        val halfHeight: Int = height / 2
        val halfWidth: Int = width / 2

        // Calculate the largest inSampleSize value that is a power of 2 and keeps both
        // height and width larger than the requested height and width.

        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}

/**
 * Recycles the receiver whenever a new bitmap is produced, so callers must use only the returned
 * bitmap. On OutOfMemoryError the receiver is returned unrotated.
 */
fun Bitmap.rotateBitmap(degrees:Int, mirror:Boolean) : Bitmap {
    if (degrees != 0 || mirror) {
        val m = Matrix()
        // Mirror first.
        var centerX: Float = width/2f
        var centerY: Float = height/2f
        var rotationDegrees: Int = degrees
        if (mirror) {
            m.postScale(-1f, 1f)
            // Shift the flipped image back into the visible area.
            rotationDegrees = (rotationDegrees + 360) % 360
            when (rotationDegrees) {
                0, 180 -> m.postTranslate(width.toFloat(), 0f)
                90, 270 -> m.postTranslate(height.toFloat(), 0f)
                else -> throw IllegalArgumentException("Invalid degrees=$rotationDegrees")
            }
        }
        if (rotationDegrees != 0) {
            // clockwise
            m.postRotate(rotationDegrees.toFloat(), centerX, centerY)
        }

        try {
            val rotated: Bitmap = Bitmap.createBitmap(this,0,0,width,height,m,true)
            // createBitmap can return the receiver itself, and recycling it then would break the
            // returned bitmap.
            if (this != rotated) {
                recycle()
                return rotated
            }
        } catch (ex: OutOfMemoryError) {
            // We have no memory to rotate. Return the original bitmap.
        }
    }
    return this
}
