package com.fenvaro.template.editor.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class TemplateListRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {
    var autoRefreshDecoration = false

    override fun requestLayout() {
        super.requestLayout()
        if (autoRefreshDecoration) {
            // Posted rather than called directly, so it runs after the current layout request
            // instead of inside it.
            post { m1() }
        }
    }
}
