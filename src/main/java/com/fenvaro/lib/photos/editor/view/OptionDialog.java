/*
 * Shows a full-screen, top-anchored dialog with a title and two tappable rows. onCreate inflates
 * the layout, sizes the window to the whole display, then binds the rows and applies the title.
 * Taps on the first row go to the optional Listener, and taps on the second row dismiss the
 * dialog.
 */
package com.fenvaro.lib.photos.editor.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.LayoutRes;
import app.ViewIds;

public class OptionDialog extends Dialog implements View.OnClickListener {
    public LayoutInflater inflater;
    public View contentView;
    public Context context;
    public LinearLayout firstItem;
    public LinearLayout secondItem;
    public String title;
    public AppCompatTextView titleText;
    /**
     * Set through setListener and may stay null, in which case first-row taps do nothing.
     */
    public Listener listener;

    public OptionDialog(Context context, String title) {
        super(context);
        this.context = context;
        this.title = title;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must run after onCreate has inflated contentView, since every lookup goes through it.
     */
    public final void bindViews() {
        firstItem = contentView.findViewById(ViewIds.first_item);
        firstItem.setOnClickListener(this);
        secondItem = contentView.findViewById(ViewIds.second_item);
        secondItem.setOnClickListener(this);
        titleText = contentView.findViewById(ViewIds.title_text);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = inflater.inflate(LayoutRes.dialog_option, null);

        // requestWindowFeature has to come before setContentView, because Android rejects a
        // feature request once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height take the raw display size in pixels, so the dialog window covers the
        // whole screen.
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.TOP);
        window.setAttributes(lp);

        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindViews();
        applyTitle();
    }

    /**
     * A null or empty title leaves whatever text the layout defines in titleText.
     */
    public final void applyTitle() {
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.first_item) {
            if (listener != null) {
                listener.onFirstItemClick();
            }
        } else if (id == ViewIds.second_item) {
            // Unlike the first row, this row closes the dialog itself; first-row taps leave it
            // open for the listener to handle.
            dismiss();
        }
    }

    public interface Listener {
        void onFirstItemClick();
    }
}
