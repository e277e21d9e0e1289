/*
 * Drives the top container's slide-out. Each frame's value becomes its Y translation. When the
 * value equals the container's height, a second animator slides the bottom container up from its
 * own height to 0. PanelTranslationListener moves that container, and PanelAnimatorListener
 * handles the second animation's start and end. The activity and fragment are kept so those
 * listeners can reach them.
 */
package com.fenvaro.lib.photos.editor;

import android.animation.ValueAnimator;

import androidx.fragment.app.Fragment;

public class PanelSlideAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final PhotoEditorActivity activity;
    public final Fragment fragment;

    public PanelSlideAnimator(PhotoEditorActivity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        PhotoEditorActivity.getTopContainer(activity).setTranslationY(value);
        // Once the top container has fully slid out, slide the bottom container in
        if (value == PhotoEditorActivity.getTopContainer(activity).getHeight() * 1.0f) {
            PhotoEditorActivity.getBottomContainer(activity).setAlpha(1.0f);
            // Places the container one full height below its resting spot before it becomes
            // visible, so it doesn't flash in place.
            PhotoEditorActivity.getBottomContainer(activity).setTranslationY(PhotoEditorActivity.getBottomContainer(activity).getHeight());
            float to = PhotoEditorActivity.getBottomContainer(activity).getHeight() * 1.0f;
            ValueAnimator animator = ValueAnimator.ofFloat(to, 0);
            // The duration in milliseconds equals the height in pixels, so a 300 px container
            // takes 300 ms.
            animator.setDuration((int) to);
            animator.addUpdateListener(new PanelTranslationListener(this));
            animator.addListener(new PanelAnimatorListener(this));
            animator.start();
        }

    }
}
