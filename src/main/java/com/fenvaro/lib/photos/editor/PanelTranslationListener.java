/*
 * Applies each frame of the bottom container's slide-in as that container's Y translation. The
 * activity is reached through the PanelSlideAnimator that created the animator, whose values run
 * from the container's height down to 0.
 */
package com.fenvaro.lib.photos.editor;

import android.animation.ValueAnimator;

public class PanelTranslationListener implements ValueAnimator.AnimatorUpdateListener {

    public final PanelSlideAnimator slideAnimator;

    public PanelTranslationListener(PanelSlideAnimator slideAnimator) {
        this.slideAnimator = slideAnimator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        PhotoEditorActivity.getBottomContainer(slideAnimator.activity).setTranslationY(value);
    }
}
