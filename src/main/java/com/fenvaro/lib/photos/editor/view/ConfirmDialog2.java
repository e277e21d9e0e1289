/*
 * Shows a confirm dialog whose window spans 95 percent of the screen width, wraps its content
 * height and dims what lies behind it by half. onCreate inflates the layout and binds both
 * buttons. Cancel only dismisses, while confirm dismisses first and then notifies the listener, so
 * the callback runs after the dismiss call.
 */
package com.fenvaro.lib.photos.editor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import app.LayoutRes;
import app.ViewIds;

public class ConfirmDialog2 extends Dialog implements View.OnClickListener {
    public LayoutInflater inflater;
    public View rootView;

    public AppCompatTextView confirmButton;
    public AppCompatTextView cancelButton;

    public OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Only the inflater is prepared here, and the views exist only after onCreate.
     */
    public ConfirmDialog2(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public final void setupNothing() {

    }

    /**
     * Needs rootView, so it can only run from onCreate after setContentView.
     */
    public final void bindViews() {
        confirmButton = rootView.findViewById(ViewIds.CONFIRM2_CONFIRM_BUTTON);
        cancelButton = rootView.findViewById(ViewIds.CONFIRM2_CANCEL_BUTTON);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The cancel button only dismisses. The confirm button dismisses and then calls onConfirm,
        // and it does nothing at all while no listener is set.
        if (v.getId() == ViewIds.CONFIRM2_CANCEL_BUTTON) {
            dismiss();
        } else if (v.getId() == ViewIds.CONFIRM2_CONFIRM_BUTTON) {
            if (listener != null) {
                dismiss();
                listener.onConfirm();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(LayoutRes.CONFIRM_DIALOG2, null);
        setContentView(rootView);
        bindViews();
        setupNothing();
    }

    @Override
    public void onStart() {
        // Sizing is redone each time the dialog starts. On a display 1080 pixels wide the window
        // becomes 1026 pixels wide, and the cast drops any fraction.
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (dm.widthPixels * 0.95f);
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.dimAmount = 0.5f;
        getWindow().setAttributes(p);
    }
}
