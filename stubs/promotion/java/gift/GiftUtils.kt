/*
 * Stand-in for the house promotion library's gift menu (the cross-promotion "gift" item of the
 * gallery toolbars), which is not in the tree and can't be had here: no gift is ever offered.
 */
package gift

import android.app.Activity
import android.content.Context
import android.view.MenuItem
import android.view.View

object GiftUtils {
    fun isGiftEnabled(): Boolean = false

    fun shouldShowGift(): Boolean = false

    fun isGiftHidden(): Boolean = true

    fun isGiftShown(context: Context): Boolean = false

    fun showGift(context: Context, view: View) {}

    fun getGiftData(): Any? = null

    fun bindGiftMenuItem(activity: Activity?, menuItem: MenuItem, view: View) {}
}
