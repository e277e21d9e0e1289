/*
 * Shows NamedItem entries as rows with an icon loaded through a shared Glide RequestBuilder, a
 * label, and a highlighted background for the row matching selectedPosition. The constructor
 * copies the given items into its own list and starts with no highlighted row. Taps on a row's
 * container are only reported to the listener. Nothing in this class moves selectedPosition, so
 * the caller must set the public selection fields and request a rebind.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import app.DrawableResources;
import app.LayoutRes;
import app.ViewIds;
import app.sticker.style.NamedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * List of icon-and-label rows.
 */
public class IconListAdapter extends RecyclerView.Adapter<IconListAdapter.IconViewHolder> {

    public LayoutInflater inflater;
    public List items;
    public int selectedPosition;
    public int lastPosition;
    private OnIconSelectedListener listener;
    public RequestBuilder requestBuilder;

    /**
     * The options are copied into a new ArrayList, so later changes to the caller's list are not
     * seen here. A null list would make addAll throw.
     */
    public IconListAdapter(Context context, RequestBuilder requestBuilder, List options) {
        this.items = new ArrayList();
        // -1 matches no adapter position, so initially no row gets the selected background.
        this.selectedPosition = -1;
        this.lastPosition = -1;
        this.inflater = LayoutInflater.from(context);
        this.requestBuilder = requestBuilder;
        this.items.clear();
        this.items.addAll(options);
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(IconViewHolder holder, int position) {
        NamedItem named = (NamedItem) this.items.get(position);
        // Each bind starts a fresh Glide load into the row's image view, which replaces whatever a
        // recycled holder was showing.
        this.requestBuilder.load(named.getIcon()).into(holder.icon);
        holder.label.setText(named.getName());
        if (position == this.selectedPosition) {
            holder.container.setBackgroundResource(DrawableResources.bg_item_selected);
        } else {
            holder.container.setBackgroundResource(DrawableResources.bg_item_normal);
        }
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(LayoutRes.item_icon_list, parent, false);
        return new IconViewHolder(view);
    }

    public void setListener(OnIconSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnIconSelectedListener {
        void onIconSelected(int position);
    }

    public class IconViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AppCompatImageView icon;
        AppCompatTextView label;
        LinearLayoutCompat container;

        public IconViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(ViewIds.icon_image);
            this.label = view.findViewById(ViewIds.icon_label);
            this.container = view.findViewById(ViewIds.icon_container);
            // Only the container receives clicks, which is why onClick checks for the container's
            // id.
            this.container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == ViewIds.icon_container) {
                int position = getAdapterPosition();
                // Taps on rows with no adapter position, or with no listener set, are ignored.
                if (position != RecyclerView.NO_POSITION && IconListAdapter.this.listener != null) {
                    IconListAdapter.this.listener.onIconSelected(position);
                }
            }
        }
    }
}
