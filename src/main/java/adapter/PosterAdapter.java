/*
 * Feeds the size picker with the image size of each poster layout, in list order, and forwards
 * each tap to the callback with a listener that scrolls the picker to the tapped row.
 */
package adapter;

import android.content.Context;

import java.util.List;
import java.util.stream.Collectors;

import model.PosterCollage;

/** The shop's picker of poster layout sizes. */
public class PosterAdapter extends CollageSizeAdapter {
    public interface Callback {
        void onPosterSelected(int oldPosition, int newPosition, PosterCollage.Listener listener);
    }

    private final Callback callback;

    public PosterAdapter(Context context, List<PosterCollage> items, Callback callback, String theme) {
        super(context, items.stream().map(PosterCollage::getImageSize).collect(Collectors.toList()), theme);
        this.callback = callback;
    }

    @Override
    protected void onSelected(int oldPosition, int newPosition) {
        // The scroll happens only if the callback invokes the listener.
        callback.onPosterSelected(oldPosition, newPosition, () -> scrollToSelection(newPosition));
    }
}
