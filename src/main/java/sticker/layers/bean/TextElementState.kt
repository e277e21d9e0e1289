package sticker.layers.bean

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

    /** The same look at another placement. */
    fun placed(placement: ElementState) = TextElementState(placement, textColor, textSize, alignType, baseline, lineHeight)

    override fun copy() = placed(this)

    override fun equals(other: Any?): Boolean {
        return super.equals(other) && other is TextElementState && textColor == other.textColor &&
                textSize == other.textSize && alignType == other.alignType && baseline == other.baseline &&
                lineHeight == other.lineHeight
    }

    override fun hashCode(): Int = 31 * (31 * super.hashCode() + textColor) + alignType.hashCode()
}
