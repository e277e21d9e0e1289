package app.crop

import android.graphics.Path

/**
 * One brush stroke on an image: its path in view space (linePath) and in image space
 * (lineImagePath), width, soft edge and whether it draws or erases.
 */
class BrushStroke {
    var linePath: Path = Path()
    var lineImagePath: Path = Path()
    var size: Float = 0f
    var gradientWidth: Float = 0f
    var drawMode: Int = 1
    var isEraser: Boolean = false
    var viewScale: Float = 1f
    var leftMin: Float = 0f
    var topMin: Float = 0f
    var rightMax: Float = 0f
    var bottomMax: Float = 0f
}
