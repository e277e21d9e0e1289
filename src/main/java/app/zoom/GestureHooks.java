/*
 * Two static hooks that take a state listener and do nothing when called.
 */
package app.zoom;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public abstract class GestureHooks {

    public static void onGestureStart(SubsamplingScaleImageView.OnStateChangedListener changeListener) {
    }

    public static void onGestureEnd(SubsamplingScaleImageView.OnStateChangedListener changeListener) {
    }
}
