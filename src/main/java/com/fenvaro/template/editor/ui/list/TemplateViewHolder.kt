/*
 * Fills one template card: the cover keeps the template's aspect ratio at the column width, and
 * the card shows its title, like count, section caption and duration. The bound position goes into
 * the view tag for the fragment's shared click listener.
 */
package com.fenvaro.template.editor.ui.list

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.config.ServerHost
import app.template.CountFormatter
import com.bumptech.glide.Glide
import com.fenvaro.template.editor.R
import com.fenvaro.template.editor.data.TemplateModel
import ui.binding.SummaryBinding

class TemplateViewHolder(
    itemView: View,
    private val imageWidth: Int,
    private val itemClickListener: View.OnClickListener
) : RecyclerView.ViewHolder(itemView) {

    private val binding = SummaryBinding.bind(itemView)
    fun bind(templateModel: TemplateModel) {
        // For example, a 1080x1920 template with imageWidth 483 gets 1920 / 1080 * 483 = 858 px
        // after truncation.
        binding.iconImage.layoutParams.height =
            (templateModel.height.toFloat() / templateModel.width.toFloat() * imageWidth.toFloat()).toInt()

        Glide.with(itemView).load(ServerHost.resolve("https://photo.example/TemplateEditor/" + templateModel.coverUrl))
            .into(binding.iconImage)
        binding.footerText.text = templateModel.title

        binding.unitText.text = CountFormatter.formatCount(templateModel.likeCount)
        // Set the minSection and replaceCount to the section text
        when (templateModel.templateType) {
            // Type 0 formats replaceCount alone; type 1 puts minSection before it.
            0 -> {
                binding.valueText.isVisible = true
               val format = itemView.context.getString(R.string.section_count_fix)
                val result = String.format(format, templateModel.replaceCount)
                binding.captionText.text = result
            }

            1 -> {
                binding.valueText.isVisible = true
                val format = itemView.context.getString(R.string.section_count_flexible)
                val result = String.format(format, templateModel.minSection, templateModel.replaceCount)
                binding.captionText.text = result
            }

            // Type 2 hides valueText and strips '|' from the caption. Other types keep the
            // previous bind's caption and visibility.
            2 -> {
                binding.valueText.isVisible = false
                val value = itemView.context.getString(R.string.section_count_any)
                binding.captionText.text = value.replace("|", "").trim()
            }
        }

        // The integer division truncates, so a duration of 15900000 becomes "15".
        val secondsFormat = itemView.context.getString(R.string.seconds)
        val formatted = String.format(secondsFormat,
            (templateModel.duration / 1000000).toString()
        )

        binding.valueText.text = formatted.replace("|", "").trim()


        // Use bindingAdapterPosition directly
        itemView.tag = bindingAdapterPosition
        // The tag holds the position at this bind, which the fragment uses as an index into
        // currentList.
        itemView.setOnClickListener(itemClickListener)
    }
}
