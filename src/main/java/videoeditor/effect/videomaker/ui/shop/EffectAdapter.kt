/*
 * Shows CoEffect items as tiles, each with a cover image, a title and a label that appears only
 * for VIP items, and reports a tapped item through onClick. New lists come in through ListAdapter,
 * which uses EffectDiffCallback to decide which rows move or rebind. Each view holder reads its
 * item back from the adapter when tapped.
 */
package videoeditor.effect.videomaker.ui.shop

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.VideoCategoryItemBinding
import com.bumptech.glide.Glide
import com.fenvaro.video.editor.base.data.dao.CoEffect
import util.ClickDebouncer
import videoeditor.effect.videomaker.R

class EffectAdapter(
    private val onClick: (CoEffect) -> Unit
) : ListAdapter<CoEffect, EffectAdapter.EffectViewHolder>(EffectDiffCallback()) {

    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder {
        val binding = VideoCategoryItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return EffectViewHolder(binding)
    }

    inner class EffectViewHolder(
        private val binding: VideoCategoryItemBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            binding.root.setOnClickListener(this)
        }

        fun bind(effect: CoEffect) {
            binding.effectProLabelTextView.visibility =
                if (effect.isForVip) View.VISIBLE else View.GONE

            // Glide scales the cover to 250 by 250 pixels and shows the placeholder drawable until
            // the load finishes. When getCoverUrl returns null, no load is started.
            effect.getCoverUrl()?.let {
                Glide.with(binding.categoryImageView)
                    .load(it)
                    .placeholder(R.drawable.theme_placeholder)
                    .override(250, 250)
                    .into(binding.categoryImageView)
            }

            binding.categoryTextView.text = effect.title
        }

        override fun onClick(v: View) {
            ClickDebouncer {
                // The item is looked up by the holder's adapter position at click time, not taken
                // from the item passed to bind.
                onClick.invoke(getItem(absoluteAdapterPosition))
            }
        }
    }

    class EffectDiffCallback : DiffUtil.ItemCallback<CoEffect>() {
        /**
         * Rows are matched by id, and a matched row is rebound only when its title or cover URL
         * differs.
         */
        override fun areItemsTheSame(oldItem: CoEffect, newItem: CoEffect): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CoEffect, newItem: CoEffect): Boolean {
            return TextUtils.equals(oldItem.title, newItem.title)
                    && TextUtils.equals(oldItem.getCoverUrl(), newItem.getCoverUrl())
        }
    }
}
