package app.timeline.util

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import f.a_2

fun TypedArray.getDrawable(
    context: Context,
    index: Int,
    defaultValue: Int = 0
): Drawable? {
    val resId = getResourceId(index, defaultValue)
    // Id 0 means the attribute is absent with the default 0, giving null.
    if (resId == 0) {
        return null
    }
    return a_2.b(context, resId)
}
