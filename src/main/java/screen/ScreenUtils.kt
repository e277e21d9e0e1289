package screen

import android.content.res.Resources

object ScreenUtils {
    /** The screen width in pixels. */
    @JvmStatic
    fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
