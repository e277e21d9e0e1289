package com.fenvaro.template.editor.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class TemplateListRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {
    var autoRefreshDecoration = false
    private var refreshing = false

    override fun requestLayout() {
        super.requestLayout()
        if (autoRefreshDecoration && !refreshing) {
            // Posted rather than called directly, so it runs after the current layout request
            // instead of inside it; the layout request that the refresh itself makes posts no
            // further refresh.
            post {
                refreshing = true
                invalidateItemDecorations()
                refreshing = false
            }
        }
    }
}
