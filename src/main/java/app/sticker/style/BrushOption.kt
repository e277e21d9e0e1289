package app.sticker.style

import android.graphics.drawable.Drawable

/**
 * One brush of the brush panel's list: its icon, the pictures a stamp brush scatters, whether it
 * shows the sub tool row (toolMode 2) and the badge on its icon (0 none).
 */
class BrushOption(
    var iconRes: Int = 0,
    var drawables: Array<Drawable> = arrayOf(),
    var toolMode: Int = 0,
    var badge: Int = 0
)
