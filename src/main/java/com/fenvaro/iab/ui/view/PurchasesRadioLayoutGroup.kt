/*
 * A LinearLayout whose PurchasesRadioLayout children call onChildChecked on every change of their
 * checked state; on a check it unchecks the other rows and reports the checked row's id to the
 * listener.
 */
package com.fenvaro.iab.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Holds PurchasesRadioLayout rows of which at most one is checked, and tells its listener which.
 */
class PurchasesRadioLayoutGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface OnCheckedChangeListener {
        fun onCheckedChanged(group: PurchasesRadioLayoutGroup, checkedId: Int)
    }

    private var listener: OnCheckedChangeListener? = null

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    internal fun onChildChecked(child: PurchasesRadioLayout) {
        // Unchecks arrive here too, including each one this loop causes, and stop at once, so only
        // the newly checked row reaches the listener.
        if (!child.isChecked) return
        for (i in 0 until childCount) {
            val other = getChildAt(i)
            if (other !== child && other is PurchasesRadioLayout) other.isChecked = false
        }
        listener?.onCheckedChanged(this, child.id)
    }
}
