/*
 * Feeds TemplateModel items through TemplateDiffCallback into TemplateViewHolder rows, each given
 * the column count and the shared click listener.
 */
package com.fenvaro.template.editor.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.fenvaro.template.editor.data.TemplateModel
import res.R

class TemplateListAdapter(
    private val columns: Int,
    private val onItemClickListener: View.OnClickListener,
    private var viewType: Int,
) : ListAdapter<TemplateModel, TemplateViewHolder>(
    TemplateDiffCallback.callback
) {
    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        // The constructor's viewType, not this method's parameter, picks the layout: 1 gives the
        // list layout, and any other value gives the grid layout for every row.
        val resId = if (this.viewType == 1) R.layout.item_template_list else R.layout.item_template_grid
        val view =
            LayoutInflater.from(parent.context).inflate(resId, parent, false)
        return TemplateViewHolder(view, columns, onItemClickListener)
    }
}
