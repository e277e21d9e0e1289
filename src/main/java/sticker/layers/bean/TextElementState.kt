package sticker.layers.bean

import android.graphics.RectF

/**
 * A text's placement (the ElementState it extends) and its look: colour, size, alignment ("left",
 * "center", "right"), letter spacing (baseline) and line spacing (lineHeight).
 */
class TextElementState(
    placement: ElementState = ElementState(),
    var textColor: Int = -1,
    var textSize: Float = 48f,
    var alignType: String = "center",
    var baseline: Float = 0f,
    var lineHeight: Float = 0f,
) : ElementState(placement.isFlipped, placement.translateX, placement.translateY, placement.scale, placement.frameWidth,
    placement.frameHeight, placement.rotation, placement.stateCode, placement.isInitialized) {

    // The rest of the look that app.sticker.text.TextLayer keeps in its state: layout mode (1 across,
    // 2 down), opacity, outline, bold, the box behind the text (colour, opacity, style, rect),
    // shadow, font, measured inset and extra width.
    var mode = 1
    var alpha = 255
    var strokeEnabled = false
    var strokeColor = 0
    var strokeWidth = 0f
    var boldEnabled = false
    var shapeColor = 0
    var shapeAlpha = 0
    var shapeStyle = 0
    var shapeRect = RectF()
    var shadowEnabled = false
    var shadowColor = 0
    var shadowRadius = 0f
    var shadowDx = 0f
    var shadowDy = 0f
    var fontName = "default"
    var textInset = 0
    var extraWidth = 0

    /** The same look at another placement. */
    fun placed(placement: ElementState) = TextElementState(placement, textColor, textSize, alignType, baseline, lineHeight).also {
        it.mode = mode
        it.alpha = alpha
        it.strokeEnabled = strokeEnabled
        it.strokeColor = strokeColor
        it.strokeWidth = strokeWidth
        it.boldEnabled = boldEnabled
        it.shapeColor = shapeColor
        it.shapeAlpha = shapeAlpha
        it.shapeStyle = shapeStyle
        it.shapeRect = RectF(shapeRect)
        it.shadowEnabled = shadowEnabled
        it.shadowColor = shadowColor
        it.shadowRadius = shadowRadius
        it.shadowDx = shadowDx
        it.shadowDy = shadowDy
        it.fontName = fontName
        it.textInset = textInset
        it.extraWidth = extraWidth
    }

    override fun copy() = placed(this)

    override fun equals(other: Any?): Boolean {
        return super.equals(other) && other is TextElementState && textColor == other.textColor &&
                textSize == other.textSize && alignType == other.alignType && baseline == other.baseline &&
                lineHeight == other.lineHeight
    }

    override fun hashCode(): Int = 31 * (31 * super.hashCode() + textColor) + alignType.hashCode()
}
