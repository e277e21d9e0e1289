/*
 * Mutable holder that ties an overlay item and an optional layer to a preview bitmap, visibility,
 * active flag and order.
 */
package app.sticker.style

import android.graphics.Bitmap
import app.editor.Layer
import app.editor.overlay.OverlayItem

class LayerThumbnail(
    var payload: Any?,
    var preview: Bitmap?,
    var visible: Boolean,
    var active: Boolean,
    var layer: Layer?,
    var element: OverlayItem,
    var order: Int
)
