/*
 * Finishes the bottom panel's slide-in that PanelSlideAnimator starts. It raises the activity's
 * pending-save flag while the animation runs and clears it at the end. On end in Splicing mode,
 * when an image loader exists and the cancelled flag is set, it clears the flag, scrolls to keep
 * the selection visible, and drops the loader. It then hides both panels and resets the canvas if
 * a tool is active. Outside Splicing it re-enables the editor for the animator's fragment. All
 * state it touches lives in the activity and is reached through PhotoEditorActivity's static
 * accessors.
 */
package com.fenvaro.lib.photos.editor;

import android.animation.Animator;
import android.graphics.RectF;
import android.view.View;

import app.editor.callback.EditorCallback;

public class PanelAnimatorListener implements Animator.AnimatorListener {
    public final PanelSlideAnimator slideAnimator;

    public PanelAnimatorListener(PanelSlideAnimator slideAnimator) {
        this.slideAnimator = slideAnimator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        PhotoEditorActivity.setPendingSave(slideAnimator.activity, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        PhotoEditorActivity.setPendingSave(slideAnimator.activity, false);
        // All three conditions must hold. The null check comes before the loader is used on the
        // next lines.
        if (PhotoEditorActivity.getEditorMode(slideAnimator.activity) == EditorCallback.EditorMode.Splicing && PhotoEditorActivity.getImageLoader(slideAnimator.activity) != null && PhotoEditorActivity.isCancelled(slideAnimator.activity)) {
            PhotoEditorActivity.setCancelled(slideAnimator.activity, false);
            RectF rects = PhotoEditorActivity.getImageLoader(slideAnimator.activity).getSelectionBounds();
            if (rects != null) {
                // Scroll so that the selected area stays visible below the editor
                float offset = rects.bottom + rects.height();
                if (offset > PhotoEditorActivity.getEditorView(slideAnimator.activity).getEditorHeight()) {
                    PhotoEditorActivity.getScrollContainer(slideAnimator.activity).setScrollY((int) offset);
                }
            }
            // Clearing the loader means a later animation end skips this block, because the null
            // check above then fails.
            PhotoEditorActivity.setImageLoader(slideAnimator.activity, null);
        }
        PhotoEditorActivity.getFirstPanel(slideAnimator.activity).setVisibility(View.GONE);
        PhotoEditorActivity.getSecondPanel(slideAnimator.activity).setVisibility(View.GONE);
        // The canvas stops accepting input and resets only when a tool is set. With no tool it is
        // left as is.
        if (PhotoEditorActivity.getCurrentTool(slideAnimator.activity) != null) {
            PhotoEditorActivity.getCanvasView(slideAnimator.activity).setCanOperate(false);
            PhotoEditorActivity.getCanvasView(slideAnimator.activity).reset();
        }
        // In Splicing mode the fragment is not re-enabled here.
        if (PhotoEditorActivity.getEditorMode(slideAnimator.activity) != EditorCallback.EditorMode.Splicing) {
            slideAnimator.activity.setEditorEnabledForFragment(slideAnimator.fragment, true);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Hides both panels right away. After a cancel the framework still calls onAnimationEnd,
        // so the remaining steps run there.
        PhotoEditorActivity.getFirstPanel(slideAnimator.activity).setVisibility(View.GONE);
        PhotoEditorActivity.getSecondPanel(slideAnimator.activity).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
