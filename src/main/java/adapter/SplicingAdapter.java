package adapter;

import android.content.Context;

import java.util.List;

import model.SplicingCollage;

/** The shop's picker of filmstrip sizes. */
public class SplicingAdapter extends CollageSizeAdapter {
    public interface Callback {
        void onSplicingSelected(int selectPosition, int lastPosition, SplicingCollage.Listener listener);
    }

    private final List<SplicingCollage> items;
    private final Callback callback;

    public SplicingAdapter(Context context, List<SplicingCollage> items, Callback callback, String theme) {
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
        callback.onSplicingSelected(selectPosition, lastPosition, () -> scrollToSelection(lastPosition));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
