package adapters;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import java.util.List;

import adapter.ShopGridAdapter;
import model.PosterSticker;

/** The poster covers of the shop; a tap on the picture opens one, on its state downloads it. */
public class PosterAdapter extends ShopGridAdapter<PosterSticker> {

    public interface PosterAdapterListener {
        void onItemClick(PosterSticker poster, int position);

        void onItemDownloadClick(PosterSticker poster, int position);
    }

    private PosterAdapterListener listener;

    public PosterAdapter(Context context, RequestManager requestManager, List<PosterSticker> posters, boolean showAll) {
        super(context, requestManager, posters, showAll);
    }

    public void setListener(PosterAdapterListener listener) {
        this.listener = listener;
    }

    /** The list is the fragment's own; this only redraws it. */
    public void setData(List<PosterSticker> posters) {
        notifyDataSetChanged();
    }

    @Override
    protected void onImageClick(PosterSticker item, int position) {
        if (listener != null) listener.onItemClick(item, position);
    }

    @Override
    protected void onStateClick(PosterSticker item, int position) {
        if (listener != null) listener.onItemDownloadClick(item, position);
    }
}
