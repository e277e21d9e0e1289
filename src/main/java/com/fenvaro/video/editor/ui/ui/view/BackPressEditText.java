/*
 * Edit text that reports the back key to an optional listener before the input method handles it.
 * The listener is set through setOnEditBackPressListener or the public field.
 */
package com.fenvaro.video.editor.ui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class BackPressEditText extends AppCompatEditText {
    public OnBackPressListener backPressListener;

    public BackPressEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Acts only on key release, so one press fires the listener once. Returning false lets the
        // back event go on to the input method and window as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backPressListener != null) {
                backPressListener.onBackPressed();
            }
            return false;
        }
        return super.onKeyPreIme(keyCode, event);

    }

    public void setOnEditBackPressListener(OnBackPressListener listener) {
        this.backPressListener = listener;
    }


    public interface OnBackPressListener {
        void onBackPressed();
    }

    public BackPressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackPressEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
