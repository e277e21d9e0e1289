/*
 * Bottom-anchored popup that hosts a hue bar and a saturation/brightness picker, and reports the
 * chosen color to a PopupCallback. Hue changes from the bar are pushed into the picker. Each
 * picker redraw reports a color, which is stored in selectedColor and forwarded as onColorChanged.
 * Confirming or touching outside dismisses the popup and delivers onDismissed with the last color.
 * Cancel calls cancel and clears the callback first, so onDismissed is skipped.
 */
package com.fenvaro.video.editor.ui.ui.view.color;

import com.fenvaro.video.editor.ui.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;


import colorpicker.CustomColorItem;

import util.DensityUtil;

public class ColorPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    public final String tag = "ColorPopup";
    public LinearLayout container;
    public Context context;
    public PopupCallback callback;
    public View contentView;
    public CustomColorItem colorItem;

    /**
     * Last color reported by the picker. It stays 0 until the picker has drawn once, and it is the
     * value onDismissed receives.
     */
    public int selectedColor;

    public int fallbackColor = 0xff000000;

    public int highlightColor = 0xffffffff;

    public AppCompatImageView cancelButton;
    public AppCompatImageView okButton;
    public EditorColorPickerView pickerView;
    public EditorColorWheelView wheelView;

    public ColorPopup(Context context, CustomColorItem customColorItem) {
        super(context);
        this.context = context;
        this.colorItem = customColorItem;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.color_popup, null);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(DensityUtil.dpToPx(context, 307));
        // A background drawable is set so that, together with outside-touchable, taps outside
        // dismiss the popup.
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(R.style.pickerAnim);
        setOnDismissListener(this);
        bindViews();
    }

    public final void bindViews() {
        container = contentView.findViewById(R.id.color_container);
        cancelButton = contentView.findViewById(R.id.color_cancel);
        okButton = contentView.findViewById(R.id.color_confirm);

        pickerView = contentView.findViewById(R.id.color_picker_view);
        wheelView = contentView.findViewById(R.id.color_wheel_view);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        pickerView.setOnEditorColorChangedListener((color, pickerItem) -> notifyColorChanged(color, pickerItem));
        // Hue is not reported to the callback directly: it reaches the picker, whose next draw
        // reports the full color.
        wheelView.setOnEditorColorChangedListener(color -> onHueChanged(color));

        // Listeners are registered before the saved state is applied, so the picker's redraw after
        // setInit reports the restored color through the callback.
        if (colorItem != null) {
            wheelView.setHue(colorItem.hue);
            pickerView.setInit(colorItem);
        }
    }

    private void notifyColorChanged(int color, CustomColorItem customColorItem) {
        selectedColor = color;
        if (callback != null) {
            callback.onColorChanged(color, customColorItem);
        }
    }

    private void onHueChanged(float hue) {
        pickerView.setHue(hue);
    }


    public void setCallback(PopupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.color_cancel) {
            if (callback != null) {
                callback.cancel();
            }
            // Clearing the callback before dismiss makes onDismiss skip onDismissed, so a cancel
            // never also reports a final color.
            callback = null;
            dismiss();
        } else if (v.getId() == R.id.color_confirm) {
            dismiss();

        }
    }

    public void show() {
        showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        if (callback != null) {
            callback.onDismissed(selectedColor);
        }
        // Clearing after the report means no later dismissal can call the same callback again.
        callback = null;
    }


    public interface PopupCallback {
        void onColorChanged(int color, CustomColorItem customColorItem);

        void cancel();

        void onDismissed(int color);
    }
}
