package com.fenvaro.lib.photos.editor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ThemeRes;

/**
 * Every dialog uses the ThemeRes.editorDialogTheme theme; onContentCreated does nothing by default.
 */
public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, ThemeRes.editorDialogTheme);
    }

    public void onContentCreated(View v) {
    }
}
