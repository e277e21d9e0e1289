/*
 * Shows a short toast with a label and the new memento's tag; the previous memento is ignored.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.view.View
import android.widget.Toast
import com.fenvaro.video.editor.base.memento.Memento
import com.fenvaro.video.editor.ui.StringIds

internal class ShowMementoToast(
    private val view: View
) : (Memento?, Memento) -> Unit {
    override fun invoke(old: Memento?, new: Memento) {
        val label = view.context.getString(StringIds.mementoLabel)
        // The tag must be an Int resource id; any negative value leaves the name empty.
        val tag = (new.tag as Int).let { if (it < 0) "" else view.context.getString(it) }
        val message = "$label : $tag"
        Toast.makeText(view.context, message, Toast.LENGTH_SHORT).show()
    }
}
