/*
 * A confirmation dialog in white with black text, built on ConfirmDialog from the layer-clear
 * title and message strings. Its two buttons are wired through the base class's ConfirmListener.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.graphics.Color;

import app.StringResources;

/**
 * Asks before the layer list clears every layer.
 */
public class ConfirmClearDialog extends ConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmClearDialog(Context context) {
        super(context, Color.WHITE, Color.BLACK, context.getString(StringResources.layer_clear_title),
                context.getString(StringResources.layer_clear_message), false, false, null, 0, true);
    }

    /**
     * Either button closes the dialog; only confirm reaches the listener.
     */
    public void setListener(OnConfirmListener listener) {
        // dismiss runs before the caller's listener, so the dialog is already closed when the
        // clearing work starts.
        setListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                dismiss();
                listener.onConfirm();
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
    }
}
