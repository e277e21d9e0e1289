/*
 * Shows sticker groups as cards, each with a name and a cover loaded from the download server, and
 * passes the tapped group to the listener. setItems copies the groups into the adapter's own list
 * and redraws every card. setBackgroundType takes effect only at the next bind.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import download.DownloadHelper;
import model.StickerGroup;
import res.ColorRes;
import res.ShopIds;
import res.ShopLayouts;
import sticker.listener.ShopActionListener;

/** The sticker groups of the shop, one card each; a tap tells the listener. */
public class ShopStyleAdapter extends RecyclerView.Adapter<ShopStyleAdapter.Holder> {
    private final Context context;
    private final RequestManager requestManager;
    /**
     * Owned by the adapter: setItems clears and refills it, so later changes to the caller's list
     * are not seen here.
     */
    private final List<StickerGroup> items = new ArrayList<>();
    private ShopActionListener listener;
    private int backgroundType;

    public ShopStyleAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public void setListener(ShopActionListener listener) {
        this.listener = listener;
    }

    /** 0 white, 1 dark. */
    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public void setItems(List<StickerGroup> groups) {
        items.clear();
        items.addAll(groups);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(ShopLayouts.styleItem, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StickerGroup group = items.get(position);
        holder.name.setText(group.getName());
        holder.name.setTextColor(ContextCompat.getColor(context,
                backgroundType == 0 ? ColorRes.TEXT_DARK : ColorRes.TEXT_LIGHT));
        // The store image takes priority over the thumbnail, and when both are null no image
        // request is made for the card.
        String image = group.getStoreImg() != null ? group.getStoreImg() : group.getThumbPath();
        if (image != null) {
            // The base URL is always put in front here, whatever form the path has.
            requestManager.load(DownloadHelper.getBaseUrl() + image).into(holder.image);
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The group is the one captured when the card was bound.
                listener.onStickerGroupClicked(group);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(ShopIds.styleImage);
            name = view.findViewById(ShopIds.styleName);
        }
    }
}
