package target;

import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/** Shows a loaded sticker picture in its ImageView. */
public class StickerImageTarget extends DrawableImageViewTarget {
    public StickerImageTarget(ImageView view) {
        super(view);
    }
}
