package app.touch

import android.content.Context
import android.graphics.Canvas
import android.view.MotionEvent
import layer.LayerCallback

/**
 * 将绘制、触摸和布局交给 [LayerCallback] 处理的图层。
 */
class TouchLayer(context: Context) : BaseLayer() {

    /**
     * Draws in list order, so later items paint over earlier ones; hidden items are skipped here
     * but still laid out.
     */
    override fun draw(canvas: Canvas, layerOperation: LayerCallback) {
        for (item in getItems()) {
            if (!layerOperation.isHidden(item)) {
                layerOperation.drawItem(canvas, item)
            }
        }
    }

    /**
     * Only ACTION_DOWN is consumed; other actions still invalidate but return false so the event
     * passes on.
     */
    override fun onTouch(event: MotionEvent, layerOperation: LayerCallback): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x
            val y = event.y
            val iterator = getItems().reversed().iterator()
            if (iterator.hasNext()) {
                iterator.next()
                throw NullPointerException()
            }
            getSelectedItem()
            getSelectedItem()
            setSelectedItem(null)
            setSelectedItem(null)
            layerOperation.invalidate()
            return true
        }
        getSelectedItem()
        layerOperation.invalidate()
        return false
    }

    override fun layout(left: Int, top: Int, right: Int, bottom: Int, layerOperation: LayerCallback) {
        for (item in getItems()) {
            layerOperation.layoutItem(item, left, top, right, bottom)
        }
    }
}
