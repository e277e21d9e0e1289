/*
 * Stand-in for the house promotion library's gift badge (a toolbar action view with a count of
 * new promoted apps), which can't be had here: an empty view.
 */
package net.fenvaro.android.xmlparser.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class GiftBadgeActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    fun setGiftColor(color: Int) {}

    fun updateBadge() {}
}
