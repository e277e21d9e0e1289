package com.fenvaro.video.sticker.editor.layers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import sticker.layers.bean.ElementState
import sticker.layers.bean.StickerBean
import sticker.layers.bean.TextBean

/**
 * The texts and stickers drawn over the video preview, each while the play position (timeUs) is in
 * its time range. A drag moves one, a tap on a text asks to edit it, a long press on a sticker asks
 * to remove it; the listener writes the change into the editor state.
 */
class CEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OverlayListener {
        fun onTextChanged(bean: TextBean)
        fun onStickerChanged(bean: StickerBean)
        fun onTextClicked(bean: TextBean)
        fun onStickerLongClicked(bean: StickerBean)
    }

    var listener: OverlayListener? = null
    val texts = mutableListOf<TextBean>()
    val stickers = mutableListOf<StickerBean>()
    private val pictures = HashMap<String, Bitmap?>()
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var dragged: Any? = null

    /** The play position in microseconds. */
    var timeUs = 0L
        set(value) {
            field = value
            invalidate()
        }

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            dragged = overlayAt(e.x, e.y)
            return dragged != null
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            when (val overlay = dragged) {
                is TextBean -> overlay.elementState = overlay.elementState.placed(overlay.elementState.moved(-dx, -dy))
                is StickerBean -> overlay.elementState = overlay.elementState.moved(-dx, -dy)
            }
            invalidate()
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            (dragged as? TextBean)?.let { listener?.onTextClicked(it) }
            dragged = null
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            (dragged as? StickerBean)?.let { listener?.onStickerLongClicked(it) }
            dragged = null
        }
    })

    /** Shows the text, or replaces the shown one with its key; a new one is placed at the centre. */
    fun addText(bean: TextBean) {
        bean.elementState = bean.elementState.placed(firstPlaced(bean.elementState))
        val index = texts.indexOfFirst { it.key == bean.key }
        if (index < 0) texts.add(bean) else texts[index] = bean
        invalidate()
    }

    /** Shows the sticker, or replaces the shown one with its key; a new one is placed at the centre. */
    fun addSticker(bean: StickerBean) {
        bean.elementState = firstPlaced(bean.elementState)
        if (bean.path !in pictures) pictures[bean.path] = loadPicture(bean)
        val index = stickers.indexOfFirst { it.key == bean.key }
        if (index < 0) stickers.add(bean) else stickers[index] = bean
        invalidate()
    }

    fun removeOverlay(key: String) {
        texts.removeAll { it.key == key }
        stickers.removeAll { it.key == key }
        invalidate()
    }

    /** The text drawn alone at the view's text size times ratio, as export overlays it. */
    fun getTextBitmap(text: String, ratio: Float): Bitmap {
        val paint = TextPaint(textPaint).apply { textSize = DEFAULT_TEXT_SIZE * ratio }
        val lines = text.split('\n')
        val width = lines.maxOf { paint.measureText(it) }.toInt().coerceAtLeast(1)
        val lineHeight = paint.fontSpacing
        val bitmap = Bitmap.createBitmap(width, (lineHeight * lines.size).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        lines.forEachIndexed { i, line -> canvas.drawText(line, 0f, lineHeight * i - paint.ascent(), paint) }
        return bitmap
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = gestures.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            when (val overlay = dragged) {
                is TextBean -> listener?.onTextChanged(overlay)
                is StickerBean -> listener?.onStickerChanged(overlay)
            }
            dragged = null
        }
        return handled
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (sticker in stickers) {
            if (!sticker.playsNow()) continue
            val picture = pictures[sticker.path] ?: continue
            canvas.drawBitmap(picture, null, bounds(sticker), bitmapPaint)
        }
        for (text in texts) {
            if (timeUs < text.layerStartUs || timeUs > text.layerEndUs) continue
            drawText(canvas, text)
        }
    }

    private fun StickerBean.playsNow() = timeUs in layerStartUs..layerEndUs

    /** The text's lines around its centre, aligned within the block, spaced by its look. */
    private fun drawText(canvas: Canvas, bean: TextBean) {
        val state = bean.elementState
        val paint = paintFor(bean)
        val lines = bean.text.split('\n')
        val width = lines.maxOf { paint.measureText(it) }
        val lineHeight = paint.fontSpacing + state.lineHeight
        val left = x(state) - width / 2
        var y = y(state) - lineHeight * lines.size / 2 - paint.ascent()
        canvas.save()
        canvas.rotate(state.rotation, x(state), y(state))
        for (line in lines) {
            val lineWidth = paint.measureText(line)
            val x = when (state.alignType) {
                "left" -> left
                "right" -> left + width - lineWidth
                else -> left + (width - lineWidth) / 2
            }
            canvas.drawText(line, x, y, paint)
            y += lineHeight
        }
        canvas.restore()
    }

    private fun paintFor(bean: TextBean) = TextPaint(textPaint).apply {
        color = bean.elementState.textColor
        textSize = bean.elementState.textSize * bean.elementState.scale * ratio(bean.elementState)
        letterSpacing = bean.elementState.baseline / 100f
    }

    private fun textBounds(bean: TextBean): RectF {
        val paint = paintFor(bean)
        val lines = bean.text.split('\n')
        val halfWidth = lines.maxOf { paint.measureText(it) } / 2
        val halfHeight = (paint.fontSpacing + bean.elementState.lineHeight) * lines.size / 2
        val state = bean.elementState
        return RectF(x(state) - halfWidth, y(state) - halfHeight, x(state) + halfWidth, y(state) + halfHeight)
    }

    /** A sticker is a third of the view's width at scale 1, keeping its picture's aspect. */
    private fun bounds(bean: StickerBean): RectF {
        val picture = pictures[bean.path]
        val state = bean.elementState
        val halfWidth = width / 6f * state.scale
        val halfHeight = if (picture == null) halfWidth else halfWidth * picture.height / picture.width
        return RectF(x(state) - halfWidth, y(state) - halfHeight, x(state) + halfWidth, y(state) + halfHeight)
    }

    private fun overlayAt(x: Float, y: Float): Any? =
        texts.lastOrNull { timeUs in it.layerStartUs..it.layerEndUs && textBounds(it).contains(x, y) }
            ?: stickers.lastOrNull { it.playsNow() && bounds(it).contains(x, y) }

    /** The placement was taken on a frame of another size: it scales with the view. */
    private fun ratio(state: ElementState) = if (state.frameWidth > 0f) width / state.frameWidth else 1f
    private fun x(state: ElementState) = state.translateX * ratio(state)
    private fun y(state: ElementState) =
        if (state.frameHeight > 0f) state.translateY * height / state.frameHeight else state.translateY

    private fun firstPlaced(state: ElementState) = if (state.isInitialized) state else
        ElementState(state.isFlipped, width / 2f, height / 2f, state.scale, width.toFloat(), height.toFloat(),
            state.rotation, state.stateCode, true)

    private fun ElementState.moved(dx: Float, dy: Float) = ElementState(isFlipped, translateX + dx / ratio(this),
        translateY + if (frameHeight > 0f) dy * frameHeight / height else dy, scale, frameWidth, frameHeight,
        rotation, stateCode, isInitialized)

    private fun loadPicture(bean: StickerBean): Bitmap? = loadPicture(context, bean.path)

    companion object {
        const val DEFAULT_TEXT_SIZE = 48f
        private const val ASSET_PREFIX = "file:///android_asset/"

        /** A picture in the app's assets (file:///android_asset/...) or a file; null when it cannot be read. */
        fun loadPicture(context: Context, path: String): Bitmap? = runCatching {
            if (path.startsWith(ASSET_PREFIX)) {
                context.assets.open(path.removePrefix(ASSET_PREFIX)).use { BitmapFactory.decodeStream(it) }
            } else {
                BitmapFactory.decodeFile(path)
            }
        }.getOrNull()
    }
}
