/*
 * Applies a filter to a photo only where the user brushed, in place. applySmoother runs the step's
 * gpuParameter through EffectProcessor on a copy. It draws the stroke paths with a blurred stroke
 * into an offscreen layer over the original, then draws the filtered copy with SRC_IN, so the copy
 * shows only under the soft-edged strokes before the layer is merged. The same bitmap is returned,
 * and an OutOfMemoryError is logged and leaves the bitmap as it stands.
 */
package app.photo.filter

import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.JsonWriter
import android.util.Log
import filter.EffectProcessor
import app.imagecache.HistoryStep
import image.filter.curves.FilterBase

class SmootherFilter : FilterBase {

    constructor() : super()

    val tag = "SmootherFilter"

    fun applySmoother(
        stepItem: HistoryStep,
        oriBitmap: Bitmap,
        filterManager: EffectProcessor
    ): Bitmap {
        var bitmap = oriBitmap
        try {
            var destBitmap: Bitmap?
            destBitmap = bitmap.copy(bitmap.config, true)
            val curveFilterParameter = stepItem.gpuParameter

            if (curveFilterParameter != null) {
                destBitmap =
                    filterManager.applyFilter(curveFilterParameter, destBitmap)

                val smoothItem = stepItem.smooth

                val imageEffectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                imageEffectPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)


                val paintEl = Paint(Paint.ANTI_ALIAS_FLAG)
                paintEl.strokeCap = Paint.Cap.ROUND
                paintEl.strokeJoin = Paint.Join.ROUND
                paintEl.style = Paint.Style.STROKE

                val destWidth: Int = bitmap.width
                val destHeight: Int = bitmap.height
                val drawCanvas = Canvas(bitmap)
                val srcWidth: Float = bitmap.width.toFloat()
                val srcHeight: Float = bitmap.height.toFloat()
                val drawBounds = RectF(
                    0f,
                    0f,
                    srcWidth,
                    srcHeight
                )
                // Same scaling as in BrushFilter: a 2000 px wide bitmap with feather 1000 gives
                // keepDrawWidth 2.
                val keepDrawWidth: Float = srcWidth / smoothItem.feather
                val keepDrawHeight: Float = srcHeight / smoothItem.strength


                // One blur for every stroke, with radius times keepDrawWidth as its size; the
                // result must be above zero, since BlurMaskFilter rejects a radius of zero or
                // less.
                paintEl.maskFilter = BlurMaskFilter(smoothItem.radius * keepDrawWidth, BlurMaskFilter.Blur.NORMAL)

                val scaleMatrix = Matrix()
                scaleMatrix.postScale(keepDrawWidth, keepDrawHeight)

                // The layer starts transparent, so SRC_IN below tests only stroke coverage.
                val drawLayer = drawCanvas.saveLayer(drawBounds, null, Canvas.ALL_SAVE_FLAG)
                for (stroke in smoothItem.points!!) {
                    when (stroke.drawMode) {
                        DrawMode.pathMode -> {
                            // The width is stroke.size as it stands, while the path itself is
                            // scaled by scaleMatrix; transform rewrites lineImagePath in place.
                            paintEl.strokeWidth = stroke.size
                            stroke.lineImagePath.transform(scaleMatrix);
                            drawCanvas.drawPath(stroke.lineImagePath, paintEl)
                        }
                    }
                }

                if (!destBitmap.isRecycled) {
                    // Identity matrix, because the filtered copy has the bitmap's own size.
                    drawCanvas.drawBitmap(destBitmap, Matrix(), imageEffectPaint)
                }
                drawCanvas.restoreToCount(drawLayer)
            }
            if (destBitmap != null && !destBitmap.isRecycled) {
                destBitmap.isRecycled
            }
        } catch (e: OutOfMemoryError) {
            Log.e(tag, "OutOfMemoryError e=$e")
        }
        return bitmap
    }

    override fun writeParams(writer: JsonWriter) {

    }
}
