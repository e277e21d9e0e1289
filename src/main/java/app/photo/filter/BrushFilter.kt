/*
 * Paints a brushed local effect into a bitmap in place. applyBrush first draws the step's stroke
 * paths into an offscreen layer over the bitmap, with eraser strokes cutting them back. It then
 * builds an effect image through applyItemEffect: a blocky downscale, an EffectProcessor filter
 * run on a copy, or an image decoded from a file. That image goes into the same layer with SRC_IN,
 * so the effect lands only where strokes left coverage. Restoring the layer merges the result onto
 * the bitmap, and the effect bitmap is recycled. Strokes must be drawn before the effect, because
 * SRC_IN keeps only pixels the layer already covers.
 */
package app.photo.filter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.text.TextUtils
import android.util.JsonWriter
import filter.EffectProcessor
import app.imagecache.HistoryStep
import app.imagecache.SmoothItem
import image.filter.curves.CurveFilter
import image.filter.curves.FilterBase
import kotlin.math.max
import kotlin.math.roundToInt

class BrushFilter : FilterBase {

    constructor() : super()

    fun applyBrush(
        stepItem: HistoryStep,
        oriBitmap: Bitmap,
        filterManager: EffectProcessor
    ): Bitmap {
        // Without a gpuParameter nothing is drawn and the bitmap is returned untouched.
        val curveFilterParameter = stepItem.gpuParameter


        if (curveFilterParameter != null) {
            val smoothItem = stepItem.smooth

            val paintEl = Paint(Paint.ANTI_ALIAS_FLAG)
            paintEl.strokeCap = Paint.Cap.ROUND
            paintEl.strokeJoin = Paint.Join.ROUND
            paintEl.style = Paint.Style.STROKE

            val imageEffectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            // No bilinear filtering when the effect is scaled up, so a pixelated downscale keeps
            // hard block edges; SRC_IN keeps effect pixels only where the layer already holds
            // stroke pixels.
            imageEffectPaint.isFilterBitmap = false;
            imageEffectPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

            val drawCanvas = Canvas(oriBitmap)
            val destWidth = oriBitmap.width
            val destHeight = oriBitmap.height

            var decodeBitmap = applyItemEffect(
                oriBitmap,
                smoothItem,
                destWidth,
                destHeight,
                filterManager,
                curveFilterParameter
            )

            val srcWidth = destWidth.toFloat()
            val srcHeight = destHeight.toFloat()
            val drawBounds =
                RectF(0f, 0f, srcWidth, srcHeight)
            // feather and strength act as the width and height the stroke coordinates are scaled
            // from; a 2000x1500 bitmap with feather 1000 and strength 750 gives factors of 2 and
            // 2.
            val keepDrawWidth = srcWidth / smoothItem.feather
            val keepDrawHeight = srcHeight / smoothItem.strength

            // Ratios of that recorded size to offsetY and sharpness, used only to size the effect
            // in the first branch below.
            val drawWidthRatio = smoothItem.feather / smoothItem.offsetY
            val drawHeightRatio = smoothItem.strength / smoothItem.sharpness

            val scaleMatrix = Matrix()
            scaleMatrix.postScale(keepDrawWidth, keepDrawHeight)

            // Strokes go into a transparent offscreen layer, so eraser CLEAR strokes remove only
            // earlier stroke coverage and never photo pixels, and SRC_IN later tests against
            // stroke coverage alone.
            val drawLayer = drawCanvas.saveLayer(drawBounds, null, Canvas.ALL_SAVE_FLAG)

            // points!! throws if the item has no stroke list.
            for (stroke in smoothItem.points!!) {
                if (stroke.isEraser) {
                    paintEl.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                } else {
                    paintEl.xfermode = null
                }
                // BlurMaskFilter rejects a radius of zero or less, so the soft edge is set only
                // for a positive gradientWidth.
                if (stroke.gradientWidth > 0f) {
                    paintEl.maskFilter = BlurMaskFilter(
                        stroke.gradientWidth * stroke.viewScale * keepDrawWidth,
                        BlurMaskFilter.Blur.NORMAL
                    )
                } else {
                    paintEl.maskFilter = null
                }

                when (stroke.drawMode) {
                    DrawMode.pathMode -> {
                        // With size 10, viewScale 1 and keepDrawWidth 2 the stroke is 20 px wide;
                        // strokes in any mode other than pathMode are skipped.
                        paintEl.strokeWidth = stroke.size * stroke.viewScale * keepDrawWidth
                        // Path.transform with one argument rewrites lineImagePath itself, so after
                        // this call its coordinates are in bitmap pixels.
                        stroke.lineImagePath.transform(scaleMatrix);
                        drawCanvas.drawPath(stroke.lineImagePath, paintEl)
                    }
                }
            }

            // The larger of the two ratios makes the effect fill one axis exactly and overflow the
            // other. With offsetY 1000, sharpness 800 and a 500x500 effect, rootScale is max(2,
            // 1.6) = 2.
            val rootScale =
                max(
                    smoothItem.offsetY / decodeBitmap.width,
                    smoothItem.sharpness / decodeBitmap.height
                )

            if (smoothItem.cropRect.width() == smoothItem.feather && smoothItem.cropRect.height() == smoothItem.strength) {
                // With the numbers above, the width reduces to keepDrawWidth * feather, which is
                // the bitmap width, while the height comes to 1.25 times the bitmap height,
                // anchored at the top-left corner.
                val drawBounds = RectF(
                    0f,
                    0f,
                    keepDrawWidth * rootScale * decodeBitmap.width * drawWidthRatio,
                    keepDrawHeight * rootScale * decodeBitmap.height * drawHeightRatio
                )
                if (!decodeBitmap.isRecycled) {
                    drawCanvas.drawBitmap(
                        decodeBitmap, null, drawBounds, imageEffectPaint
                    )
                }
            } else {
                if (!decodeBitmap.isRecycled) {
                    val decodeMatrix = Matrix()
                    val rootScale: Float = max(
                        oriBitmap.width * 1.0f / decodeBitmap.width,
                        oriBitmap.height * 1.0f / decodeBitmap.height
                    )
                    // The effect is scaled by rootScale over keepDraw, and the copy is later drawn
                    // through scaleMatrix, so the keepDraw factors cancel and the effect ends up
                    // scaled by rootScale, e.g. max(4, 2) = 4 for a 2000x1000 bitmap and a 500x500
                    // effect.
                    decodeMatrix.setScale(rootScale / keepDrawWidth, rootScale / keepDrawHeight)
                    // The effect is composited onto a mutable copy of the bitmap, and that copy is
                    // what goes into the layer.
                    val destBitmap = oriBitmap.copy(oriBitmap.config, true)
                    val canvas = Canvas(destBitmap)
                    canvas.drawBitmap(decodeBitmap, decodeMatrix, imageEffectPaint)
                    drawCanvas.drawBitmap(destBitmap, scaleMatrix, imageEffectPaint)
                    // Reassigned so the recycle below frees the composited copy.
                    decodeBitmap = destBitmap

                }
            }

            // Merges the layer, strokes plus masked effect, back onto oriBitmap.
            drawCanvas.restoreToCount(drawLayer)

            if (!decodeBitmap.isRecycled) {
                decodeBitmap.recycle()
            }

        }

        // The same instance that was passed in, changed in place.
        return oriBitmap
    }

    /**
     * Picks the effect image by smoothItem.mode. scaleType pixelates through downscaleBitmap, and
     * mosaicType and blurType run curveFilterParameter on a mutable copy. Any other mode decodes
     * smoothItem.path. With an empty path the input bitmap itself is returned, and a decode that
     * yields null makes the final !! throw.
     */
    private fun applyItemEffect(
        oriBitmap: Bitmap?,
        smoothItem: SmoothItem,
        destWidth: Int,
        destHeight: Int,
        filterManager: EffectProcessor,
        curveFilterParameter: CurveFilter
    ): Bitmap {

        var oriBitmap = oriBitmap
        if (smoothItem.mode <= EffectTypes.values.blurType) {
            if (smoothItem.mode == EffectTypes.values.scaleType) {
                oriBitmap =
                    downscaleBitmap(oriBitmap, destWidth, destHeight)
            } else if (smoothItem.mode == EffectTypes.values.mosaicType) {
                val bitmap = oriBitmap!!.copy(oriBitmap.config, true)
                oriBitmap = filterManager.applyFilter(curveFilterParameter, bitmap)
            } else if (smoothItem.mode == EffectTypes.values.blurType) {
                val bitmap = oriBitmap!!.copy(oriBitmap.config, true)
                oriBitmap = filterManager.applyFilter(curveFilterParameter, bitmap)
            } else {
                if (!TextUtils.isEmpty(smoothItem.path)) {
                    oriBitmap = BitmapFactory.decodeFile(smoothItem.path)
                }
            }
        } else {
            if (!TextUtils.isEmpty(smoothItem.path)) {
                oriBitmap = BitmapFactory.decodeFile(smoothItem.path)
            }
        }
        return oriBitmap!!
    }

    private val baseSize = 32f
    /**
     * Shrinks by baseSize before the samplingSize factor, so each pixel covers roughly a 32px
     * block once stretched back. With samplingSize 1, a 4000px-wide source gives 4000 / 32 = 125
     * pixels. Passing false keeps the block edges hard.
     */
    private fun downscaleBitmap(srcBitmap: Bitmap?, destWidth: Int, destHeight: Int): Bitmap {
        var bitmap = srcBitmap
        if (srcBitmap != null) {
            val scaleWidthRatio = srcBitmap.width.toFloat() / destWidth
            val scaleHeightRatio = srcBitmap.height.toFloat() / destHeight
            // From applyItemEffect the target size equals the source size, so samplingSize is 1.
            // For a 4000x3000 source and a 2000x1500 target it is 2, giving 4000 / 32 / 2 = 62.5,
            // which rounds to 63.
            val samplingSize: Float = max(scaleWidthRatio, scaleHeightRatio)
            val width: Int = (srcBitmap.width / baseSize / samplingSize).roundToInt()
            val height: Int = (srcBitmap.height / baseSize / samplingSize).roundToInt()
            // Neither side goes below 8 pixels, so even tiny sources yield a non-empty bitmap.
            bitmap = Bitmap.createScaledBitmap(
                srcBitmap, max(width, 8),
                max(height, 8), false
            )
        }
        return bitmap!!
    }

    /**
     * Source-only annotation used as a holder; applyItemEffect compares modes against the
     * constants in its companion named values.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class EffectTypes {
        companion object values {
            val scaleType = 0
            val mosaicType = 1
            val blurType = 2
        }
    }

    /**
     * Writes nothing; this filter has no serialized parameters.
     */
    override fun writeParams(writer: JsonWriter) {

    }
}
