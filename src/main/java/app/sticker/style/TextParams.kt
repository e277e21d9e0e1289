package app.sticker.style

import android.text.Layout

/**
 * A text element's style as the text panel edits it (TextElement.applyStyle / copyStyle).
 */
class TextParams {
    var fontPath: String? = null
    var shadowX = 0f
    var shadowY = 0f
    var shadowSize = 0f
    var textAlpha = 255
    var borderWidth = 0f
    var labelColor = 0
    var labelAlpha = 0
    var textColor = 0
    var textSize = 0f
    var borderColor = 0
    var shadowColor = 0
    var orientation = 1
    var letterSpacing = 0f
    var lineSpacing = 0f
    var alignment: Layout.Alignment = Layout.Alignment.ALIGN_CENTER
    var backgroundType = 0
}
