package app.touch

import android.graphics.Canvas

/** The view side of a TouchController: draws, lays out and redraws its items. */
interface LayerCallback {
    fun draw(canvas: Canvas, layer: OverlayLayer)

    fun requestRedraw()

    fun isTouchable(layer: OverlayLayer): Boolean

    /** Hidden items are laid out but not drawn; none is hidden unless the view says so. */
    fun isHidden(layer: OverlayLayer): Boolean = false

    fun onLayerLayout(layer: OverlayLayer, width: Int, height: Int, oldWidth: Int, oldHeight: Int)
}
