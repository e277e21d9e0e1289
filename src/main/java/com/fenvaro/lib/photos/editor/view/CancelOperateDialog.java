/*
 * Shows a full-width dialog pinned to the bottom of the screen with confirm and cancel buttons.
 * The constructor resolves colors for the WHITE theme. onCreate inflates the layout, sizes the
 * window, binds the views and applies those colors, in that order because applyTheme reads the
 * fields that bindViews fills. Confirm only calls the OnConfirmListener and leaves the dialog
 * open, while the cancel button or the button container dismisses it.
 */
package com.fenvaro.lib.photos.editor.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.ColorRes;
import app.LayoutRes;
import app.ViewIds;
import app.editor.callback.EditorCallback.BackgroundType;

public class CancelOperateDialog extends Dialog implements View.OnClickListener {
    public final String tag = "CancelOperateDialog";
    public Context context;
    public LayoutInflater inflater;
    public View rootView;

    public OnConfirmListener listener;

    public AppCompatTextView confirmButton;
    public AppCompatTextView cancelButton;
    public LinearLayout buttonContainer;

    public BackgroundType theme = BackgroundType.DEFAULT;

    public int textColor = Color.BLACK;
    public int backgroundColor = Color.WHITE;

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * Colors are resolved here, before any view exists, and are only stored until applyTheme
     * writes them to the bound views. Themes other than WHITE keep black text on white.
     */
    public CancelOperateDialog(Context context, BackgroundType theme) {
        super(context);
        this.context = context;
        this.theme = theme;
        inflater = LayoutInflater.from(context);
        if (this.theme == BackgroundType.WHITE) {
            textColor = this.context.getResources().getColor(ColorRes.TEXT_ICON);
            backgroundColor = this.context.getResources().getColor(ColorRes.PANEL);
        }
    }

    /**
     * Does nothing for DEFAULT. For any other theme it needs bindViews to have run first, since
     * every field it touches is assigned there.
     */
    public final void applyTheme() {
        if (theme != BackgroundType.DEFAULT) {
            buttonContainer.setBackgroundColor(backgroundColor);
            confirmButton.setBackgroundColor(backgroundColor);
            cancelButton.setTextColor(textColor);
            cancelButton.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Needs rootView from onCreate. The container gets this listener too, so a tap on it reaches
     * onClick and dismisses the dialog.
     */
    public final void bindViews() {
        confirmButton = rootView.findViewById(ViewIds.CANCEL_OPERATE_CONFIRM);
        confirmButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(ViewIds.CANCEL_OPERATE_CANCEL);
        cancelButton.setOnClickListener(this);
        buttonContainer = rootView.findViewById(ViewIds.CANCEL_OPERATE_CONTAINER);
        buttonContainer.setOnClickListener(this);
    }

    public void setListener(OnConfirmListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, confirm does nothing at all, and the dialog then closes only
        // through cancel, the container or a touch outside.
        if (v.getId() == ViewIds.CANCEL_OPERATE_CONFIRM) {
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (v.getId() == ViewIds.CANCEL_OPERATE_CANCEL
                || v.getId() == ViewIds.CANCEL_OPERATE_CONTAINER) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(LayoutRes.CANCEL_OPERATE, null);
        setContentView(rootView);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        context.getResources().getDisplayMetrics();
        // MATCH_PARENT width, zero decor padding and bottom gravity together make the panel run
        // edge to edge along the bottom of the screen.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        CancelOperateDialog.this.setCanceledOnTouchOutside(true);
        // A fully transparent window background, so only the inflated layout's background is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindViews();
        applyTheme();
    }
}
