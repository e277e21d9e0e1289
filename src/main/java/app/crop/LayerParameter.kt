/*
 * Carries a layer's blend Xfermode, name, alpha, visibility, size, scale, rotation, padding,
 * rectangles, bitmap matrix and BrushStroke list as plain mutable properties.
 */
package app.crop

import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Xfermode
import android.util.JsonWriter
import image.filter.curves.FilterBase

class LayerParameter(
    var xfermode: Xfermode? = null,
    var name:String? = null,
    var alpha: Int = 230,
    var isVisible: Boolean = false,
    var width: Float = 720f,
    var height: Float = 720f,
    var scaleX: Float = 1f,
    var scaleY: Float = 1f,
    var rotation: Float = 0f,
    var padding: Int = 0,
    var rect: RectF = RectF(),
    var bitmapScaleX:Float = 1f,
    var bitmapScaleY: Float = 1f,
    var cropRect: RectF = RectF(),
    var bitmapMatrix: Matrix = Matrix(),
    var pathList: MutableList<BrushStroke> = mutableListOf()
    ): FilterBase() {
    /**
     * Writes nothing, so a layer adds no entries to the JSON that FilterBase writers produce.
     */
    override fun writeParams(writer: JsonWriter) {

    }
}
