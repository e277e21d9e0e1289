/*
 * Wraps an AudioLineSeekbarItem and copies each item's amplitude and selection flag onto it when
 * bound; the cast throws if given any other view.
 */
package app.audio.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.template.editor.data.AudioData
import com.fenvaro.template.editor.widget.AudioLineSeekbarItem

class AudioLineViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val lineView = itemView as AudioLineSeekbarItem
    fun bind(audioData: AudioData) = lineView.let {
        it.setAmplitude(audioData.amplitude)
        it.setSelect(audioData.isSelect)
    }
}
