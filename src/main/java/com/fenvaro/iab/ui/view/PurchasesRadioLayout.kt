/*
 * A RelativeLayout row that keeps its own checked flag and, on each change, tells a
 * PurchasesRadioLayoutGroup parent; with any other parent the flag changes silently.
 */
package com.fenvaro.iab.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.RelativeLayout

/**
 * A plan row that is checked like a radio button inside a PurchasesRadioLayoutGroup.
 */
class PurchasesRadioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), Checkable {

    private var checked = false

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            (parent as? PurchasesRadioLayoutGroup)?.onChildChecked(this)
        }
    }

    /**
     * Toggling only ever checks, as a radio button does, so a checked row stays checked until its
     * group unchecks it.
     */
    override fun toggle() {
        isChecked = true
    }

    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }
}
