/*
 * Shows a confirmation dialog whose title, message, colours, icon, image panel and cancel spacer
 * are all fixed by constructor arguments, and passes taps on its two buttons to a ConfirmListener.
 * onCreate inflates the layout, runs the onContentCreated hook, then bindViews looks up the child
 * views and updateUi applies the stored options to them, so those steps must run in that order.
 * onClick sends cancel and ok taps to the listener if one is set and does not dismiss the dialog
 * itself.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.IconRes;
import app.LayoutRes;
import app.StringResources;
import app.ViewIds;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    private Context context;
    private View rootView;
    private LayoutInflater inflater;
    private String title;
    private String message;
    private int bgColor;
    private int textColor;
    private boolean showIcon;

    private boolean showImage;
    private String imageTitle;
    private int imageRes;
    private boolean showCancel;

    private TextView titleView;
    private TextView messageView;
    private AppCompatImageView iconView;
    private TextView imageTitleView ;
    private LinearLayout normalLayout;
    private LinearLayout imageLayout;
    private AppCompatImageView imageView;
    private AppCompatTextView cancelButton;
    private AppCompatTextView confirmButton;
    private AppCompatTextView cancelView;
    private LinearLayout contentLayout;
    private ConfirmListener listener;

    /**
     * Only stores the options, since no view exists before onCreate. Touching outside does not
     * close the dialog, and an imageRes of -1 selects the default editor icon.
     */
    public ConfirmDialog(Context context, int bgColor,int textColor, String title, String message, boolean showIcon, boolean showImage, String imageTitle, int imageRes, boolean showCancel) {
        super(context);
        this.context = context;
        this.bgColor = bgColor;
        this.title = title;
        this.message = message;
        this.textColor = textColor;
        this.showIcon = showIcon;
        this.showImage = showImage;
        this.imageTitle = imageTitle;
        this.imageRes = imageRes;
        this.showCancel = showCancel;
        setCanceledOnTouchOutside(false);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Needs bindViews to have run first, because every view field is null before it.
     */
    public final void updateUi() {
        if (showIcon) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        // showCancel true makes the cancel spacer INVISIBLE, which keeps its space, and false
        // makes it VISIBLE; the cancel button itself is not hidden here.
        if (showCancel) {
            cancelView.setVisibility(View.INVISIBLE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
        }
        // The image panel and the normal panel are exclusive: showImage shows imageLayout and
        // hides normalLayout, and the reverse otherwise.
        if ( showImage ) {
            normalLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
            // An empty or null imageTitle falls back to the string resource.
            if ( TextUtils.isEmpty(imageTitle) ) {
                imageTitleView.setText("" + context.getResources().getString(StringResources.editor_confirm_image_title));
            } else {
                imageTitleView.setText("" + imageTitle);
            }
            if (imageRes != -1) {
                imageView.setImageResource(imageRes);
            } else {
                imageView.setImageResource(IconRes.photo_editor_icon);
            }
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
        }

        messageView.setText("" + message);
        titleView.setText("" + title);
        // An empty or null title is replaced by the default title string.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(context.getResources().getString(StringResources.editor_confirm_title));
        }
        contentLayout.setBackgroundColor(bgColor);
        titleView.setTextColor(textColor);
        messageView.setTextColor(textColor);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width is 85 percent of the screen width; for example, 1080 px gives (int)(1080 × 0.85) =
        // 918 px.
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        window.setAttributes(attributes);
    }

    /**
     * Needs rootView from onCreate. Both buttons report to this dialog's onClick, and the cancel
     * label comes from the platform's cancel string.
     */
    public final void bindViews() {
        titleView = rootView.findViewById(ViewIds.confirm_title);
        cancelButton = rootView.findViewById(ViewIds.confirm_cancel);
        confirmButton = rootView.findViewById(ViewIds.confirm_ok);
        messageView = rootView.findViewById(ViewIds.confirm_message);
        contentLayout = rootView.findViewById(ViewIds.confirm_content);
        iconView = rootView.findViewById(ViewIds.confirm_icon);
        normalLayout = rootView.findViewById(ViewIds.confirm_normal_layout);
        imageLayout = rootView.findViewById(ViewIds.confirm_image_layout);
        imageView = rootView.findViewById(ViewIds.confirm_image);
        imageTitleView = rootView.findViewById(ViewIds.confirm_image_title);
        cancelView = rootView.findViewById(ViewIds.confirm_cancel_space);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setText(android.R.string.cancel);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps are told apart by view id, and with no listener set they do nothing.
        if (view.getId() == ViewIds.confirm_cancel) {
            if ( listener != null ) {
                listener.onCancel();
            }
        } else if (view.getId() == ViewIds.confirm_ok) {
            if ( listener != null ) {
                listener.onConfirm();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(LayoutRes.dialog_editor_confirm, null);
        setContentView(rootView);
        // Subclasses can adjust the inflated view before bindViews looks views up and updateUi
        // fills them.
        onContentCreated(rootView);
        bindViews();
        updateUi();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
