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
import model.SplicingSticker;
import res.ShopIds;
import res.ShopLayouts;

/**
 * The splicing covers of the shop: a picture each, with its download state; a tap on the picture
 * picks it, a tap on the state opens its page.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(SplicingSticker item, int position);

        void openStickerDetail(SplicingSticker item, int position);
    }

    private final Context context;
    private final RequestManager requestManager;
    private final List<SplicingSticker> items;
    private final boolean showAll;
    private ItemClickListener listener;

    public StickerAdapter(Context context, RequestManager requestManager, List<SplicingSticker> items, boolean showAll) {
        this.context = context;
        this.requestManager = requestManager;
        this.items = items;
        this.showAll = showAll;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /** The list is the fragment's own; this only redraws it. */
    public void setStickers(List<SplicingSticker> stickers) {
        notifyDataSetChanged();
    }

    public void updateItem(SplicingSticker item, int position) {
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
        SplicingSticker item = items.get(position);
        String thumb = item.getSourceType() == 1 ? DownloadHelper.getBaseUrl() + item.getThumbPath() : item.getThumbPath();
        requestManager.load(thumb).into(holder.image);
        holder.state.setVisibility(showAll && !item.isDownloaded() ? View.VISIBLE : View.GONE);
        holder.state.setText(item.getDownloadState() == 1 ? item.getDownloadProgress() + "%" : "\u2193");
        holder.image.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(item, holder.getAdapterPosition());
        });
        holder.state.setOnClickListener(v -> {
            if (listener != null) listener.openStickerDetail(item, holder.getAdapterPosition());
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
