/*
 * Reads the EXIF orientation of an image file and writes rotated copies as JPEG. getExifRotation
 * turns the orientation tag into 0, 90, 180 or 270 degrees. saveRotatedBitmap decodes a file,
 * rotates it through rotateBitmap and compresses the result at full quality.
 */
package app.template

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.FileOutputStream
import java.io.IOException

object ImageRotationUtils {

    fun getExifRotation(path: String): Int {
        var rotation = 0
        try {
            val exif = ExifInterface(path)
            // Flipped or transposed orientations, and files that cannot be read, fall through to
            // 0.
            when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return rotation
    }

    fun saveRotatedBitmap(imagePath: String, degree: Int, savePath: String): Boolean {
        val bitmap = BitmapFactory.decodeFile(imagePath) ?: return false
        val rotated = rotateBitmap(bitmap, degree, true) ?: return false
        return try {
            FileOutputStream(savePath).use { out ->
                rotated.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            // The rotated bitmap is recycled even when writing fails, so it is never handed back
            // to the caller.
            rotated.recycle()
        }
    }

    fun rotateBitmap(bitmap: Bitmap, degree: Int, recycleSrc: Boolean): Bitmap? {
        val matrix = Matrix().apply {
            reset()
            postRotate(degree.toFloat())
        }
        // Filtering is on, so angles that are not multiples of 90 are smoothed; the output takes
        // the rotated bounds, e.g. a 400×300 source turned 90 degrees becomes 300×400.
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (!bitmap.isRecycled && recycleSrc) {
            bitmap.recycle()
        }
        return rotated
    }
}
