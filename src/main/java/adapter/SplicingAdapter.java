/*
 * Feeds the size picker with the image size of each filmstrip layout and forwards each tap to the
 * callback, with a listener that scrolls the picker to the tapped row when invoked.
 */
package adapter;

import android.content.Context;

import java.util.List;
import java.util.stream.Collectors;

import model.SplicingCollage;

/** The shop's picker of filmstrip sizes. */
public class SplicingAdapter extends CollageSizeAdapter {
    public interface Callback {
        void onSplicingSelected(int oldPosition, int newPosition, SplicingCollage.Listener listener);
    }

    private final Callback callback;

    public SplicingAdapter(Context context, List<SplicingCollage> items, Callback callback, String theme) {
        super(context, items.stream().map(SplicingCollage::getImageSize).collect(Collectors.toList()), theme);
        this.callback = callback;
    }

    @Override
    protected void onSelected(int oldPosition, int newPosition) {
        // Captures this tap's row for the later scroll.
        callback.onSplicingSelected(oldPosition, newPosition, () -> scrollToSelection(newPosition));
    }
}
