package adapter;

import android.content.Context;

import java.util.List;
import java.util.stream.Collectors;

import model.PosterCollage;

/** The shop's picker of poster layout sizes. */
public class PosterAdapter extends CollageSizeAdapter {
    public interface Callback {
        void onPosterSelected(int selectPosition, int lastPosition, PosterCollage.Listener listener);
    }

    private final Callback callback;

    public PosterAdapter(Context context, List<PosterCollage> items, Callback callback, String theme) {
        super(context, items.stream().map(PosterCollage::getImageSize).collect(Collectors.toList()), theme);
        this.callback = callback;
    }

    @Override
    protected void onSelected(int selectPosition, int lastPosition) {
        callback.onPosterSelected(selectPosition, lastPosition, () -> scrollToSelection(lastPosition));
    }
}
