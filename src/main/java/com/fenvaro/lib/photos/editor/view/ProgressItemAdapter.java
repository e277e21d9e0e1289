/*
 * Feeds a RecyclerView of ColorAdjustFilter items, each drawn as a name label over a ProgressView
 * whose values come from the item. Items are kept in a list the adapter owns, and each row is one
 * fifth of the screen width. Selection is tracked in selectedPosition and lastSelectedPosition: a
 * tap in ProgressItemHolder updates them, reports the item to the OnItemClickListener and rebinds
 * the rows, and bindItem highlights the row that matches selectedPosition. setStyle must be called
 * before rows are created, because holders read the style only in their constructor.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ColorRes;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback.BackgroundType;
import app.sticker.style.ColorAdjustFilter;

import com.fenvaro.lib.photos.editor.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

public class ProgressItemAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list: the constructor and setters clear it and copy entries in, so
     * later changes to the caller's list are not seen.
     */
    public List<ColorAdjustFilter> items = new ArrayList();
    public int itemWidth;
    public LayoutInflater inflater;
    public OnItemClickListener itemClickListener;
    public int selectedPosition = 0;
    public int lastSelectedPosition = 0;
    public Context context;
    public BackgroundType style = BackgroundType.DEFAULT;
    public int styleIconColor;

    public ProgressItemAdapter(Context context, List<ColorAdjustFilter> items) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
        this.inflater = LayoutInflater.from(this.context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // For example, a display 1080 pixels wide gives rows of 216 pixels, so five fit across.
        itemWidth = metrics.widthPixels / 5;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Rebinds only the old and new rows, not the whole list; if position equals the current
     * selection, the same row is notified twice.
     */
    public void selectPosition(int position) {
        lastSelectedPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastSelectedPosition);
        notifyItemChanged(selectedPosition);
    }

    public void setStyle(BackgroundType style, int styleIconColor) {
        this.style = style;
        this.styleIconColor = styleIconColor;
    }

    /**
     * Replaces the data but redraws only the selected row, so other rows keep showing old values
     * until they are rebound; null input leaves the data unchanged but still triggers the notify.
     */
    public void setItemsNotifySelected(List<ColorAdjustFilter> items) {
        if (this.items != null && items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ProgressItemHolder) holder, position);
    }

    public void bindViewHolder(ProgressItemHolder holder, int position) {
        ProgressItemHolder.bind(holder, items.get(position), position);
    }

    @Override
    public ProgressItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(LayoutRes.item_tune_progress, parent, false);
        // Setting the width on the inflated params overrides the layout's own width, so every row
        // is a fifth of the screen.
        itemView.getLayoutParams().width = itemWidth;
        return new ProgressItemHolder(itemView);
    }

    /**
     * position must be a valid index into items, because get throws IndexOutOfBoundsException
     * before the listener is checked.
     */
    public void notifyItemClick(int position) {
        ColorAdjustFilter item = items.get(position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, item);
        }

    }

    public void setItems(List<ColorAdjustFilter> filters) {
        if (items != null && filters != null) {
            items.clear();
            items.addAll(filters);
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ColorAdjustFilter filter);
    }

    public class ProgressItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText;
        public ProgressView progressView;

        public ProgressItemHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ViewIds.progress_item_text);
            progressView = itemView.findViewById(ViewIds.progress_item_circle);
            itemView.setOnClickListener(this);
            // Theme colors are applied once, at creation; a later setStyle call does not restyle
            // holders that already exist.
            if (style != BackgroundType.DEFAULT) {
                progressView.setCircleBgColor(context.getResources().getColor(ColorRes.tune_white_circle_background));
                progressView.setReverseProgressColor(context.getResources().getColor(ColorRes.tune_white_reverse_progress));
                progressView.setStyleIconColor(styleIconColor);
                progressView.setTypeStyle(style);
            }
        }

        public static void bind(ProgressItemHolder holder, ColorAdjustFilter item, int position) {
            holder.bindItem(item, position);
        }

        public final void bindItem(ColorAdjustFilter item, int position) {
            nameText.setText(item.getRadius());
            // Each bind checks the row against the adapter's selectedPosition, so a highlight
            // changes only when that row is rebound.
            if (position == selectedPosition) {
                progressView.setSelect(true);
                nameText.setTextColor(context.getResources().getColor(ColorRes.tune_selected_text));
            } else {
                progressView.setSelect(false);
                nameText.setTextColor(context.getResources().getColor(ColorRes.tune_text));
            }
            progressView.setResource(item.getStrength());
            // The maximum is set to 100 on every bind, before the intensity value is applied.
            progressView.setMaxValue(100);
            progressView.setProgressValue(item.getIntensity());
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION, which a holder gets when it is not bound to this adapter, skips the
            // listener, but the state updates below still run.
            int position = getBindingAdapterPosition();
            selectedPosition = position;
            if (position != RecyclerView.NO_POSITION) {
                notifyItemClick(position);
            }
            // Rebinding every row clears the old highlight and draws the new one.
            notifyDataSetChanged();
            lastSelectedPosition = position;
        }
    }
}
