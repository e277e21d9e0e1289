/*
 * Reads screen and window dimensions and orientation for layout code, querying the system on every
 * call instead of caching anything.
 */
package app.gallery.ui

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.view.Display
import android.view.WindowManager
import utils.StorageConfig

object DisplayHelper {
    fun getWindowHeight(context: Context): Int {
        val manager: WindowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        var windowHeight: Int
        // On R and above the current window bounds are used; older releases fall back to the
        // default display's real size.
        if (StorageConfig.isAtLeastR()) {
            windowHeight = manager.getCurrentWindowMetrics().getBounds().height()
        } else {
            val display: Display = manager.getDefaultDisplay()
            val sizePoint: Point = Point()
            display.getRealSize(sizePoint)
            windowHeight = sizePoint.y
        }
        return windowHeight
    }

    /**
     * Uses the system display metrics, so a 1080x2400 portrait screen gives 1080 here and 2400
     * from maxScreenSize, whichever way the device is held.
     */
    val minScreenSize: Int
        get() {
            val system: Resources = Resources.getSystem()
            val height: Int = system.getDisplayMetrics().heightPixels
            return system.getDisplayMetrics().widthPixels.coerceAtMost(
                height
            )
        }

    val maxScreenSize: Int
        get() {
            val system: Resources = Resources.getSystem()
            val height: Int = system.getDisplayMetrics().heightPixels
            return system.getDisplayMetrics().widthPixels.coerceAtLeast(
                height
            )
        }

    fun isLandscape(context: Context): Boolean {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
    }
}
