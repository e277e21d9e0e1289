package app.video.state

/**
 * The look of a text layer: colour, size, alignment ("left", "center", "right"), letter spacing
 * (baseline) and line spacing (lineHeight). Its placement is the layer's ElementState.
 */
class TextElementState(
    var textColor: Int = -1,
    var textSize: Float = 48f,
    var alignType: String = "center",
    var baseline: Float = 0f,
    var lineHeight: Float = 0f,
) {
    fun copy() = TextElementState(textColor, textSize, alignType, baseline, lineHeight)

    override fun equals(other: Any?): Boolean {
        return other is TextElementState && textColor == other.textColor && textSize == other.textSize &&
                alignType == other.alignType && baseline == other.baseline && lineHeight == other.lineHeight
    }

    override fun hashCode(): Int = 31 * (31 * (31 * textColor + textSize.hashCode()) + alignType.hashCode()) + baseline.hashCode()
}
