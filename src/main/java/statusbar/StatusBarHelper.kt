package statusbar

import android.view.View
import android.view.Window

/**
 * Dark status bar icons (light status bar) on or off.
 */
object StatusBarHelper {
    fun setLightStatusBar(window: Window, light: Boolean) {
        val decorView = window.decorView
        decorView.systemUiVisibility = if (light) {
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
