/*
 * Shows a list of audio data as waveform bar views. The last position gets view type 1, and only
 * those views are created with itemWidthRatio applied; all other views keep their default ratio.
 */
package app.audio.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.fenvaro.template.editor.data.AudioData
import com.fenvaro.template.editor.widget.AudioLineSeekbarItem

class AudioLineAdapter : ListAdapter<AudioData, AudioLineViewHolder>(AudioDiffs.diffCallback) {
    /**
     * This is read only when a last-item view is created, so changing it later does not resize
     * views that already exist.
     */
    var itemWidthRatio: Float = 1f

    // The last item gets its own view type so that its width ratio can be applied
    override fun getItemViewType(position: Int) =
        if (position == itemCount - 1) 1 else 0

    override fun onBindViewHolder(holder: AudioLineViewHolder, position: Int) =
        bindItem(holder, position)

    fun bindItem(holder: AudioLineViewHolder, position: Int) =
        getItem(position).let(holder::bind)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        (if (viewType == 1) {
            AudioLineSeekbarItem(parent.context).apply {
                setWidthRatio(itemWidthRatio)
            }
        } else {
            AudioLineSeekbarItem(parent.context)
        }).let(::AudioLineViewHolder)
}
