/*
 * Holds a picture's crop geometry (quarter rotation, straighten angle, mirror, stretch
 * percentages, view and crop rectangles), writes it as JSON and renders the cropped bitmap.
 * cropBitmap calls cutMatrix. cutMatrix takes the shrunken fit rectangle from computeFitRect,
 * builds the drawing matrix through computeCropMatrix and computeTransform, and can shift that
 * matrix to the crop rectangle with translateToCrop. The matrix field is shared: computeFitRect
 * and computeTransform each overwrite it, so it holds only the last result. computeTransform also
 * sets scale and copies its matrix into bitmapMatrix.
 */
package app.crop

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.JsonWriter
import android.util.Log
import image.filter.curves.FilterBase
import java.util.Objects
import androidx.core.util.Pair
import kotlin.math.max

/**
 * By default view and crop both refer to the companion unitRect object, and transform pairs the
 * initial matrix and crop objects. setViewAndCrop and initFrom replace view and crop with new
 * copies.
 */
class CropParameter(
    var enabled: Boolean = false,
    var rotation: Rotation = Rotation.ZERO,
    //straighten angle in degrees
    var straighten: Float = 0.0f,
    //translate
    var translateX: Float = 0.0f,
    var translateY: Float = 0.0f,
    //scale factor
    var scale: Float = 1.0f,
    //Stretch in percent of the size
    var stretchX: Int = 0,
    var stretchY: Int = 0,
    var mirror: MirrorMode = MirrorMode.NONE,
    // View bounds (initially unit rect)
    var view: RectF = unitRect,
    // Crop bounds (initially unit rect)
    var crop: RectF = unitRect,
    var matrix: Matrix = Matrix(),
    var bitmapMatrix: Matrix = Matrix(),
    var transform: Pair<Matrix, RectF>? = Pair(matrix, crop),
    var originBounds: RectF = RectF()
): FilterBase() {

    var type = "CropParameter"

    // True if there is any transformation
    fun isChanged(): Boolean {
        // RectF equality compares coordinates, so separate but equal rectangles count as
        // uncropped; translateX, translateY and scale are not checked.
        return (view != crop) || (rotation != Rotation.ZERO) || (straighten != 0f) || (mirror != MirrorMode.NONE)
                || (stretchX != 0) || (stretchY != 0)
    }

    // True if there is crop, any other transformations do not matter
    fun isCropped() = view != crop

    /**
     * Unlike initFrom, this leaves stretch, scale and translation unchanged, and it overwrites the
     * current rectangles in place instead of replacing them.
     */
    fun reset() {
        rotation = Rotation.ZERO
        straighten = 0f
        mirror = MirrorMode.NONE
        view.set(unitRect)
        crop.set(unitRect)
    }

    fun setViewAndCrop(viewBounds: RectF?, cropBounds: RectF?) {
        // Both arguments must be non-null (the !! throws otherwise); the coordinates are copied,
        // so later edits to the caller's rectangles do not reach this object.
        view = RectF(viewBounds!!.left, viewBounds.top, viewBounds.right, viewBounds.bottom)
        crop = RectF(cropBounds!!.left, cropBounds.top, cropBounds.right, cropBounds.bottom)
    }

    /**
     * Note the argument order, crop before view; stretch and scale are reset here as well.
     */
    fun initFrom(cropBounds: RectF, viewBounds: RectF) {
        straighten = 0f
        stretchX = 0
        stretchY = 0
        rotation = Rotation.ZERO
        mirror = MirrorMode.NONE
        scale = 1f
        this.view = RectF(viewBounds.left, viewBounds.top, viewBounds.right, viewBounds.bottom)
        this.crop = RectF(cropBounds.left, cropBounds.top, cropBounds.right, cropBounds.bottom)
    }

    fun computeStretchMatrix(width: Int, height: Int, matrix:Matrix, stretchX:Int, stretchY: Int) : Matrix {
        // Corners in order top-left, top-right, bottom-right, bottom-left.
        var src: FloatArray = floatArrayOf(0f, 0f, width.toFloat(), 0f, width.toFloat(), height.toFloat(), 0f, height.toFloat())
        // Integer math truncates: height 99 with stretchY 5 gives 495 / 100 = 4 pixels.
        var vertsBottom:Int = height * stretchY / 100
        var vertsRight:Int = width * stretchX / 100
        // Each sign combination of the two offsets moves different corners. Example: width 200,
        // height 100, stretchX 10, stretchY 20 gives offsets 20 and 20 and targets (0,0),
        // (220,-20), (240,140), (-20,120); with zero stretch the targets equal src and the mapping
        // is the identity.
        var dst = when {
            vertsBottom >= 0 && vertsRight >= 0 -> {
                floatArrayOf(0f, 0f, (width + vertsRight).toFloat(), (0 - vertsRight).toFloat(), (width + vertsBottom + vertsRight).toFloat(), (height + vertsBottom + vertsRight).toFloat(), (-vertsBottom).toFloat(), (height + vertsBottom).toFloat())
            }
            vertsBottom >= 0 && vertsRight < 0 -> {
                floatArrayOf(0f, (0 + vertsRight).toFloat(), width.toFloat(), 0f, (width + vertsBottom).toFloat(), (height + vertsBottom).toFloat(), (-vertsBottom).toFloat(), (height + vertsBottom - vertsRight).toFloat())
            }
            vertsBottom < 0 && vertsRight >= 0 -> {
                floatArrayOf((vertsBottom).toFloat(), 0f, (width - vertsBottom + vertsRight).toFloat(), (0 - vertsRight).toFloat(), (width + vertsRight).toFloat(), (height + vertsRight).toFloat(), 0f, height.toFloat())
            }
            vertsBottom < 0 && vertsRight < 0 -> {
                floatArrayOf((vertsBottom).toFloat(), (0 + vertsRight).toFloat(), (width - vertsBottom).toFloat(), 0f, width.toFloat(), height.toFloat(), 0f, (height - vertsRight).toFloat())
            }
            else -> null
        }
        if (dst != null) {
            // setPolyToPoly replaces the whole content of the passed matrix, and that same object
            // is returned.
            matrix.setPolyToPoly(src, 0, dst, 0, 4)
        }
        return matrix
    }

    /**
     * Writes a nested object named PARAMETER: rotation in degrees, mirror as the numeric code of
     * its letter, and view and crop as left, top, right, bottom arrays; translation and scale are
     * not written.
     */
    override fun writeParams(writer: JsonWriter) {
        writer!!.name("PARAMETER")
        writer.beginObject()
        writer.name("rotation")
        writer.value(rotation.value().toLong())
        writer.name("straighten")
        writer.value(straighten.toDouble())
        writer.name("mirror")
        writer.value(mirror.value().code)
        writer.name("stretchX")
        writer.value(stretchX.toLong())
        writer.name("stretchY")
        writer.value(stretchY.toLong())

        writer.name("view")
        writer.beginArray()
        writer.value(view.left.toDouble())
        writer.value(view.top.toDouble())
        writer.value(view.right.toDouble())
        writer.value(view.bottom.toDouble())
        writer.endArray()

        writer.name("crop")
        writer.beginArray()
        writer.value(crop.left.toDouble())
        writer.value(crop.top.toDouble())
        writer.value(crop.right.toDouble())
        writer.value(crop.bottom.toDouble())
        writer.endArray()

        writer.endObject()
        Log.e("nsc", "doSerialize 11=$view crop=$crop")
    }

    /**
     * Returns null for a null input. On OutOfMemoryError it requests garbage collection and
     * returns result as it stands, which is null when the allocation itself failed.
     */
    fun cropBitmap(bitmap: Bitmap? , alignToCrop: Boolean): Bitmap?{
        var result: Bitmap? = null
        try {
            if (bitmap == null){
                return null
            }
            val matrix = Matrix()
            val bounds = cutMatrix(bitmap.width, bitmap.height, alignToCrop, matrix)
            // The output size truncates the bounds, so 199.7 becomes 199 pixels.
            result = Bitmap.createBitmap(
                bounds.width().toInt(),
                bounds.height().toInt(), bitmap.config
            )
            val canvas = Canvas(result)
            val p = Paint()
            p.setAntiAlias(true)
            p.setFilterBitmap(true)
            p.setDither(true)

            canvas.drawBitmap(bitmap, matrix, p)
        } catch (e: OutOfMemoryError) {
            System.gc()
        }
        return result
    }

    /**
     * Sets out to the matrix that cropBitmap draws a width x height picture with, and returns the
     * bounds of its result.
     */
    fun cutMatrix(width: Int, height: Int, alignToCrop: Boolean, out: Matrix): RectF {
        // The fit rectangle is centred in image coordinates; only its width and height set the
        // canvas size used below.
        var bounds: RectF = computeFitRect(width, height)
        val matrix = computeCropMatrix(
            width.toFloat(), height.toFloat(),
            bounds.width().toInt(), bounds.height().toInt()
        )
        // With alignment, the crop rectangle's top-left is moved to the origin and the scaled crop
        // rectangle becomes the returned bounds.
        if (alignToCrop) {
            bounds = translateToCrop(matrix!!, bounds)
        }
        // The result is copied into out because matrix is the shared field, which the next compute
        // call overwrites.
        out.set(matrix)
        return bounds
    }

    /**
     * The local originBounds shadows the field of the same name, so the field is not changed; the
     * returned object is the shared matrix field.
     */
    fun computeCropMatrix(width: Float, height: Float, cropWidth: Int, cropHeight: Int): Matrix? {
        val originBounds = RectF(0f, 0f, cropWidth.toFloat(), cropHeight.toFloat())
        computeTransform(RectF(0f, 0f, width, height), originBounds)
        return matrix
    }

    fun computeTransform(imageBounds: RectF, canvasBounds: RectF): Matrix? {
        matrix.reset()
        // This rotation only measures the bounding box of the turned canvas; its centre stays at
        // the canvas centre.
        matrix.postRotate(straighten, canvasBounds.centerX(), canvasBounds.centerY())
        val rotatedBounds = RectF()
        matrix.mapRect(rotatedBounds, canvasBounds)

        // sets the matrix to the stretch mapping, replacing the rotation above
        computeStretchMatrix(imageBounds.width().toInt(), imageBounds.height().toInt(), matrix, stretchX, stretchY);

        //Rotate around the image center
        matrix.postRotate(straighten, imageBounds.centerX(), imageBounds.centerY())

        // The image is scaled so its size matches the turned canvas box. Example: a 100x100 image
        // at 45 degrees gets a fit rectangle about 70.7 wide, so the canvas is 70 wide; the turned
        // canvas box is about 99 wide, so scale is about 0.99. Any scale set earlier is
        // overwritten.
        scale = max(
            rotatedBounds.width() / imageBounds.width(),
            rotatedBounds.height() / imageBounds.height()
        )
        matrix.postScale(scale, scale, imageBounds.centerX(), imageBounds.centerY())

        // Mirroring happens after scaling and about the image centre, so the flip does not move
        // that centre.
        applyMirror(matrix, imageBounds.centerX(), imageBounds.centerY());

        // This moves the image centre onto the canvas centre; in the 45-degree example dx = 35 -
        // 50 = -15.
        val dx = rotatedBounds.centerX() - imageBounds.centerX()
        val dy = rotatedBounds.centerY() - imageBounds.centerY()
        matrix.postTranslate(dx, dy)
        bitmapMatrix.set(matrix);

        return matrix
    }

    /**
     * With rotation NINETY or TWO_SEVENTY, horizontal is applied as vertical and vertical as
     * horizontal; BOTH and NONE are unchanged.
     */
    fun applyMirror(matrix: Matrix, cx: Float, cy: Float) {
        var mode: MirrorMode = mirror
        if (mode == MirrorMode.HORIZONTAL)
        {
            if (rotation == Rotation.NINETY || rotation == Rotation.TWO_SEVENTY)
                mode = MirrorMode.VERTICAL
        }
        else if (mode == MirrorMode.VERTICAL)
        {
            if (rotation == Rotation.NINETY || rotation == Rotation.TWO_SEVENTY)
                mode = MirrorMode.HORIZONTAL
        }

        when(mode) {
            MirrorMode.HORIZONTAL -> matrix.postScale(-1f, 1f, cx, cy)
            MirrorMode.VERTICAL -> {
                matrix.postScale(1f, -1f, cx, cy)
            }
            MirrorMode.BOTH -> {
                // Two flips about the same centre equal a half turn about (cx, cy).
                matrix.postScale(1f, -1f, cx, cy)
                matrix.postScale(-1f, 1f, cx, cy)
            }
            else -> {}
        }
    }

    /**
     * Returns the largest rectangle of the image's aspect ratio, centred in the image, whose
     * turned bounding box still fits inside width x height. The shared matrix is left holding the
     * shrink scale.
     */
    fun computeFitRect(width: Int, height: Int): RectF {
        matrix.reset()
        val orig = RectF(0f, 0f, width.toFloat(), height.toFloat())

        matrix.setRotate(straighten, orig.centerX(), orig.centerY())
        val rotatedBounds = RectF()
        matrix.mapRect(rotatedBounds, orig)

        matrix.reset()
        // The factor is at most 1 and exactly 1 at zero straighten; at 45 degrees on a square it
        // is about 0.707, so 100x100 shrinks to about (14.6, 14.6, 85.4, 85.4).
        val factor = 1 / max(
            rotatedBounds.width() / orig.width(),
            rotatedBounds.height() / orig.height()
        )
        matrix.postScale(factor, factor, orig.centerX(), orig.centerY())
        matrix.mapRect(rotatedBounds, orig)
        return rotatedBounds
    }

    /**
     * Scales crop from view units to bounds pixels and shifts the given matrix by its top-left.
     * Example: with a unit view and bounds about 70.7 wide, crop (0.1, 0.2, 0.6, 0.7) becomes
     * about (7.07, 14.14, 42.4, 49.5). The returned rectangle keeps its offset; cropBitmap uses
     * only its size.
     */
    fun translateToCrop(matrix: Matrix, bounds: RectF): RectF{
        var rect: RectF = RectF(crop)
        var scalefactor: Float = max(bounds.width() / view.width(), bounds.height() / view.height())
        var tempMatrix: Matrix = Matrix()
        tempMatrix.setScale(scalefactor, scalefactor)
        tempMatrix.mapRect(rect, crop);
        matrix.postTranslate(-rect.left, -rect.top);
        return rect;
    }

    companion object {
        /**
         * A single mutable instance: the constructor defaults refer to it directly, and reset
         * copies its coordinates into view and crop.
         */
        var unitRect = RectF(0f, 0f, 1f, 1f)
    }

    /**
     * Returns an empty string whatever the state.
     */
    override fun toString(): String {
        if (mirror != null) {
            rotation.value()
            Objects.toString(crop)
            mirror.value()
        }
        return ""
    }
}
