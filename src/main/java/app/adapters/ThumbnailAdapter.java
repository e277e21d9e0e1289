/*
 * Shows LayoutItem thumbnails held in a SparseArray that setItems supplies. Each adapter position
 * is mapped through keyAt to a key, and the item is then fetched by that key. Built-in items load
 * by resource id and show a title, while custom items load from their image path with the title
 * hidden. A tap does not change the highlight; it only sends the item and its position to the
 * listener, and the caller moves the highlight with setSelectedPosition. The row layout is chosen
 * at creation by ClickUtils.isAlternateLayout.
 */
package app.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import app.DrawableResources;
import app.LayoutRes;
import app.ViewIds;
import app.layout.LayoutItem;
import util.ClickUtils;

/**
 * Renders item thumbnails and highlights the selected one.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.PageViewHolder> {

    public LayoutInflater inflater;
    public SparseArray items;
    public int selectedPosition;
    public int previousPosition;
    public int thumbWidth;
    public OnPageSelectedListener listener;
    public RequestBuilder requestBuilder;

    public ThumbnailAdapter(Context context, RequestBuilder requestBuilder) {
        this.selectedPosition = 0;
        this.previousPosition = 0;
        this.inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        this.thumbWidth = metrics.widthPixels / 5;
        this.requestBuilder = requestBuilder;
    }

    @Override
    public int getItemCount() {
        // Until setItems is called the array is null and the list shows no rows.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(PageViewHolder holder, int position) {
        // Adapter positions go through keyAt before lookup, so a position and its list
        // index can differ. Selection is compared by adapter position, not by index.
        int logicalIndex = this.items.keyAt(position);
        LayoutItem item = (LayoutItem) this.items.get(logicalIndex);
        // A custom item with a null image path matches neither branch, so the holder keeps the
        // image and title it last showed.
        if (!item.isCustom()) {
            // getId is cast to Integer so that Glide treats it as a drawable resource id rather
            // than a path or URL.
            this.requestBuilder.load((Integer) item.getId()).into(holder.image);
            // Only non-custom items show a title.
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(item.getName());
        } else if (item.getImagePath() != null) {
            this.requestBuilder.load(item.getImagePath()).into(holder.image);
            holder.title.setVisibility(View.GONE);
        }
        if (position == this.selectedPosition) {
            holder.container.setBackgroundResource(DrawableResources.bg_item_selected);
        } else {
            holder.container.setBackgroundResource(DrawableResources.bg_item_normal);
        }
        // Every bind resets previousPosition to the current selection, so after a bind the two are
        // equal until the next selection change.
        this.previousPosition = this.selectedPosition;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (ClickUtils.isAlternateLayout()) {
            view = this.inflater.inflate(LayoutRes.item_thumbnail_alt, parent, false);
        } else {
            view = this.inflater.inflate(LayoutRes.item_thumbnail, parent, false);
        }
        return new PageViewHolder(view);
    }

    private void notifySelected(int position) {
        // This uses the same keyAt mapping as bindItem, so the listener gets the same item that
        // the tapped row displays.
        int logicalIndex = this.items.keyAt(position);
        LayoutItem item = (LayoutItem) this.items.get(logicalIndex);
        if (this.listener != null) {
            this.listener.onPageSelected(item, position);
        }
    }

    /**
     * The array is kept by reference. notifyDataSetChanged rebinds all rows so the new initial
     * selection is drawn.
     */
    public final void setItems(SparseArray items, int initialSelection) {
        this.items = items;
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = initialSelection;
        notifyDataSetChanged();
    }

    /**
     * For example, with the selection at 2, calling this with 5 sets previousPosition to 2 and
     * rebinds rows 5 and 2.
     */
    public void setSelectedPosition(int position) {
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = position;
        notifyItemChanged(position);
        notifyItemChanged(this.previousPosition);
    }

    /**
     * setValueAt addresses the array by index, which is the same as the adapter position, so the
     * item's key is kept. A null item is ignored.
     */
    public void updateItem(int position, LayoutItem item) {
        if (item != null) {
            this.items.setValueAt(position, item);
            notifyItemChanged(position);
        }
    }

    public void setListener(OnPageSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(LayoutItem item, int position);
    }

    public class PageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        AppCompatTextView title;
        LinearLayoutCompat container;

        public PageViewHolder(View view) {
            super(view);
            this.image = view.findViewById(ViewIds.thumb_image);
            this.title = view.findViewById(ViewIds.thumb_title);
            this.container = view.findViewById(ViewIds.thumb_container);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Taps only notify the listener. The highlight stays where it is until
            // setSelectedPosition or setItems is called.
            if (position != RecyclerView.NO_POSITION) {
                ThumbnailAdapter.this.notifySelected(position);
            }
        }
    }
}
