/*
 * Supplies one shared DiffUtil callback for TemplateModel lists: rows match only as the same
 * instance, and their contents match by equals.
 */
package com.fenvaro.template.editor.ui.detail

import androidx.recyclerview.widget.DiffUtil
import com.fenvaro.template.editor.data.TemplateModel

internal abstract class TemplateDiffCallbacks {
    internal class TemplateItemCallback : DiffUtil.ItemCallback<TemplateModel>() {
        /**
         * An equal copy in a new instance counts as another item, so it is removed and reinserted.
         */
        override fun areItemsTheSame(
            oldItem: TemplateModel,
            newItem: TemplateModel
        ): Boolean = oldItem === newItem

        override fun areContentsTheSame(
            oldItem: TemplateModel,
            newItem: TemplateModel
        ): Boolean = oldItem == newItem
    }

    companion object {
        val callback = TemplateItemCallback()
    }
}
