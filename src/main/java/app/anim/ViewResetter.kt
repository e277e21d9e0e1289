/*
 * Returns a view to full opacity, unit scale, no translation or rotation, a centred pivot, and no
 * animator interpolator or start delay.
 */
package app.anim

import android.view.View

object ViewResetter {
    @JvmStatic
    fun resetView(v: View) {
        v.alpha = 1f
        v.scaleY = 1f
        v.scaleX = 1f
        v.translationY = 0f
        v.translationX = 0f
        v.rotation = 0f
        v.rotationY = 0f
        v.rotationX = 0f
        v.pivotY = v.measuredHeight / 2f
        v.pivotX = v.measuredWidth / 2f
        v.animate().interpolator = null
        v.animate().startDelay = 0
    }

}
