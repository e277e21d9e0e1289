/*
 * Shows a list of aspect-ratio choices and highlights the selected one. Each choice is a triple:
 * the first value is an image resource, and the second and third are a ratio width and height.
 * selectInitial and select find a CanvasState's index by matching those ratio values. select then
 * repaints only the old and new rows with payload 0, and the partial bind toggles isSelected on
 * the image. A tap passes the row's triple to the selected callback, but the highlight moves only
 * when select is called.
 */
package com.fenvaro.video.editor.ui.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.video.state.CanvasState
import com.fenvaro.video.editor.ui.TransitionConfig
import app.binding.ConstrainedImageBinding
import kotlin.math.max

class CanvasAdapter(private val selected: (Triple<Int, Int, Int>) -> Unit) :
    RecyclerView.Adapter<CanvasAdapter.CanvasViewHolder>() {

    private var initialIndex = 0
    var selectedIndex = 0
        private set

    companion object {
        // Read anew on every access.
        private val items: List<Triple<Int, Int, Int>>
            get() = TransitionConfig.aspectRatios
    }

    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: CanvasViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CanvasViewHolder {
        val binding =
            ConstrainedImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CanvasViewHolder(binding)
    }

    /**
     * Returns the first triple whose second and third values equal the state's ratio width and
     * height. If nothing matches, indexOfFirst gives -1 and max turns it into 0, so an unknown
     * ratio selects the first choice.
     */
    fun indexOf(parameter: CanvasState): Int {
        val index = items.indexOfFirst {
            it.second == parameter.getRatioWidth() && it.third == parameter.getRatioHeight()
        }
        return max(index, 0)
    }

    fun selectInitial(parameter: CanvasState) {
        selectedIndex = indexOf(parameter)
        initialIndex = selectedIndex
    }

    fun select(parameter: CanvasState) {
        val index = indexOf(parameter)
        // Selecting the index that is already selected sends no change notifications.
        if (index == selectedIndex) {
            return
        }
        val lastIndex = selectedIndex
        selectedIndex = index
        // Payload 0 sends RecyclerView down the payload bind below instead of a full bind, so only
        // the highlight is refreshed and the image isn't set again.
        notifyItemChanged(lastIndex, 0)
        notifyItemChanged(selectedIndex, 0)
    }

    override fun onBindViewHolder(
        holder: CanvasViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                // Each payload is cast to Int, so only Int payloads can be sent to this adapter.
                when (payload as Int) {
                    0 -> {
                        val isSelected = selectedIndex == position
                        holder.binding.imageView.isSelected = isSelected
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    inner class CanvasViewHolder(val binding: ConstrainedImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(canvas: Triple<Int, Int, Int>) {
            binding.contentLayout.setOnClickListener {
                selected.invoke(canvas)
            }
            // The highlight is decided by comparing the holder's bindingAdapterPosition with
            // selectedIndex.
            val isSelected = selectedIndex == this.bindingAdapterPosition
            binding.imageView.isSelected = isSelected
            binding.imageView.setImageResource(canvas.first)
        }
    }

}
