/*
 * Helpers that turn theme attributes into resource ids, colors and drawables, plus small view
 * utilities. resolveAttr does the theme lookup behind getAttrResourceId, and so behind
 * getColorAttr. getAttrDrawable resolves the attribute itself and passes the resulting array to
 * getDrawableFromArray, while debounceClick keeps its state in a tag on each view.
 */
package app.ext

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import videoeditor.effect.videomaker.R.id as TagKeys

fun TypedArray.getDrawableFromArray(context: Context, index: Int): Drawable?{
    // A resource id of 0 means the slot holds no resource reference, which yields null instead of
    // a lookup.
    return getResourceId(index,0).takeIf { it != 0 }?.let {
        AppCompatResources.getDrawable(context,it)
    }
}

fun Context.getColorAttr(attrResId: Int): Int {
    return ContextCompat.getColor(this,getAttrResourceId(attrResId))
}

fun Context.getAttrResourceId(attrResId: Int): Int {
    val typedValue = resolveAttr(attrResId)
    // -1 marks an attribute the theme can't resolve.
    return typedValue?.resourceId ?: -1
}

fun View.getAttrDrawable(attrResId: Int): Drawable? {
    val typedValueRef = TypedValue()
    context.theme.resolveAttribute(attrResId, typedValueRef, true)
    // Reads attrResId out of the resolved resource as if it were a style, so index 0 is that
    // attribute.
    val typedArray: TypedArray = context.theme.obtainStyledAttributes(typedValueRef.resourceId, intArrayOf(attrResId))
    return typedArray.getDrawableFromArray(context, 0)
}

fun Context.resolveAttr(attrResId: Int, resolveRefs: Boolean = true): TypedValue? {
    val typedValue = TypedValue()
    if (!theme.resolveAttribute(attrResId, typedValue, resolveRefs)) {
        return null
    }
    return typedValue
}

/**
 * Returns true when a click should be dropped: a null tag or tag 1 means idle, and 0 means a click
 * came within delay. With 500 ms, a click at 0 sets 0 and returns false, one at 200 returns true,
 * and after the posted reset sets 1 at 500, a click at 600 passes again.
 */
fun View?.debounceClick(delay: Long = 500L): Boolean {
    if (this == null) {
        return false
    }
    val isDebouncing = getTag(TagKeys.debounce)?.let {
        if (it is Int && it == 1){
            false
        }else{
            true
        }
    } ?: false
    if (isDebouncing){
       return true
    }
    setTag(TagKeys.debounce,0)
    postDelayed({
        setTag(TagKeys.debounce,1)
    },delay)
    return false
}



fun View.setVisibleOrGone(isVisible: Boolean) {
    this.visibility = if (isVisible) View.VISIBLE else View.GONE
}

/** Lays a dialog's window over the whole screen, drawing behind the system bars. */
fun setupFullScreen(dialog: android.app.Dialog, window: android.view.Window?) {
    window ?: return
    window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
    androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
}
