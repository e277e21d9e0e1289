/*
 * Draws each timeline overlay as a rounded label band just above its rectangle, with an ellipsized
 * title and an optional badge at the band's top right. drawOverlay builds the band path, paints it
 * and stores it as the overlay's touch region. It then draws the title and calls drawTag, which
 * paints a gradient background and small bold text. The selected overlay uses its own colour and
 * highlight text, while the others are darkened. Both methods share the decorator's paint, so text
 * size and typeface are set again before each use.
 */
package app.timeline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import app.timeline.data.Overlay
import androidx.core.graphics.ColorUtils
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineAdapterWrapper
import editorui.R

class LabelOverlayDrawer(
    context: Context,
    overlayWrapper: TimeLineAdapterWrapper,
    leftThumb: Drawable?,
    rightThumb: Drawable?,
    private val timeLinePadding: Int,
    selectedColor: Int,
    private val textColor: Int,
    labelStartColor: Int,
    labelEndColor: Int
) : TimeLineOverlayDecorator(
    context,
    overlayWrapper,
    leftThumb,
    rightThumb,
    timeLinePadding,
    selectedColor
) {

    private val titleSize: Float =
        context.resources.getDimension(R.dimen.titleSize)
    private val verticalOffset: Float =
        context.resources.getDimension(R.dimen.verticalOffset)
    private val cornerRadius: Float =
        context.resources.getDimension(R.dimen.cornerRadius)
    /**
     * The same radius on every corner, used for the band itself.
     */
    private val cornerRadii: FloatArray = floatArrayOf(
        cornerRadius,
        cornerRadius,
        cornerRadius,
        cornerRadius,
        cornerRadius,
        cornerRadius,
        cornerRadius,
        cornerRadius
    )
    private val smallTextSize: Float =
        context.resources.getDimension(R.dimen.smallTextSize)
    private val padding: Float =
        context.resources.getDimension(R.dimen.padding)
    /**
     * Horizontal gradient from labelStartColor to labelEndColor, drawn behind the badge text.
     */
    private val background: GradientDrawable = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(labelStartColor, labelEndColor)
    )
    private val textBounds = Rect()

    init {
        // The pairs run top-left, top-right, bottom-right, bottom-left, so only the top-right and
        // bottom-left corners of the badge are rounded.
        background.cornerRadii = floatArrayOf(
            0f,
            0f,
            cornerRadius,
            cornerRadius,
            0f,
            0f,
            cornerRadius,
            cornerRadius
        )
        paint.textSize = titleSize
    }

    override fun drawOverlay(canvas: Canvas, overlay: Overlay) {
        val current: Overlay = overlay
        val darkMask: Int = Color.argb(128, 0, 0, 0)
        // Blending 50% toward half-transparent black and then forcing alpha 255 gives an opaque
        // darker shade for labels that are not selected.
        var backgroundColor = ColorUtils.setAlphaComponent(ColorUtils.blendARGB(current.color, darkMask, 0.5f), 255)
        var textColor = current.textColor
        if (currentOverlay == current) {
            backgroundColor = current.color
            textColor = current.highlightColor
        }
        val overlayRect: RectF = current.overlayRect
        paint.color = backgroundColor
        // The label is a band verticalOffset high whose bottom edge is rect.top - timeLinePadding.
        // Region and path share those bounds, so the touch area matches the drawn shape.
        region.set(
            overlayRect.left.toInt(),
            (overlayRect.top - timeLinePadding - verticalOffset).toInt(),
            overlayRect.right.toInt(),
            (overlayRect.top - timeLinePadding).toInt()
        )
        path.reset()
        path.addRoundRect(
            overlayRect.left,
            overlayRect.top - timeLinePadding - verticalOffset,
            overlayRect.right,
            overlayRect.top - timeLinePadding,
            cornerRadii,
            Path.Direction.CW
        )
        path.close()
        canvas.drawPath(path, paint)
        current.contentRegion.setPath(path, region)
        paint.typeface = Typeface.DEFAULT
        // drawTag leaves the paint at smallTextSize and bold, so the title size is set again for
        // each overlay.
        paint.textSize = titleSize
        paint.color = textColor
        // The width minus 40 matches the 20 px left inset used for x below, leaving the same room
        // on the right.
        val text = TextUtils.ellipsize(
            current.title,
            paint,
            overlayRect.width() - 40,
            TextUtils.TruncateAt.END
        ).toString()
        val fontMetrics = paint.fontMetrics
        current.typeface?.let {
            paint.typeface = it
        }
        // The baseline is the band's centre (top - timeLinePadding - verticalOffset / 2) minus
        // half of fontMetrics.top + bottom, which centres the glyphs vertically in the band.
        canvas.drawText(
            text,
            overlayRect.left + 20,
            overlayRect.top - timeLinePadding - (verticalOffset + fontMetrics.top + fontMetrics.bottom) / 2f,
            paint
        )
        val badgeText: String? = current.labelText
        drawTag(badgeText, overlayRect, canvas)
        paint.typeface = Typeface.DEFAULT
    }

    /**
     * Does nothing for null or empty text. The badge text uses the drawer's constructor textColor,
     * not the overlay's.
     */
    fun drawTag(text: String?, rect: RectF, canvas: Canvas) {
        if (!TextUtils.isEmpty(text)) {
            paint.textSize = smallTextSize
            paint.typeface = Typeface.DEFAULT_BOLD
            textBounds.setEmpty()
            paint.getTextBounds(text, 0, text!!.length, textBounds)
            val textLeft: Float
            val textRight: Float
            val textStart: Float
            val textWidth: Float
            // The tag sits at the right edge when it fits, otherwise it spans the whole rect.
            if (rect.width() > textBounds.width() + 2 * padding) {
                textLeft = rect.right - textBounds.width() - 2 * padding
                textStart = rect.right - textBounds.width() - padding
                textWidth = textBounds.width() + 2 * padding
                textRight = rect.right
            } else {
                textLeft = rect.left
                textStart = textLeft
                textRight = rect.right
                textWidth = rect.width()
            }
            // The tag's top lines up with the band's top, and its height is the text height plus
            // padding above and below.
            background.setBounds(
                textLeft.toInt(),
                (rect.top - timeLinePadding - verticalOffset).toInt(),
                textRight.toInt(),
                (rect.top - timeLinePadding - verticalOffset + textBounds.height() + 2 * padding).toInt()
            )
            background.draw(canvas)
            paint.color = textColor
            // The baseline sits text height + padding below the tag's top, and the text is
            // ellipsized to the tag's width.
            canvas.drawText(
                TextUtils.ellipsize(text, paint, textWidth, TextUtils.TruncateAt.END).toString(),
                textStart,
                rect.top - timeLinePadding - verticalOffset + textBounds.height() + padding,
                paint
            )
        }
    }
}
