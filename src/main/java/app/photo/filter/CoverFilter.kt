/*
 * Composites an overlay image onto a photo in place and lets brush strokes mask it back.
 * applyCover keeps a copy of the incoming bitmap and loads the overlay through a Glide request
 * sized to the layer, blocking until it arrives. It draws the overlay into the layer's mapped
 * rectangle with a blend mode picked from xfermodes, rotated about that rectangle's centre. When
 * the layer has brush strokes, drawStrokes paints the saved copy back through a stroke mask. The
 * original photo then reappears where pathMode strokes were drawn, and erase strokes cut that mask
 * away.
 */
package app.photo.filter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Xfermode
import android.util.JsonWriter
import app.crop.BrushStroke
import com.bumptech.glide.RequestBuilder
import app.imagecache.HistoryStep
import image.filter.curves.FilterBase
import com.bumptech.glide.request.RequestOptions

class CoverFilter : FilterBase {

    constructor(context: Context) : super()

    /**
     * Rebuilt on each applyCover call with the current layer's size.
     */
    private var requestOptions: RequestOptions? = null
    var tag = "CoverFilter"

    /**
     * Indexed by layer.padding: 0 is plain source-over, 1 to 6 pick a blend mode, and any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    private val xfermodes = arrayOf<Xfermode?>(
        null,
        PorterDuffXfermode(PorterDuff.Mode.SCREEN),
        PorterDuffXfermode(PorterDuff.Mode.LIGHTEN),
        PorterDuffXfermode(PorterDuff.Mode.DARKEN),
        PorterDuffXfermode(PorterDuff.Mode.OVERLAY),
        PorterDuffXfermode(PorterDuff.Mode.ADD),
        PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    )

    fun applyCover(
        oriBitmap: Bitmap?,
        stepItems: HistoryStep,
        previewGlideReqBuilder: RequestBuilder<Bitmap>
    ) {
        val bitmap: Bitmap? = oriBitmap
        val layer = stepItems.effect

        if (layer?.name != null) {
            // override makes Glide deliver the overlay at the layer's width and height, truncated
            // to whole pixels.
            requestOptions = RequestOptions().override(layer.width.toInt(), layer.height.toInt())

            val glideRequest = previewGlideReqBuilder.load(layer.name)?.apply(requestOptions!!)?.submit()


            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.xfermode = xfermodes[layer.padding]
            paint.isAntiAlias = true
            // Alpha is applied only when the layer is not visible; otherwise the paint stays at
            // its default full opacity.
            if (!layer.isVisible) {
                paint.alpha = layer.alpha
            }

            // FutureTarget.get blocks until the image loads and throws if the load fails, so this
            // must run off the main thread, where Glide refuses the blocking call.
            val coverBitmap = glideRequest!!.get()

            bitmap?.let {
                // Taken before the overlay is drawn, so drawStrokes can paint the untouched photo
                // back.
                val inputBitmap = it.copy(it.config, true)
                val canvas = Canvas(it)
                val destWidth: Int = it.width
                val destHeight: Int = it.height
                // layer.scaleX and scaleY act as the size the layer rect is scaled from: a 3000 px
                // wide bitmap and scaleX 1000 scale x by 3, and cropRect's left and top are added
                // afterwards, unscaled.
                val scaleX: Float = destWidth / layer.scaleX
                val scaleY: Float = destHeight / layer.scaleY
                val offsetX: Float = layer.cropRect.left
                val offsetY: Float = layer.cropRect.top
                val matrix = Matrix()
                matrix.postScale(scaleX, scaleY)
                matrix.postTranslate(offsetX, offsetY)

                val dstRect = RectF()
                // dstRect is the layer rect in bitmap pixels, so with the numbers above a left of
                // 100 becomes 300 before the crop offset is added.
                matrix.mapRect(dstRect, layer.rect)

                // Rotating the canvas rather than the rect turns the overlay about its own centre.
                canvas.rotate(layer.rotation, dstRect.centerX(), dstRect.centerY())

                if (!coverBitmap.isRecycled) {
                    canvas.drawBitmap(
                        coverBitmap,
                        null,
                        dstRect,
                        paint
                    )
                }

                // Undoing the rotation keeps the later strokes in unrotated bitmap coordinates.
                canvas.rotate(-layer.rotation, dstRect.centerX(), dstRect.centerY())

                val brushStrokeList: List<BrushStroke>? = layer.pathList
                if (brushStrokeList != null && brushStrokeList.size > 0) {
                    drawStrokes(inputBitmap, canvas, brushStrokeList)
                }

                // The overlay is recycled once it has been drawn.
                coverBitmap?.let {
                    if (!it.isRecycled) {
                        it.recycle()
                    }
                }
            }
        }
    }

    /**
     * Inside two offscreen layers, draws pathMode strokes in opaque red and erase strokes with
     * CLEAR in list order, so later erasing cuts earlier paint. It then draws inputBitmap with
     * SRC_IN, keeping photo pixels only where red coverage remains. The red never shows, because
     * SRC_IN replaces it with the photo's colour.
     */
    private fun drawStrokes(
        inputBitmap: Bitmap, canvas: Canvas, brushStrokeList: List<BrushStroke>
    ) {
        val imageEffectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        imageEffectPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        imageEffectPaint.isAntiAlias = true
        val strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.isAntiAlias = true
        strokePaint.isDither = true
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.color = Color.RED
        strokePaint.strokeCap = Paint.Cap.ROUND
        val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        erasePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        erasePaint.isAntiAlias = true
        erasePaint.isDither = true
        erasePaint.style = Paint.Style.STROKE
        erasePaint.strokeJoin = Paint.Join.ROUND


        val drawBounds = RectF(0f, 0f, inputBitmap.width.toFloat(), inputBitmap.height.toFloat())
        // The first pass over this outer layer draws only erase-mode strokes; pathMode strokes
        // wait for the inner layer.
        val outerLayer = canvas.saveLayer(drawBounds, null)

        for (stroke in brushStrokeList) {
            // The blur radius comes straight from gradientWidth, so it must be above zero for
            // BlurMaskFilter.
            erasePaint.maskFilter = BlurMaskFilter(stroke.gradientWidth, BlurMaskFilter.Blur.NORMAL)
            erasePaint.strokeWidth = stroke.size
            when (stroke.drawMode) {
                DrawMode.eraseMode -> {
                    canvas.drawPath(stroke.linePath, erasePaint)
                }
            }
        }
        val layerBeforeErase = canvas.saveLayer(drawBounds, null)

        for (stroke in brushStrokeList) {
            when (stroke.drawMode) {
                DrawMode.pathMode -> {
                    strokePaint.style = Paint.Style.STROKE
                    strokePaint.maskFilter = BlurMaskFilter(stroke.gradientWidth, BlurMaskFilter.Blur.NORMAL)
                    strokePaint.strokeWidth = stroke.size
                    canvas.drawPath(stroke.linePath, strokePaint)
                }
                DrawMode.eraseMode -> {
                    erasePaint.maskFilter = BlurMaskFilter(stroke.gradientWidth, BlurMaskFilter.Blur.NORMAL)
                    erasePaint.strokeWidth = stroke.size
                    canvas.drawPath(stroke.linePath, erasePaint)
                }
            }
        }
        // Identity matrix, because inputBitmap has the same size as the canvas bitmap and lines up
        // pixel for pixel.
        canvas.drawBitmap(inputBitmap, Matrix(), imageEffectPaint)
        // Restores the inner layer first, then the outer one, merging the masked photo down onto
        // the overlay result.
        canvas.restoreToCount(layerBeforeErase)
        canvas.restoreToCount(outerLayer)
    }

    override fun writeParams(writer: JsonWriter) {

    }

    /**
     * Runtime annotation used only as a holder for the stroke and erase constants in its companion
     * named modes.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DrawModes {
        companion object modes {
            val strokeValue = 1
            val eraseValue = 0
        }
    }


}
