/*
 * Binds TemplateText entries to rows that show an index counting from 1 and either the text or,
 * for the selected row, an edit control in its place. A row click stores its position in the
 * view's tag, notifies the shared listener, and then moves the selection, which rebinds every row.
 */
package com.fenvaro.template.editor.ui.edit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.media.matrix.editor_v2.data.TemplateText
import res.R

class TemplateTextAdapter(
    private val mTextList: List<TemplateText>,
    private val onItemClickListener: View.OnClickListener,
) : RecyclerView.Adapter<TemplateTextAdapter.TextViewHolder>() {

    /**
     * Starts at 0, so the first row opens in edit mode. Each assignment rebinds the whole list.
     */
    var selectedPosition = 0
        @SuppressLint("NotifyDataSetChanged")
        set(position) {
            field = position
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return mTextList.size
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        // Passing position + 1 makes the index label start at 1.
        holder.bind(mTextList[position], position + 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_text_template, parent, false)
        return TextViewHolder(itemView)
    }

    inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: AppCompatTextView = itemView.requireViewById(R.id.tv_content)
        val indexView: AppCompatTextView = itemView.requireViewById(R.id.tv_index)
        val editView: LinearLayoutCompat = itemView.requireViewById(R.id.edit_view)

        init {
            itemView.setOnClickListener {
                it?.tag = bindingAdapterPosition
                onItemClickListener.onClick(it)
                // Runs after the listener, so the listener still sees the previous selection.
                selectedPosition = bindingAdapterPosition
            }
        }

        fun bind(templateText: TemplateText, index: Int) {
            if (selectedPosition == bindingAdapterPosition) {
                editView.visibility = View.VISIBLE
                textView.visibility = View.GONE
            } else {
                editView.visibility = View.GONE
                textView.visibility = View.VISIBLE
            }
            // The text is set even while hidden, so it is current once the row is deselected and
            // rebound.
            textView.text = templateText.text
            indexView.text = index.toString()
        }
    }
}
