/*
 * Small view helpers for top-activity checks, resource and theme attribute lookups, file size text
 * and keyboard display. Each works only from the context and arguments passed in and keeps no
 * state of its own.
 */
package app.gallery.ui

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.text.DecimalFormat
import kotlin.math.roundToInt

object ViewUtils {

    @JvmStatic
    fun isActivityOnTop(activity: Class<*>, context: Context): Boolean {
        // Compares the class name of the top activity in the first running task; only a
        // SecurityException is caught, and it yields false.
        try {
            val manager: ActivityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val activityInfo: ComponentName =
                manager.getRunningTasks(1).get(0).topActivity!!
            return activityInfo.className == activity.name
        } catch (e: SecurityException) {
            Log.w("isActivityTop", "SecurityException " + e.message)
            return false
        }
    }

    fun getDimenPixelSize(context: Context, resourceId: Int): Int {
        return context.resources.getDimensionPixelSize(resourceId)
    }

    fun formatFileSize(availableBytes: Long): String {
        val totalKB: Long = availableBytes / 1024L
        val sizeText = StringBuilder()
        // Under one megabyte the whole kilobyte count is printed, so 500000 bytes gives "488 K".
        if (totalKB < 1024) {
            sizeText.append(totalKB).append(" K")
        } else {
            // Whole megabytes; the fraction is added from the kilobyte remainder
            val totalMB = (totalKB / 1024L).toFloat()

            val format = DecimalFormat("0.00")

            // Above 1024 whole megabytes the fraction comes from the megabyte remainder: 2621440
            // KB gives totalMB 2560, gb 2 and "2.50 G". Exactly 1024 MB still prints as M.
            if (totalMB > 1024f) {
                val gb = totalMB.toInt() / 1024

                val rounded =
                    (((totalMB % 1024) / 1024f * 100f).roundToInt() * 1.0f / 100f)

                sizeText.append(format.format(gb + rounded)).append(" G")
            } else {
                val rounded =
                    (((totalKB % 1024) / 1024f * 100f).roundToInt() * 1.0f / 100f)

                // For example, 1536 KB gives 1 plus a remainder of 0.50, printed as "1.50 M".
                sizeText.append(format.format(totalMB + rounded)).append(" M")
            }
        }

        return sizeText.toString()
    }

    fun getStatusBarHeight(context: Context): Int {
        var statusBarHeight = 0
        val resources = context.resources
        // The platform's status_bar_height dimen is looked up by name; when it is not found the
        // height stays 0.
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (id > 0) {
            statusBarHeight = resources.getDimensionPixelSize(id)
        }
        return statusBarHeight
    }

    fun getColorAttr(context: Context, attrId: Int): Int {
        val typedArray = context.obtainStyledAttributes(intArrayOf(attrId))
        // Falls back to a fixed default color when the attribute does not resolve; recycling
        // returns the typed array for reuse.
        val color = typedArray.getColor(0, -65281)
        typedArray.recycle()
        return color
    }

    fun getDrawableAttr(context: Context, resId: Int): Drawable? {
        val typedArray = context.obtainStyledAttributes(intArrayOf(resId))
        val drawable = typedArray.getDrawable(0)
        typedArray.recycle()
        return drawable
    }

    fun showSoftKeyboard(context: Context, editText: EditText) {
        val manager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(editText, 1)
    }
}
