package util

import android.content.Context

object DensityUtil {
    /** dp to pixels at the context's density, rounded. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
