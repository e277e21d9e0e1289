/*
 * Shows one group's stickers as cells. A cell uses the sticker's local file when the sticker is
 * downloaded and has a non-empty local path, and its thumbnail path otherwise. A path that does
 * not start with "file:" or "/" gets the download server's base URL in front before Glide loads
 * it. setStickers swaps the list and redraws every cell, and taps go from the holder to the
 * listener.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.List;

import callback.GroupItemListener;
import download.DownloadHelper;
import model.Sticker;
import res.ShopIds;
import res.ShopLayouts;

/**
 * The stickers of one group on a picker page: a square cell each, a tap hands the sticker and its
 * position to the listener. A downloaded sticker shows its file, the others their thumbnail (an
 * asset URI, or a path on the storage server).
 */
public class ShopGroupAdapter extends RecyclerView.Adapter<ShopGroupAdapter.Holder> {
    private final LayoutInflater inflater;
    private final RequestManager requestManager;
    private List<Sticker> stickers;
    private GroupItemListener listener;
    /**
     * Stays 0 until setItemWidth is called, which leaves each cell at its inflated height.
     */
    private int itemWidth;

    public ShopGroupAdapter(Context context, RequestManager requestManager, boolean editable) {
        this.inflater = LayoutInflater.from(context);
        this.requestManager = requestManager;
    }

    public void setListener(GroupItemListener listener) {
        this.listener = listener;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list before setStickers counts as empty, so no cell is bound.
        return stickers != null ? stickers.size() : 0;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(ShopLayouts.pickerSticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Sticker sticker = stickers.get(position);
        if (itemWidth > 0) {
            // Sets the height to the width the caller gave, so each cell comes out square.
            holder.itemView.getLayoutParams().height = itemWidth;
        }
        String path = sticker.isDownloaded() && !TextUtils.isEmpty(sticker.getLocalPath())
                ? sticker.getLocalPath() : sticker.getThumbPath();
        if (path != null && !path.startsWith("file:") && !path.startsWith("/")) {
            path = DownloadHelper.getBaseUrl() + path;
        }
        requestManager.load(path).into(holder.image);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final android.widget.ImageView image;

        Holder(View view) {
            super(view);
            image = view.findViewById(ShopIds.pickerStickerImage);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Skips the tap when there is no listener or the holder is no longer tied to a row.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onStickerSelected(stickers.get(position), position);
            }
        }
    }
}
