package com.fenvaro.video.editor.ui.ui.main

import android.view.View
import android.widget.Toast
import com.fenvaro.video.editor.base.memento.Memento
import com.fenvaro.video.editor.ui.StringIds

internal class ShowOldNewToast(
    private val view: View
) : (Memento<Int>?, Memento<Int>) -> Unit {
    override fun invoke(old: Memento<Int>?, new: Memento<Int>) {
        // Only the old memento's tag is shown and the new one is ignored. A missing or negative
        // old tag shows the noValue text instead.
        val msg = if (old == null || old.tag < 0) {
            view.context.getString(StringIds.noValue)
        } else {
            view.context.getString(StringIds.oldNewLabel) + " : " + view.context.getString(old.tag)
        }
        Toast.makeText(view.context, msg, Toast.LENGTH_SHORT).show()
    }
}
