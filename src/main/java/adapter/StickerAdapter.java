package adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import java.util.List;

import model.SplicingSticker;

/** The splicing covers of the shop; a tap on the picture opens its page, on its state downloads it. */
public class StickerAdapter extends ShopGridAdapter<SplicingSticker> {

    public interface ItemClickListener {
        void onItemClick(SplicingSticker item, int position);

        void openStickerDetail(SplicingSticker item, int position);
    }

    private ItemClickListener listener;

    public StickerAdapter(Context context, RequestManager requestManager, List<SplicingSticker> items, boolean showAll) {
        super(context, requestManager, items, showAll);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /** The list is the fragment's own; this only redraws it. */
    public void setStickers(List<SplicingSticker> stickers) {
        notifyDataSetChanged();
    }

    @Override
    protected void onImageClick(SplicingSticker item, int position) {
        if (listener != null) listener.openStickerDetail(item, position);
    }

    @Override
    protected void onStateClick(SplicingSticker item, int position) {
        if (listener != null) listener.onItemClick(item, position);
    }
}
