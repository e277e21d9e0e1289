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
import model.FreeSticker;
import res.ShopIds;
import res.ShopLayouts;

/**
 * The free backgrounds of the shop: a picture each, with its download state; a tap on the picture
 * opens it, a tap on the state downloads it.
 */
public class ShopItemAdapter extends RecyclerView.Adapter<ShopItemAdapter.Holder> {

    public interface ItemListener {
        void onItemClick(FreeSticker sticker, int position);

        void onDownloadClick(FreeSticker sticker, int position);
    }

    private final Context context;
    private final RequestManager requestManager;
    private final List<FreeSticker> items;
    private final boolean showDownloadTag;
    private ItemListener listener;

    public ShopItemAdapter(Context context, RequestManager requestManager, List<FreeSticker> items, boolean showDownloadTag) {
        this.context = context;
        this.requestManager = requestManager;
        this.items = items;
        this.showDownloadTag = showDownloadTag;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /** The list is the fragment's own; this only redraws it. */
    public void setItems(List<FreeSticker> stickers) {
        notifyDataSetChanged();
    }

    public void updateItem(FreeSticker sticker, int position) {
        if (position >= 0 && position < items.size()) {
            items.set(position, sticker);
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
        FreeSticker item = items.get(position);
        String thumb = item.getSourceType() == 1 ? DownloadHelper.getBaseUrl() + item.getThumbPath() : item.getThumbPath();
        requestManager.load(thumb).into(holder.image);
        if (item.isDownloaded()) {
            holder.state.setVisibility(View.GONE);
        } else {
            holder.state.setVisibility(showDownloadTag ? View.VISIBLE : View.GONE);
            holder.state.setText(item.getDownloadState() == 1 ? item.getDownloadProgress() + "%" : "\u2193");
        }
        holder.image.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(item, holder.getAdapterPosition());
        });
        holder.state.setOnClickListener(v -> {
            if (listener != null) listener.onDownloadClick(item, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView state;

        Holder(View view) {
            super(view);
            image = view.findViewById(ShopIds.itemImage);
            state = view.findViewById(ShopIds.itemState);
        }
    }
}
