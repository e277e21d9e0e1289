package app.zoom;

import com.fenvaro.photos.gallery.simple.widget.scaleview.SubsamplingScaleImageView;

/**
 * Both hooks are no-ops; the listener argument is never read.
 */
public abstract class GestureHooks {

    public static void onGestureStart(SubsamplingScaleImageView.k_2 changeListener) {
    }

    public static void onGestureEnd(SubsamplingScaleImageView.k_2 changeListener) {
    }
}
