/*
 * Defers dismissal of a bottom-sheet dialog until its behavior reaches state 5. When the sheet is
 * hideable and dismissible, the dismiss calls record in animateOnDismiss which super dismissal to
 * use, move the behavior to state 5, and a callback completes the dismissal; otherwise the super
 * call runs immediately.
 */
package com.fenvaro.video.editor.ui.ui.widget.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDialogFragment;

public class FixedBottomSheetDialogFragment extends AppCompatDialogFragment {
    // Set when the pending dismissal should allow state loss.
    public boolean animateOnDismiss;

    public class HiddenStateCallback extends FixedBottomSheetBehavior.BottomSheetCallback {

        @Override
        public void onSlide(View view, float slideOffset) {
        }

        public HiddenStateCallback() {
        }

        @Override
        public void onStateChanged(View view, int newState) {
            // Only state 5 finishes the dismissal, and onSlide ignores movement along the way.
            if (newState == 5) {
                FixedBottomSheetDialogFragment.this.dismissByFlag();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new FixedBottomSheetDialog(getContext(), getTheme());
    }

    @Override
    public void dismiss() {
        // False means the sheet could not be hidden, so the dialog is dismissed immediately.
        if (!tryHideSheet(false)) {
            super.dismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // True makes the deferred dismissal end in super.dismissAllowingStateLoss instead of
        // super.dismiss.
        if (!tryHideSheet(true)) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * Returns false unless the dialog is a FixedBottomSheetDialog that is dismissible and whose
     * behavior is hideable.
     */
    public final boolean tryHideSheet(boolean allowingStateLoss) {
        Dialog dialog = getDialog();
        if (!(dialog instanceof FixedBottomSheetDialog)) {
            return false;
        }
        FixedBottomSheetDialog fixedBottomSheetDialog = (FixedBottomSheetDialog) dialog;
        FixedBottomSheetBehavior behavior = fixedBottomSheetDialog.getBehavior();
        if (!behavior.isHideable() || !fixedBottomSheetDialog.isDismissible()) {
            return false;
        }
        hideSheet(behavior, allowingStateLoss);
        return true;
    }

    public final void hideSheet(FixedBottomSheetBehavior fixedBottomSheetBehavior, boolean allowingStateLoss) {
        this.animateOnDismiss = allowingStateLoss;
        // The sheet is already in state 5, so this dismisses directly instead of waiting for a
        // state change.
        if (fixedBottomSheetBehavior.getState() == 5) {
            dismissByFlag();
            return;
        }
        if (getDialog() instanceof FixedBottomSheetDialog) {
            ((FixedBottomSheetDialog) getDialog()).prepareToDismiss();
        }
        // The callback is registered before setState so that the change to state 5 is observed.
        fixedBottomSheetBehavior.setBottomSheetCallback(new HiddenStateCallback());
        fixedBottomSheetBehavior.setState(5);
    }

    /**
     * Picks the super dismissal recorded by hideSheet, and calls super directly so the overridden
     * dismiss methods are not re-entered.
     */
    public final void dismissByFlag() {
        if (this.animateOnDismiss) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }
}
