/*
 * Shows BrushOption entries as fixed-width image thumbnails. The background depends on selection
 * and on mode, a badge overlay depends on the item's badge value, and outside DEFAULT mode a color
 * filter is applied by position. A tap, accepted only while enabled is true, moves
 * selectedPosition, rebinds the old and new rows, and calls the listener only when the selection
 * actually changed. selectItem sets the selection, rebinds all rows and never calls the listener.
 * setHighlight only stores the mode and colors without notifying, so rows already on screen keep
 * their look until they are next bound.
 */
package app.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.DrawableResources;
import app.IconRes;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback;
import app.sticker.style.BrushOption;

import java.util.List;

/**
 * Picker strip of effect thumbnails with a selection highlight, optional
 * badges and, outside the default mode, a tint on the first three items.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {

    public LayoutInflater inflater;
    public List items;
    private int selectedPosition;
    private int lastSelected;
    private boolean enabled;
    public OnEffectSelectedListener listener;
    public Context context;
    public int thumbWidth;
    /**
     * Starts as DEFAULT. Any other value switches bindItem to the tinted background for unselected
     * rows and turns on position-based tinting.
     */
    public EditorCallback.BackgroundType mode;
    public int tintColor;
    public int fallbackTint;

    public EffectAdapter(Context context, List options) {
        this.selectedPosition = 0;
        this.enabled = true;
        this.mode = EditorCallback.BackgroundType.DEFAULT;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        this.thumbWidth = metrics.widthPixels / 5;
        this.items = options;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Background priority: the selected row always gets the selected background, whatever the
     * mode. Unselected rows get the tinted or normal background depending on mode.
     */
    public void bindItem(EffectViewHolder holder, int position) {
        if (position != -1) {
            holder.image.setImageResource(((BrushOption) this.items.get(position)).getIconRes());
            if (position == this.selectedPosition) {
                holder.image.setBackgroundResource(DrawableResources.bg_effect_selected);
            } else if (this.mode != EditorCallback.BackgroundType.DEFAULT) {
                holder.image.setBackgroundResource(DrawableResources.bg_effect_tinted);
            } else {
                holder.image.setBackgroundResource(DrawableResources.bg_effect_normal);
            }
            // Badge 0 hides the overlay, and 1 and 2 show one of two badge images. Any other value
            // leaves the overlay as this holder last had it.
            int badge = ((BrushOption) this.items.get(position)).getBadge();
            if (badge == 0) {
                holder.overlay.setVisibility(View.GONE);
            } else if (badge == 1) {
                holder.overlay.setVisibility(View.VISIBLE);
                holder.overlay.setImageResource(IconRes.ic_badge_first);
            } else if (badge == 2) {

                holder.overlay.setVisibility(View.VISIBLE);
                holder.overlay.setImageResource(IconRes.ic_badge_second);
            }
            // In DEFAULT mode the color filter is neither set nor cleared here.
            if (this.mode != EditorCallback.BackgroundType.DEFAULT) {
                // Only positions 0, 1 and 2 get tintColor. For example, position 2 is tinted while
                // position 3 has its filter cleared.
                if (position < 3) {
                    holder.image.setColorFilter(this.tintColor);
                } else {
                    holder.image.clearColorFilter();
                }
            }
        }
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(LayoutRes.item_effect, parent, false);
        return new EffectViewHolder(view);
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public void setListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Both fields are set to the same position, and notifyDataSetChanged rebinds every row rather
     * than just two.
     */
    public void selectItem(int position) {
        this.selectedPosition = position;
        this.lastSelected = position;
        notifyDataSetChanged();
    }

    public void setHighlight(EditorCallback.BackgroundType type, int tintArgb, int fallbackArgb) {
        this.mode = type;
        this.tintColor = tintArgb;
        this.fallbackTint = fallbackArgb;
    }

    public interface OnEffectSelectedListener {
        void onEffectSelected(int position);
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected ImageView image;
        private ImageView overlay;

        public EffectViewHolder(View view) {
            super(view);
            this.image = view.findViewById(ViewIds.effect_image);
            this.overlay = view.findViewById(ViewIds.effect_badge);
            view.setOnClickListener(this);
            // The thumbnail width is applied once, when the holder is created, since the value
            // does not change after construction.
            ViewGroup.LayoutParams params = this.image.getLayoutParams();
            params.width = EffectAdapter.this.thumbWidth;
            this.image.setLayoutParams(params);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // While disabled, taps are dropped completely: the selection does not move and nothing
            // is notified.
            if (position != RecyclerView.NO_POSITION && EffectAdapter.this.enabled) {
                EffectAdapter.this.lastSelected = EffectAdapter.this.selectedPosition;
                if (EffectAdapter.this.selectedPosition != position) {
                    EffectAdapter.this.selectedPosition = position;
                    EffectAdapter.this.notifyItemChanged(EffectAdapter.this.selectedPosition);
                    EffectAdapter.this.notifyItemChanged(EffectAdapter.this.lastSelected);
                    // Tapping the row that is already selected produces no callback.
                    if (EffectAdapter.this.listener != null) {
                        EffectAdapter.this.listener.onEffectSelected(position);
                    }
                }
            }
        }
    }
}
