/*
 * Tells the list differ how to compare audio items: contents match by equality, while only the
 * very same object counts as the same item.
 */
package app.audio.ui

import androidx.recyclerview.widget.DiffUtil
import com.fenvaro.template.editor.data.AudioData

object AudioDiffs {
    val diffCallback = object : DiffUtil.ItemCallback<AudioData>() {
        override fun areContentsTheSame(oldItem: AudioData, newItem: AudioData) =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: AudioData, newItem: AudioData) =
            oldItem === newItem

    }
}
