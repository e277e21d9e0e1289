/*
 * Holds the settings for a smoothing or brush step, such as intensity, radius, feather, opacity,
 * offsets, mode and crop rectangle, together with its brush strokes, as a FilterBase.
 */
package app.imagecache

import android.graphics.RectF
import android.util.JsonWriter
import app.crop.BrushStroke
import image.filter.curves.FilterBase

class SmoothItem(
    var id: EditHistory.StepType = EditHistory.StepType.ORIGIN,
    var smoothIntensity: Float = 0.0f,
    var enabled: Boolean = true,
    var size: Int = 0,
    var points: MutableList<BrushStroke>? = ArrayList(),
    var radius: Float = 10f,
    var feather: Float = 720f,
    var strength: Float = 1080f,
    var opacity: Float = 1.0f,
    var offsetX: Float = 1f,
    var offsetY: Float = 1f,
    var sharpness: Float = 1f,
    var contrast: Float = 1f,
    var mode: Int = 0,
    var path: String = "",
    var cropRect: RectF = RectF()
) : FilterBase() {

    // Smooth items are not written out as JSON.
    override fun writeParams(writer: JsonWriter) {

    }

    /**
     * Clears and refills the existing points list rather than assigning a new one, so every holder
     * of that list sees the new strokes; points must not be null.
     */
    fun replacePoints(list: List<BrushStroke>) {
        points!!.clear()
        points!!.addAll(list)
    }

}
