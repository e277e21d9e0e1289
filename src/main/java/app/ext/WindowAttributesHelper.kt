package app.ext

import android.os.Build
import android.view.WindowManager
import androidx.annotation.RequiresApi

object WindowAttributesHelper {
    /** Lets the window draw into the display cutout as mode says (API 28 and up). */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.P)
    fun setLayoutInDisplayCutoutMode(attributes: WindowManager.LayoutParams, mode: Int) {
        attributes.layoutInDisplayCutoutMode = mode
    }
}
