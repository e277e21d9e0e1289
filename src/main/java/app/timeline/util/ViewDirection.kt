/*
 * True when the view's layout direction is right-to-left.
 */
package app.timeline.util

import android.view.View

val View.isRtl: Boolean
    get() = layoutDirection == View.LAYOUT_DIRECTION_RTL
