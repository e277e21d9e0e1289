/*
 * Mirrors a LayerStack in a RecyclerView. The adapter registers itself as the stack's listener
 * when it is built, and turns each stack callback into the matching RecyclerView notify call, so
 * rows are inserted, moved, removed or rebound as the stack changes. Rows are inflated from one
 * layout and filled from the layer at their position. A tap on a row's checked text passes its
 * adapter position through handleItemClick and selectItemAt to items.updateVisibility. The adapter
 * changes no row directly, so any redraw after a tap comes through the stack's callbacks.
 */
package com.fenvaro.lib.photos.editor;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.LayoutRes;
import app.ViewIds;
import app.editor.Layer;
import app.editor.LayerStack;

/**
 * Declared with the raw Adapter type, so onBindViewHolder receives a plain ViewHolder and has to
 * cast it.
 */
public class ItemListAdapter extends RecyclerView.Adapter implements LayerStack.LayerListener {

    public final Resources resources;
    public final LayoutInflater inflater;
    /**
     * Source of every row and of the item count. It is shared with whoever else holds the stack.
     */
    public final LayerStack items;



    public ItemListAdapter(Context context, LayerStack items) {
        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        this.items = items;
        // Registering here routes every later stack change to the notify methods below. Without
        // it, the list would keep showing stale rows.
        items.addListener(this);
    }


    ///////////////////////////////////////////////////////////////////////////
    // Layer callbacks
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onVisibleRangeChanged(int position, int itemCount) {
        // Rebinds the rows in [position, position + itemCount), so bindData runs again with each
        // layer's current state.
        notifyItemRangeChanged(position, itemCount);
    }

    @Override
    public void onLayerAdded(int position) {
        notifyItemInserted(position);
    }

    public final void selectItemAt(int position) {
        items.updateVisibility(position);
    }

    @Override
    public void onLayerMoved(int from, int to) {
        notifyItemMoved(from, to);
    }

    @Override
    public void onLayerRemoved(int position, int itemCount) {
        // A removal can cover several rows at once, so the range form is used rather than
        // notifyItemRemoved.
        notifyItemRangeRemoved(position, itemCount);
    }

    @Override
    public void onLayersReordered() {
        // A reorder reports no positions, so every row is rebound and no per-item animation runs.
        notifyDataSetChanged();
    }

    ///////////////////////////////////////////////////////////////////////////
    // RecyclerView adapter
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent gives the row correct layout params. attachToRoot is false because
        // RecyclerView attaches the view itself.
        View itemView = inflater.inflate(LayoutRes.layerItem, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ItemViewHolder.
        bindItem((ItemViewHolder) holder, position);
    }



    public void bindItem(ItemViewHolder holder, int position) {
        holder.bindData(items.getLayer(position));
    }

    @Override
    public int getItemCount() {
        // Follows the stack's size at call time. A stack change that skips the callbacks above
        // would leave the list out of step.
        return items.size();
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatCheckedTextView checkedTextView;
        public ImageButton actionButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            checkedTextView = itemView.findViewById(ViewIds.checkedText);
            actionButton = itemView.findViewById(ViewIds.actionButton);
            checkedTextView.setOnClickListener(this);

        }

        /**
         * The layer's getWidth supplies the label, and getHeight is read as a View visibility
         * constant. VISIBLE gives unchecked and unselected, INVISIBLE gives checked, and GONE
         * gives unchecked and selected. Any other value matches no case and leaves both states as
         * they were. INVISIBLE sets only checked, so the selected state is kept from whatever the
         * recycled view showed last.
         */
        public void bindData(Layer layer) {
            checkedTextView.setText(layer.getWidth());
            switch (layer.getHeight()) {
                case View.VISIBLE:
                    checkedTextView.setSelected(false);
                    checkedTextView.setChecked(false);
                    break;
                case View.INVISIBLE:
                    checkedTextView.setChecked(true);
                    break;
                case View.GONE:
                    checkedTextView.setChecked(false);
                    checkedTextView.setSelected(true);
                    break;
            }
        }



        /**
         * INVISIBLE counts as not visible here, so the button goes VISIBLE. Only VISIBLE switches
         * to GONE.
         */
        public void toggleActionButton(int position) {
            if (actionButton.getVisibility() == View.VISIBLE) {
                actionButton.setVisibility(View.GONE);
            } else {
                actionButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Reads the position at click time rather than storing it at bind, so moves and
            // inserts since binding are accounted for.
            final int position = getBindingAdapterPosition();
            // NO_POSITION comes while the row is being removed or a layout is pending. Returning
            // avoids passing -1 to the stack.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            final int id = v.getId();
            // Only the checked text has this listener in the constructor, but the ID check keeps
            // any other view that shares it from selecting.
            if (id == ViewIds.checkedText) {
                handleItemClick(position);

            }
        }
    }

    public final void handleItemClick(int position) {
        selectItemAt(position);
    }
}
