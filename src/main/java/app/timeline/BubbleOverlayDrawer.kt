/*
 * Draws each timeline overlay as a pin-shaped bubble above its rectangle, with either a bitmap or
 * an ellipsized title inside a circle. drawOverlay picks the radius and colours based on whether
 * the overlay is the selected one and works out how high to lift the bubble. It then hands that
 * geometry to drawBubble, which rebuilds the shared path and paints the stroke, the content and
 * the fill. Overlays whose rectangles start at the same whole-pixel x are stacked upward through
 * the column map, which onDraw empties after the base pass. After drawing, each overlay's
 * contentRegion is set from the path, so the touch area follows the drawn bubble.
 */
package app.timeline

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import app.timeline.data.Overlay
import androidx.core.graphics.ColorUtils
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineAdapterWrapper
import editorui.R

class BubbleOverlayDrawer(
    context: Context,
    overlayWrapper: TimeLineAdapterWrapper,
    leftThumb: Drawable?,
    rightThumb: Drawable?,
    private val timeLinePadding: Int,
    selectedColor: Int,
    private val strokeColor: Int
) : TimeLineOverlayDecorator(
    context,
    overlayWrapper,
    leftThumb,
    rightThumb,
    timeLinePadding,
    selectedColor
) {
    companion object {
        /**
         * Only stack positions 0, 1 and 2 of a column are drawn; any later overlay in that column
         * is skipped and its contentRegion is left as it was.
         */
        private const val MAX_BUBBLE_STACK = 3
        private const val DEFAULT_VERTICAL_OFFSET = 20
        private const val DEFAULT_HALF_DIVISOR = 2f
        private const val DEFAULT_RECT_INSET = 5f
        private const val DEFAULT_RECT_MULTIPLIER = 2f
    }

    private val selectedRadius: Float =
        context.resources.getDimension(R.dimen.selectedRadius)
    private val radius: Float =
        context.resources.getDimension(R.dimen.radius)
    /**
     * Vertical step between stacked bubbles: stack position n is lifted spacing * (n + 1), so 20,
     * 40 and 60 px for the three drawn positions.
     */
    private val spacing: Int = DEFAULT_VERTICAL_OFFSET
    /**
     * Reused target rectangle for bitmap drawing, so no RectF is allocated per bubble.
     */
    private val bitmapRect = RectF()
    /**
     * Keyed by the overlay rectangle's left edge truncated to Int; each list holds overlay ids in
     * the order they were first drawn, and an id's index is its stack position.
     */
    private val idsByColumn = SparseArray<MutableList<String>>()
    /**
     * DST_OVER paints new pixels only behind what is already on the canvas, which decides the
     * layering both inside a bubble and between stacked bubbles.
     */
    private val dstOverMode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)

    init {
        // Bitmap filtering smooths bitmaps that are scaled into bitmapRect.
        paint.textSize = context.resources.getDimension(R.dimen.textSize)
        paint.isFilterBitmap = true
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // Clearing here means stack positions are rebuilt from an empty map on the next frame
        // instead of piling up across frames.
        idsByColumn.clear()
    }

    /**
     * Expects a non-null overlay; the !! below throws a NullPointerException otherwise. The
     * finished outline is left in path, and drawOverlay reads it right after this call to build
     * the touch region.
     */
    private fun drawBubble(
        canvas: Canvas,
        overlay: Overlay?,
        currentRadius: Float,
        halfRadius: Float,
        offset: Int,
        backgroundColor: Int,
        contentColor: Int
    ) {
        val currentRect: RectF = overlay!!.overlayRect
        // The path is a pin: it starts at the tip (rect.left, rect.top - timeLinePadding), curves
        // out to the right side at the circle's centre height, over the top, down the left side
        // and back to the tip. With radius 30 and offset 20 the circle is 60 px across, its top 80
        // px above the tip and its centre 50 px above.
        path.reset()
        path.moveTo(currentRect.left, currentRect.top - timeLinePadding)
        path.cubicTo(
            currentRect.left + halfRadius - DEFAULT_RECT_INSET,
            currentRect.top - DEFAULT_VERTICAL_OFFSET - timeLinePadding,
            currentRect.left + currentRadius,
            currentRect.top - halfRadius - DEFAULT_VERTICAL_OFFSET - timeLinePadding,
            currentRect.left + currentRadius,
            currentRect.top - currentRadius - offset - timeLinePadding
        )
        path.cubicTo(
            currentRect.left + currentRadius,
            currentRect.top - currentRadius - halfRadius - offset - timeLinePadding,
            currentRect.left + halfRadius,
            currentRect.top - DEFAULT_RECT_MULTIPLIER * currentRadius - offset - timeLinePadding,
            currentRect.left,
            currentRect.top - DEFAULT_RECT_MULTIPLIER * currentRadius - offset - timeLinePadding
        )
        path.cubicTo(
            currentRect.left - halfRadius,
            currentRect.top - DEFAULT_RECT_MULTIPLIER * currentRadius - offset - timeLinePadding,
            currentRect.left - currentRadius,
            currentRect.top - currentRadius - halfRadius - offset - timeLinePadding,
            currentRect.left - currentRadius,
            currentRect.top - currentRadius - offset - timeLinePadding
        )
        path.cubicTo(
            currentRect.left - currentRadius,
            currentRect.top - halfRadius - DEFAULT_VERTICAL_OFFSET - timeLinePadding,
            currentRect.left - halfRadius + DEFAULT_RECT_INSET,
            currentRect.top - DEFAULT_VERTICAL_OFFSET - timeLinePadding,
            currentRect.left,
            currentRect.top - timeLinePadding
        )
        path.close()
        // The outline is drawn first; under DST_OVER, which drawOverlay sets before calling, the
        // content and fill drawn afterwards land behind it.
        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        canvas.drawPath(path, paint)
        paint.style = Paint.Style.FILL
        paint.color = contentColor
        // Type 1 shows the overlay's bitmap; any other type shows the title. A type 1 overlay
        // without a bitmap gets an empty circle.
        if (overlay.type == 1) {
            val bitmap: Bitmap? = overlay.bitmap
            val strokeWidth = paint.strokeWidth
            if (bitmap != null) {
                // A square inside the circle's bounding box, inset on each side by the stroke
                // width plus 5 px: with radius 30 and stroke width 2, the bitmap is 46 px wide and
                // centred on rect.left.
                bitmapRect.set(
                    currentRect.left - currentRadius + strokeWidth + DEFAULT_RECT_INSET,
                    currentRect.top - DEFAULT_RECT_MULTIPLIER * currentRadius - offset + strokeWidth - timeLinePadding + DEFAULT_RECT_INSET,
                    currentRect.left + currentRadius - strokeWidth - DEFAULT_RECT_INSET,
                    currentRect.top - offset - strokeWidth - timeLinePadding - DEFAULT_RECT_INSET
                )
                canvas.drawBitmap(bitmap, null, bitmapRect, paint)
            }
        } else {
            // Ellipsized to the circle's diameter, for example 60 px for radius 30.
            val text = TextUtils.ellipsize(
                overlay.title,
                paint,
                DEFAULT_RECT_MULTIPLIER * currentRadius,
                TextUtils.TruncateAt.END
            ).toString()
            val fontMetrics = paint.fontMetrics
            overlay.typeface?.let {
                paint.typeface = it
            }
            // Half the title width, capped at the radius, so the text starts at most one radius
            // left of the centre. With radius 30, a 40 px title starts 20 px left of centre and a
            // 100 px title starts 30 px left.
            var half = paint.measureText(overlay.title) / DEFAULT_HALF_DIVISOR
            if (half > currentRadius) {
                half = currentRadius
            }
            // The baseline is the circle's centre minus half of fontMetrics.top + bottom, which
            // centres the glyphs vertically on the circle.
            canvas.drawText(
                text,
                currentRect.left - half,
                currentRect.top - offset - currentRadius - (fontMetrics.top + fontMetrics.bottom) / DEFAULT_HALF_DIVISOR - timeLinePadding.toFloat(),
                paint
            )
            // Restored so the overlay's typeface does not carry over to later drawing with the
            // shared paint.
            paint.typeface = Typeface.DEFAULT
        }
        // Drawn last, but under DST_OVER it ends up behind the stroke and content, filling the pin
        // without covering them.
        paint.color = backgroundColor
        canvas.drawPath(path, paint)
    }

    /**
     * Blending 40% toward half-transparent black and then forcing alpha 255 gives an opaque darker
     * shade. With no selection, every bubble uses its full colour and highlight text. The selected
     * bubble also gets selectedRadius, and all other bubbles get the darker background and dimmed
     * text.
     */
    override fun drawOverlay(canvas: Canvas, overlay: Overlay) {
        val current: Overlay = overlay
        var realRadius = radius
        val darkMask: Int = Color.argb(128, 0, 0, 0)
        var backgroundColor = ColorUtils.setAlphaComponent(ColorUtils.blendARGB(current.color, darkMask, 0.4f), 255)
        var textColor = current.highlightColor
        val dimmedTextColor = ColorUtils.setAlphaComponent(
            ColorUtils.blendARGB(
                textColor,
                darkMask,
                0.4f
            ), 255
        )
        if (currentOverlay == null) {
            backgroundColor = current.color
        } else if (currentOverlay == current) {
            realRadius = selectedRadius
            backgroundColor = current.color
        } else {
            textColor = dimmedTextColor
        }
        val overlayRect: RectF = current.overlayRect
        // Bubbles that share a column are stacked upward, one spacing step per overlay.
        val stackIds = idsByColumn.get(overlayRect.left.toInt(), mutableListOf<String>())
        // The first overlay in a column takes stack position 0 with offset spacing, and its new
        // list is stored. Later overlays get the stored list back and change it in place, so no
        // put is needed for them.
        if (stackIds.isEmpty()) {
            // Spans the bubble's square from its top (2 × radius + offset above the tip) down to
            // the tip; it clips the path when contentRegion is built.
            region.set(
                (overlayRect.left - realRadius).toInt(),
                (overlayRect.top - DEFAULT_RECT_MULTIPLIER * realRadius - spacing - timeLinePadding).toInt(),
                (overlayRect.left + realRadius).toInt(),
                (overlayRect.top - timeLinePadding).toInt()
            )
            paint.setXfermode(dstOverMode)
            drawBubble(
                canvas,
                current,
                realRadius,
                realRadius / DEFAULT_HALF_DIVISOR,
                spacing,
                backgroundColor,
                textColor
            )
            // Cleared so the transfer mode does not apply to other drawing with the shared paint.
            paint.setXfermode(null)
            current.contentRegion.setPath(path, region)
            stackIds.add(current.id)
            idsByColumn.put(overlayRect.left.toInt(), stackIds)
            return
        }
        // If the same overlay is drawn again in one frame, it keeps its earlier stack position
        // instead of being added twice.
        if (!stackIds.contains(current.id)) {
            stackIds.add(current.id)
        }
        val orderIdx = stackIds.indexOf(current.id)
        if (orderIdx < MAX_BUBBLE_STACK) {
            // When the selected overlay shares this column, the bubbles at stack positions 1 and 2
            // are also drawn at selectedRadius.
            if (currentOverlay != null) {
                if (overlayRect.left.toInt() == currentOverlay!!.overlayRect.left.toInt()) {
                    realRadius = selectedRadius
                }
            }
            val halfRadius = realRadius / DEFAULT_HALF_DIVISOR
            // Position 1 gives an offset of 40, so a bubble with radius 30 has its top 100 px and
            // its centre 70 px above the tip.
            val outerOffset = spacing * (orderIdx + 1)
            region.set(
                (overlayRect.left - realRadius).toInt(),
                (overlayRect.top - DEFAULT_RECT_MULTIPLIER * realRadius - outerOffset - timeLinePadding).toInt(),
                (overlayRect.left + realRadius).toInt(),
                (overlayRect.top - timeLinePadding).toInt()
            )
            paint.setXfermode(dstOverMode)
            drawBubble(
                canvas,
                current,
                realRadius,
                halfRadius,
                outerOffset,
                backgroundColor,
                textColor
            )
            paint.setXfermode(null)
            current.contentRegion.setPath(path, region)
        }
    }
}
