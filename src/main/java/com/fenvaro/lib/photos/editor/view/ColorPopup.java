/*
 * Bottom-anchored popup for choosing a color, with an EditorColorPickerView and an
 * EditorColorWheelView. Hue changes from the wheel are pushed into the picker, and each change the
 * picker reports is stored as selectedColor and forwarded live to the ColorListener. The confirm
 * button sends the last stored color and dismisses, while cancel only dismisses. A WHITE theme
 * recolors the container and both buttons.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaro.video.editor.ui.ui.view.color.EditorColorPickerView;
import com.fenvaro.video.editor.ui.ui.view.color.EditorColorWheelView;

import app.ColorRes;
import app.LayoutRes;
import app.StyleRes;
import app.ViewIds;
import app.cutout.util.CutoutUtils;
import app.editor.callback.EditorCallback;
import colorpicker.CustomColorItem;

/*
    ColorPopup 颜色选择弹窗
*/
public class ColorPopup extends PopupWindow implements View.OnClickListener {
    public final String TAG = ColorPopup.class.getSimpleName();
    public Context context;
    public View contentView;
    public LinearLayout colorContainer;
    public AppCompatImageView closeButton, confirmButton;
    public EditorColorPickerView colorPicker;
    public EditorColorWheelView colorWheel;
    public CustomColorItem initialColor;

    public int selectedColor;
    public ColorListener listener;
    public EditorCallback.BackgroundType theme = EditorCallback.BackgroundType.DEFAULT;
    public int iconColor = Color.BLACK;
    public int backgroundColor = Color.WHITE;

    /**
     * initViews runs last, after the content view and window settings are in place. The listener
     * stays null until setListener is called.
     */
    public ColorPopup(Context context, CustomColorItem initialColor,EditorCallback.BackgroundType theme) {
        super(context);
        this.context = context;
        this.initialColor=initialColor;
        this.theme=theme;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(LayoutRes.color_popup, null);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(CutoutUtils.dp2px(context, 307.0F));
        // A ColorDrawable with no color set is fully transparent, so the window gets a background
        // without painting one.
        setBackgroundDrawable(new ColorDrawable());
        setAnimationStyle(StyleRes.pickerAnim);
        initViews();
    }

    public final void initViews() {
        colorContainer = contentView.findViewById(ViewIds.color_container);
        closeButton = contentView.findViewById(ViewIds.color_cancel);
        confirmButton = contentView.findViewById(ViewIds.color_confirm);
        colorPicker = contentView.findViewById(ViewIds.color_picker_view);
        colorWheel = contentView.findViewById(ViewIds.color_wheel_view);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Listeners are attached before the initial color is applied, so any change the picker
        // reports during setInit already updates selectedColor.
        colorPicker.setOnEditorColorChangedListener((color, brush) -> {
            dispatchColorChanged(color, brush);
        });

        // The wheel only moves the picker's hue; the listener hears of it only when the picker
        // reports a new color.
        colorWheel.setOnEditorColorChangedListener(hue -> {
            applyHue(hue);
        });

        // With no initial color, both views keep their own defaults and selectedColor stays 0
        // until the picker reports a change.
        if (initialColor!=null){
            colorWheel.setHue(initialColor.hue);
            colorPicker.setInit(initialColor);
        }

        if (theme == EditorCallback.BackgroundType.WHITE) {
            iconColor = context.getResources().getColor(ColorRes.main_menu_white_title);
            backgroundColor = context.getResources().getColor(ColorRes.main_menu_white_background);
            colorContainer.setBackgroundColor(backgroundColor);
            confirmButton.setColorFilter(iconColor);
            closeButton.setColorFilter(iconColor);
        }

    }

    private void dispatchColorChanged(int color, CustomColorItem brush) {
        selectedColor = color;
        if (listener != null) {
            listener.onColorChanged(color, brush);
        }
    }

    private void applyHue(float hue) {
        colorPicker.setHue(hue);
    }

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.color_cancel) {
            dismiss();
        } else if (id == ViewIds.color_confirm) {
            // Sends the last color the picker reported, which is 0 if it never reported one.
            if (listener != null) {
                listener.onColorConfirmed(selectedColor);
            }
            dismiss();
        }
    }

    public void show() {
        showAtLocation(
                contentView,
                Gravity.BOTTOM,
                0,
                0);
    }

    /**
     * Anchored at the bottom of the window that holds the given view, with no offset; MATCH_PARENT
     * width makes it span that window.
     */
    public void showAt(View view) {
        showAtLocation(
                view,
                Gravity.BOTTOM,
                0,
                0);
    }

    /*
        ColorListener 颜色回调
    */
    public interface ColorListener {
        /**
         * Called for every picker change, before any confirmation; onColorConfirmed comes once per
         * confirm tap, just before dismissal.
         */
        void onColorChanged(int color, CustomColorItem brush);

        void onColorConfirmed(int color);
    }
}
