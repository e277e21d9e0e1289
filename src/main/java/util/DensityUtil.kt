/*
 * dpToPx uses the given context's density and rounds to the nearest pixel. The screen sizes come
 * from Resources.getSystem(), so they need no context.
 */
package util

import android.content.Context
import android.content.res.Resources

object DensityUtil {
    /** dp to pixels at the context's density, rounded. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
