/*
 * Binds a list the caller owns into picture cells, each with an optional download-state label, and
 * routes taps on the picture and on the label to the two abstract hooks. updateItem writes into
 * that same list and redraws the cell, so the caller's list changes with it. Pictures load through
 * the given Glide RequestManager.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.List;

import download.DownloadHelper;
import model.ShopItem;
import res.ShopIds;
import res.ShopLayouts;

/**
 * A grid of shop items: a picture each, with its download state. The list is the caller's own;
 * subclasses say what a tap on the picture and on the state does.
 */
public abstract class ShopGridAdapter<T extends ShopItem> extends RecyclerView.Adapter<ShopGridAdapter.Holder> {
    private final Context context;
    private final RequestManager requestManager;
    protected final List<T> items;
    /**
     * When false, every state label is hidden; when true, a label shows only for items not yet
     * downloaded.
     */
    private final boolean showState;

    protected ShopGridAdapter(Context context, RequestManager requestManager, List<T> items, boolean showState) {
        this.context = context;
        this.requestManager = requestManager;
        this.items = items;
        this.showState = showState;
    }

    protected abstract void onImageClick(T item, int position);

    protected abstract void onStateClick(T item, int position);

    /**
     * Positions out of range, -1 included, are ignored instead of throwing.
     */
    public void updateItem(T item, int position) {
        if (position >= 0 && position < items.size()) {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(ShopLayouts.shopItem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = items.get(position);
        // Source type 1 means a path on the download server, so the base URL is put in front; any
        // other type loads the path as given.
        String thumb = item.getSourceType() == 1 ? DownloadHelper.getBaseUrl() + item.getThumbPath() : item.getThumbPath();
        requestManager.load(thumb).into(holder.image);
        holder.state.setVisibility(showState && !item.isDownloaded() ? View.VISIBLE : View.GONE);
        // Download state 1 shows the progress, so 40 becomes "40%"; every other state shows a
        // fixed glyph.
        holder.state.setText(item.getDownloadState() == 1 ? item.getDownloadProgress() + "%" : "\u2193");
        // The item is the one captured at bind time, but the position is read at tap time.
        holder.image.setOnClickListener(v -> onImageClick(item, holder.getAdapterPosition()));
        holder.state.setOnClickListener(v -> onStateClick(item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView state;

        Holder(View view) {
            super(view);
            image = view.findViewById(ShopIds.itemImage);
            state = view.findViewById(ShopIds.itemState);
        }
    }
}
