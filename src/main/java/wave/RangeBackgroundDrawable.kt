/*
 * Draws a rounded rectangle over the drawable's bounds, fill first and then the outline on the
 * same rectangle. Alpha and colour filter go to both paints alike.
 */
package wave

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** The strip behind a range seekbar: a rounded box filled with backgroundColor, outlined in color. */
class RangeBackgroundDrawable(
    color: Int,
    backgroundColor: Int,
    strokeWidth: Float,
    private val cornerRadius: Float
) : Drawable() {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = backgroundColor }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        this.strokeWidth = strokeWidth
    }
    /**
     * Reused on every draw rather than allocated each frame.
     */
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps the outline inside
        // bounds: a width of 4 gives an inset of 2.
        val inset = stroke.strokeWidth / 2
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fill)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, stroke)
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        stroke.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
        stroke.colorFilter = colorFilter
    }

    /**
     * Translucent, since the rounded corners leave pixels of the bounds uncovered.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
