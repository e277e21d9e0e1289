/*
 * Shows a list of group entries, which may be plain strings, CoEffectGroup or GroupData objects,
 * and highlights one row as selected. The adapter keeps the selected index itself, and bind marks
 * a row selected when its position equals that index. A tap passes both the item and its position
 * to onClick, and moving the highlight is left to whoever calls setSelectedPosition.
 */
package videoeditor.effect.videomaker.ui.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CategoryItemBinding
import com.fenvaro.template.editor.data.GroupData
import com.fenvaro.video.editor.base.data.dao.CoEffectGroup
import util.ClickDebouncer

class GroupAdapter(
    private val onClick: (Any, Int) -> Unit
) : ListAdapter<Any, GroupAdapter.GroupViewHolder>(GroupDiffCallback()) {
    /**
     * Index of the highlighted row, which starts at the first row. It is not tied to item
     * identity, so it keeps the same index when a new list is submitted.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        // Both the old and the new row are rebound so that only one stays marked; moving from 0 to
        // 3, for example, rebinds rows 0 and 3. If the index does not change, the same row is
        // notified twice.
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupAdapter.GroupViewHolder {
        val binding = CategoryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return GroupViewHolder(binding)
    }

    inner class GroupViewHolder(
        private val binding: CategoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        fun bind(group: Any, position: Int) {
            when (group) {
                is String -> {
                    binding.categoryTextView.setText(group)
                }
                is CoEffectGroup -> {
                    binding.categoryTextView.text = group.title
                }
                is GroupData -> {
                    binding.categoryTextView.text = group.name
                }
            }

            binding.categoryTextView.isSelected = position == selectedPosition
        }

        override fun onClick(v: View) {
            ClickDebouncer {
                onClick.invoke(getItem(absoluteAdapterPosition), absoluteAdapterPosition)
            }
        }
    }

    class GroupDiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Items of different types, or of types not listed here, never count as the same item,
            // so DiffUtil treats such a change as a removal plus an insertion.
            if (oldItem is String && newItem is String) {
                return oldItem == newItem
            } else if (oldItem is CoEffectGroup && newItem is CoEffectGroup) {
                return oldItem.id == newItem.id
            } else if (oldItem is GroupData && newItem is GroupData) {
                return oldItem.id == newItem.id
            }

            return false
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Only the displayed text is compared: a string by value, a CoEffectGroup by title and
            // a GroupData by name.
            if (oldItem is String && newItem is String) {
                return oldItem == newItem
            } else if (oldItem is CoEffectGroup && newItem is CoEffectGroup) {
                return oldItem.title == newItem.title
            } else if (oldItem is GroupData && newItem is GroupData) {
                return oldItem.name == newItem.name
            }

            return false
        }
    }
}
