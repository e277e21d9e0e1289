/*
 * Computes the size at which a video is drawn on a surface, either filling it with overflow or
 * fitting wholly inside it, and keeps the video's aspect ratio.
 */
package app.template

import android.util.Size

object SizeCalculator {

    // Scales the video so that it covers the whole surface
    fun calculateCropSize(surfaceSize: Size, videoSize: Size): Size {
        val widthRatio = videoSize.width.toFloat() / surfaceSize.width.toFloat()
        val heightRatio = videoSize.height.toFloat() / surfaceSize.height.toFloat()
        // Example: surface 1080×1920 and video 1920×1080 give ratios 1.78 and 0.5625; dividing by
        // 0.5625 yields 3413×1920.
        val minRatio = Math.min(widthRatio, heightRatio)
        val cropWidth = videoSize.width / minRatio
        val cropHeight = videoSize.height / minRatio
        return Size(cropWidth.toInt(), cropHeight.toInt())
    }

    // Scales the video so that it fits inside the surface
    fun calculateFitSize(surfaceSize: Size, videoSize: Size): Size {
        val widthRatio = surfaceSize.width.toFloat() / videoSize.width.toFloat()
        val heightRatio = surfaceSize.height.toFloat() / videoSize.height.toFloat()
        // The same inputs give 0.5625 here too, so the video shrinks to 1080×607.
        val minRatio = Math.min(widthRatio, heightRatio)
        val fitWidth = videoSize.width * minRatio
        val fitHeight = videoSize.height * minRatio
        return Size(fitWidth.toInt(), fitHeight.toInt())
    }
}
