/*
 * Reads a drawable from a styled attribute array through AppCompatResources.
 */
package app.timeline.util

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

fun TypedArray.getDrawable(
    context: Context,
    index: Int,
    defaultValue: Int = 0
): Drawable? {
    val resId = getResourceId(index, defaultValue)
    // A resource id of 0 means the attribute is absent and the default was 0, so no drawable is
    // loaded.
    if (resId == 0) {
        return null
    }
    return AppCompatResources.getDrawable(context, resId)
}
