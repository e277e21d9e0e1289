package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.ViewIds;
import app.sticker.style.LayerThumbnail;

import java.util.List;

/**
 * The rows of the photo editor's layer list: each layer's thumbnail, a button that hides or shows
 * it and one that deletes it. The list is the caller's, changed in place.
 */
public class LayerAdapter extends RecyclerView.Adapter<LayerAdapter.LayerViewHolder> {
    public final LayoutInflater inflater;
    public List<LayerThumbnail> layers;
    public LayerItemListener listener;

    public LayerAdapter(Context context, List<LayerThumbnail> layers) {
        this.inflater = LayoutInflater.from(context);
        this.layers = layers;
    }

    public void setLayerItemListener(LayerItemListener listener) {
        this.listener = listener;
    }

    public void setLayers(List<LayerThumbnail> layers) {
        this.layers = layers;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        layers.remove(position);
        notifyItemRemoved(position);
    }

    public void updateItemVisibility(int position, boolean visible) {
        layers.get(position).setVisible(visible);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return layers == null ? 0 : layers.size();
    }

    @Override
    public LayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LayerViewHolder(inflater.inflate(LayoutRes.item_layer_thumb, parent, false));
    }

    /**
     * The payload is the thumbnail (a picture, or a drawable resource for texts and brushes); a
     * preview picture, when there is one, is shown over it.
     */
    @Override
    public void onBindViewHolder(LayerViewHolder holder, int position) {
        LayerThumbnail thumbnail = layers.get(position);
        Object payload = thumbnail.getPayload();
        if (payload instanceof Bitmap) {
            holder.preview.setImageBitmap((Bitmap) payload);
        } else if (payload instanceof Integer) {
            holder.preview.setImageResource((Integer) payload);
        }
        if (thumbnail.getPreview() != null) {
            holder.preview.setImageBitmap(thumbnail.getPreview());
        }
        holder.visibility.setSelected(!thumbnail.getVisible());
    }

    public class LayerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final AppCompatImageView preview;
        public final AppCompatImageView visibility;
        public final AppCompatImageView delete;

        public LayerViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(ViewIds.layer_thumb_preview);
            visibility = itemView.findViewById(ViewIds.layer_thumb_visibility);
            delete = itemView.findViewById(ViewIds.layer_thumb_delete);
            visibility.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION || listener == null) {
                return;
            }
            LayerThumbnail thumbnail = layers.get(position);
            if (v == delete) {
                listener.onItemChanged(thumbnail, position);
            } else {
                listener.onItemVisibilityChanged(thumbnail.getVisible(), thumbnail, position);
            }
        }
    }

    public interface LayerItemListener {
        /**
         * The row's delete button was tapped.
         */
        void onItemChanged(LayerThumbnail thumbnail, int position);

        /**
         * The row's visibility button was tapped; isVisible is the layer's state before the tap.
         */
        void onItemVisibilityChanged(boolean isVisible, LayerThumbnail thumbnail, int position);
    }
}
