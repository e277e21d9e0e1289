package adapter;

import android.content.Context;

import java.util.List;

import model.PosterCollage;

/** The shop's picker of poster layout sizes. */
public class PosterAdapter extends CollageSizeAdapter {
    public interface Callback {
        void onPosterSelected(int selectPosition, int lastPosition, PosterCollage.Listener listener);
    }

    private final List<PosterCollage> items;
    private final Callback callback;

    public PosterAdapter(Context context, List<PosterCollage> items, Callback callback, String theme) {
        super(context, theme);
        this.items = items;
        this.callback = callback;
    }

    @Override
    protected int imageSizeAt(int position) {
        return items.get(position).getImageSize();
    }

    @Override
    protected void onSelected(int selectPosition, int lastPosition) {
        callback.onPosterSelected(selectPosition, lastPosition, () -> scrollToSelection(lastPosition));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
