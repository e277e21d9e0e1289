/*
 * Keeps the layer's children as overlay items and hands drawing, layout and touch decisions for
 * each item to the LayerCallback, while remembering one selected item. draw visits the items in
 * list order, so later items paint over earlier ones. onTouchEvent walks the same list backwards,
 * so the topmost touchable item wins a press. The selection is set or cleared only on ACTION_DOWN,
 * and every touch call asks the callback for a redraw.
 */
package app.touch

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent

/**
 * 将绘制、触摸和布局交给 [LayerCallback] 处理的图层。
 */
class TouchLayer(context: Context) : TouchController() {
    private var selectedItem: OverlayLayer? = null

    /**
     * The cast is unchecked, so the list is not inspected; the code relies on every child being an
     * OverlayLayer.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getItems() = children as List<OverlayLayer>

    /**
     * Items the callback reports hidden are skipped entirely; the rest are drawn in list order.
     */
    override fun draw(canvas: Canvas, layerCallback: LayerCallback) {
        for (item in getItems()) {
            if (!layerCallback.isHidden(item)) {
                layerCallback.draw(canvas, item)
            }
        }
    }

    /**
     * Only ACTION_DOWN is consumed; it selects the last item the callback reports touchable, or
     * clears the selection. Other actions still invalidate but return false so the event passes on.
     */
    override fun onTouchEvent(event: MotionEvent, layerCallback: LayerCallback): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            // Reversing makes the last item in the list, the one drawn on top, the first checked;
            // with items A, B and C all touchable, C is selected.
            val iterator = getItems().reversed().iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (layerCallback.isTouchable(item)) {
                    selectedItem = item
                    layerCallback.requestRedraw()
                    return true
                }
            }
            selectedItem
            selectedItem
            // Reached when no item is touchable, including when the list is empty: the press
            // clears the selection but is still consumed.
            selectedItem = null
            selectedItem = null
            layerCallback.requestRedraw()
            return true
        }
        selectedItem
        layerCallback.requestRedraw()
        return false
    }

    /**
     * Every item receives the same new and old size, unchanged.
     */
    override fun onLayout(width: Int, height: Int, oldWidth: Int, oldHeight: Int, layerCallback: LayerCallback) {
        for (item in getItems()) {
            layerCallback.onLayerLayout(item, width, height, oldWidth, oldHeight)
        }
    }
}
