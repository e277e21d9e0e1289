package com.fenvaro.template.editor.ui.list

import androidx.recyclerview.widget.DiffUtil
import com.fenvaro.template.editor.data.TemplateModel

/**
 * Supplies the item callback that TemplateListAdapter uses to diff TemplateModel lists.
 */
object TemplateDiffCallback {
    val callback: DiffUtil.ItemCallback<TemplateModel> =
        object : DiffUtil.ItemCallback<TemplateModel>() {
            override fun areContentsTheSame(oldItem: TemplateModel, newItem: TemplateModel): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: TemplateModel,
                newItem: TemplateModel,
            ): Boolean {
                // Compares by identity, not equality: a list of newly built but equal objects
                // diffs as removals and insertions rather than as unchanged rows.
                return oldItem === newItem
            }
        }
}
