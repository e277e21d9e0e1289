/*
 * Makes a dialog's window fill the screen and draw under transparent status and navigation bars.
 * It widens the layout, clears the decor background, sets layout flags that place content behind
 * the bars and, from Android P, lets content reach into short-edge cutouts. The attributes are
 * written back to the window after each change so that the edits take effect.
 */
package app.ext

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.fenvaro.covideoeditor.common.util.utils.VersionUtils

/**
 * 设置Dialog 全屏 （用于FullScreen 主题）
 */
fun Dialog.setupFullScreen(window: Window?) {
    window?.let {
        val attributes = it.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        it.attributes = attributes
        it.setGravity(Gravity.FILL)
        val decorView = it.decorView
        decorView.background = null
        val sdkInt = Build.VERSION.SDK_INT
        // Without this flag the status and navigation bar colors set below are not drawn by the
        // window.
        it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        it.statusBarColor = Color.TRANSPARENT
        it.navigationBarColor = Color.TRANSPARENT
        if (sdkInt >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            it.attributes = attributes
            // This property exists only from Android Q; turning it off keeps a contrast scrim from
            // covering the transparent navigation bar.
            if (VersionUtils.isAndroidQ()) {
                it.isNavigationBarContrastEnforced = false
            }
        }
    }
}
