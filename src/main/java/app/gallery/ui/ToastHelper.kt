/*
 * Shows short toasts, throttling the max-selection message through the shared lastToastTime so
 * that repeated calls within 500 ms show it once.
 */
package app.gallery.ui

import android.content.Context
import android.widget.Toast
import com.fenvaro.photos.gallery.simple.R

object ToastHelper {
    var lastToastTime: Long = 0

    fun showDefaultToast(context: Context) {
        Toast.makeText(context, R.string.default_toast_message, Toast.LENGTH_SHORT).show()
    }

    fun showMaxSelectToast(context: Context?, maxSelectCount: Int) {
        // A null context is ignored and does not touch the throttle timer.
        if (context != null) {
            val now = System.currentTimeMillis()
            if (now - lastToastTime > 500) {
                Toast.makeText(
                    context,
                    context.getString(R.string.toast_max_select_decos, maxSelectCount),
                    Toast.LENGTH_SHORT
                ).show()
                lastToastTime = now
            }
        }
    }

}
