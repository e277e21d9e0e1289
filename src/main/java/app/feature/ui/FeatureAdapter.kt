/*
 * Shows a list of Feature items in a RecyclerView, using one of two row layouts chosen for the
 * whole list by the constructor type. Every position reports the same view type, so
 * onCreateViewHolder inflates either the check layout with CheckViewHolder or the icon layout with
 * IconViewHolder. onBindViewHolder then dispatches on the holder's class. Both holders set the
 * title and an image, and they fall back to a default drawable when iconResId is -1.
 */
package app.feature.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.feature.R
import com.fenvaro.iab.params.Feature

class FeatureAdapter(
    private val features: List<Feature>,
    val type: Int = 0
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Type 1 shows the check layout, anything else the icon layout
    override fun getItemViewType(position: Int): Int {
        // The position is ignored, so a list never mixes the two row layouts.
        return if (type == 1) 1 else 0
    }

    override fun getItemCount(): Int = features.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_feature_check, parent, false)
            CheckViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_feature_icon, parent, false)
            IconViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position indexes the list directly, so the count and contents must match what
        // getItemCount reported.
        val feature = features[position]
        if (holder is CheckViewHolder) {
            holder.bind(feature)
        } else {
            (holder as IconViewHolder).bind(feature)
        }
    }

    inner class IconViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: AppCompatImageView = itemView.findViewById(R.id.feature_icon_image_view)
        val textView: AppCompatTextView = itemView.findViewById(R.id.feature_text_view)

        fun bind(item: Feature) {
            textView.text = item.title
            val iconRes =
                if (item.iconResId == -1) R.drawable.ic_feature_default else item.iconResId
            iconView.setImageResource(iconRes)
        }
    }

    inner class CheckViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkView: AppCompatImageView = itemView.findViewById(R.id.check_image_view)
        var textView: AppCompatTextView = itemView.findViewById(R.id.feature_text_view)

        fun bind(item: Feature) {
            textView.text = item.title
            val iconRes =
                if (item.iconResId == -1) R.drawable.ic_feature_default else item.iconResId
            // The check layout's image view also shows the feature icon, with the same -1 fallback
            // as the icon row.
            checkView.setImageResource(iconRes)
        }
    }

    companion object
}
