/*
 * Toasts the previous memento's tag string and ignores the new memento.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.view.View
import android.widget.Toast
import com.fenvaro.video.editor.base.memento.Memento
import com.fenvaro.video.editor.ui.StringIds

internal class ShowOldNewToast(
    private val view: View
) : (Memento?, Memento) -> Unit {
    override fun invoke(old: Memento?, new: Memento) {
        // A null old memento or a negative tag shows the no-value string; the tag must be an Int
        // resource id.
        val msg = if (old == null || (old.tag as Int) < 0) {
            view.context.getString(StringIds.noValue)
        } else {
            view.context.getString(StringIds.oldNewLabel) + " : " + view.context.getString(old.tag as Int)
        }
        Toast.makeText(view.context, msg, Toast.LENGTH_SHORT).show()
    }
}
