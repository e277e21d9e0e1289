/*
 * Stand-in for the house promotion library's gift switch view (a toolbar action view that cycles
 * the promoted apps' icons), which can't be had here: an empty view.
 */
package net.fenvaro.android.xmlparser.widget.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle

open class GiftSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    fun setSelectPosition(position: Int) {}

    fun bindLifecycle(lifecycle: Lifecycle) {}

    fun bindData(data: Any?) {}
}
