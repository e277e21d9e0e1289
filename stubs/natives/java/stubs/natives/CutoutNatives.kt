// Stand-in for the cutout library's mask operations (libfenvaro-cutout, the product's own, not in
// the tree), reached through NativeStandIn: each keeps a pixel's colour and lowers its alpha to
// what the mask leaves of it, in plain Kotlin, and answers 1 (done).
package stubs.natives

import android.graphics.Bitmap

object CutoutNatives {

    fun call(name: String, a: List<Any?>): Any = when (name) {
        // (source, mask, w, h): the result goes into the mask
        "nativeLasso" -> apply(a[1] as Bitmap, a[0] as Bitmap, a[1] as Bitmap, null)
        // (image, mask, w, h): the result goes into the image
        "nativeApplyAiMask" -> apply(a[0] as Bitmap, a[0] as Bitmap, a[1] as Bitmap, null)
        // (preview, drawn, erased, w, h, mode)
        "nativeApplyFilterPreview" -> apply(a[0] as Bitmap, a[0] as Bitmap, a[1] as Bitmap, a[2] as Bitmap?)
        else -> 0
    }

    private fun apply(out: Bitmap, colour: Bitmap, keep: Bitmap, erase: Bitmap?): Int {
        val w = minOf(out.width, colour.width, keep.width)
        val h = minOf(out.height, colour.height, keep.height)
        val c = IntArray(w * h).also { colour.getPixels(it, 0, w, 0, 0, w, h) }
        val k = IntArray(w * h).also { keep.getPixels(it, 0, w, 0, 0, w, h) }
        val e = erase?.let { b -> IntArray(w * h).also { b.getPixels(it, 0, w, 0, 0, w, h) } }
        for (i in c.indices) {
            var alpha = minOf(c[i] ushr 24, k[i] ushr 24)
            if (e != null) alpha = alpha * (255 - (e[i] ushr 24)) / 255
            c[i] = (alpha shl 24) or (c[i] and 0xFFFFFF)
        }
        out.setPixels(c, 0, w, 0, 0, w, h)
        return 1
    }
}
