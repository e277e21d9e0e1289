package adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import java.util.List;

import model.FreeSticker;

/** The free backgrounds of the shop; a tap on the picture opens one, on its state downloads it. */
public class ShopItemAdapter extends ShopGridAdapter<FreeSticker> {

    public interface ItemListener {
        void onItemClick(FreeSticker sticker, int position);

        void onDownloadClick(FreeSticker sticker, int position);
    }

    private ItemListener listener;

    public ShopItemAdapter(Context context, RequestManager requestManager, List<FreeSticker> items, boolean showDownloadTag) {
        super(context, requestManager, items, showDownloadTag);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /** The list is the fragment's own; this only redraws it. */
    public void setItems(List<FreeSticker> stickers) {
        notifyDataSetChanged();
    }

    @Override
    protected void onImageClick(FreeSticker item, int position) {
        if (listener != null) listener.onItemClick(item, position);
    }

    @Override
    protected void onStateClick(FreeSticker item, int position) {
        if (listener != null) listener.onDownloadClick(item, position);
    }
}
