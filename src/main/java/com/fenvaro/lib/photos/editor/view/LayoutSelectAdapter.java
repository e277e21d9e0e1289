/*
 * Shows layout overlays from a SparseArray as a row of thumbnails, each a fifth of the screen
 * wide, loaded through a shared Glide request. Tapping an item calls selectItem, which reports the
 * item and its position to the OverlayCallback and rebinds the old and new positions so that only
 * the new one is drawn as selected. The items come from setListener; until it is called the item
 * count is zero.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.OverlayCallback;
import app.layout.LayoutItem;
import util.ClickUtils;

public class LayoutSelectAdapter extends RecyclerView.Adapter {
    /**
     * Overlay items keyed by int. Adapter positions are mapped to keys with keyAt, so the keys
     * need not be contiguous.
     */
    public SparseArray items;
    public LayoutInflater inflater;
    public int itemWidth;
    public RequestBuilder requestManager;
    public OverlayCallback listener;
    public int selectedPosition = 0;
    /**
     * Selection recorded at the last bind that loaded a thumbnail. selectItem and
     * setSelectedPosition rebind it so the earlier selection is cleared.
     */
    public int previousPosition = 0;

    public LayoutSelectAdapter(Context context, RequestBuilder requestManager) {
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Each item takes a fifth of the screen width
        itemWidth = dm.widthPixels / 5;
        this.requestManager = requestManager;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((LayoutViewHolder) holder, position);
    }

    public void bindItem(LayoutViewHolder holder, int position) {
        // Position 1 in a map keyed 3, 7 and 10 reads key 7, so items appear in ascending key
        // order.
        int pos = items.keyAt(position);
        LayoutItem layoutItem = (LayoutItem) items.get(pos);
        // An item with no thumbnail is left without an image and without a selection state, and
        // previousPosition is not updated.
        if (layoutItem == null || layoutItem.getThumbnail() == null) return;
        requestManager.load(layoutItem.getThumbnail()).into(holder.getImageView());
        if (position == selectedPosition) {
            holder.getImageView().setSelected(true);
        } else {
            holder.getImageView().setSelected(false);
        }
        // After selectItem rebinds the two items, this becomes the new selection, ready for the
        // next change.
        previousPosition = selectedPosition;
    }

    @NonNull
    @Override
    public LayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        if (ClickUtils.isAlternateLayout()) {
            itemView = inflater.inflate(LayoutRes.layoutItemAlternate, parent, false);
        } else {
            itemView = inflater.inflate(LayoutRes.layoutItem, parent, false);
        }
        // Overrides the width from the inflated params so five items span the screen width.
        itemView.getLayoutParams().width = itemWidth;
        return new LayoutViewHolder(itemView);
    }

    /**
     * Example: with item 2 selected, tapping item 4 sets selectedPosition to 4 and rebinds 2 and
     * 4, which clears 2 and marks 4. The listener receives the item stored under keyAt(4),
     * together with the adapter position.
     */
    public final void selectItem(int position) {
        selectedPosition = position;
        int pos = items.keyAt(position);
        LayoutItem layoutItem = (LayoutItem) items.get(pos);
        if (listener != null) {
            listener.setOverlay(layoutItem, position);
        }
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    public final void setItems(SparseArray items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(OverlayCallback listener) {
        this.listener = listener;
        // Fills the strip with whatever getOverlayView returns at this moment.
        setItems(listener.getOverlayView());
    }

    public void setSelectedPosition(int position) {
        // Rebinds in the same way as selectItem but does not notify the listener, for a selection
        // made from code.
        selectedPosition = position;
        notifyItemChanged(position);
        notifyItemChanged(previousPosition);
    }

    public class LayoutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        public LayoutViewHolder(View view) {
            super(view);
            imageView = view.findViewById(ViewIds.layoutItemImage);
            view.setOnClickListener(this);
        }

        public ImageView getImageView() {
            return imageView;
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A click can arrive while the item is being removed or before the adapter has a
            // position for it; there is nothing to select then.
            if (position == RecyclerView.NO_POSITION) return;
            selectItem(position);
        }
    }
}
