/*
 * Radio button that tints its first compound drawable by checked state and shifts it toward the
 * horizontal center. While checked, it also draws a filled dot below the drawable. init runs from
 * every constructor and prepares the paint, dot radius and vertical offset that onDraw later
 * reads. onDraw then moves the canvas before handing off to the normal drawing.
 */
package com.fenvaro.video.editor.ui.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatRadioButton;

import app.ext.ContextViewKtKt;

import com.fenvaro.video.editor.ui.AttrRes;
import com.fenvaro.video.editor.ui.DimenRes;

public class CenterRadioButton extends AppCompatRadioButton {
    public CenterRadioButton(Context context) {
        super(context);
        init(context);
    }

    public Paint paint;
    public float radius;
    public float offsetY;
    public final SparseArray stateColors = new SparseArray<>();

    public final void init(Context context) {
        // The paint takes the checked color attribute, so the dot matches the checked drawable's
        // tint.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextViewKtKt.getColorAttr(getContext(), AttrRes.checkedColorAttr));
        radius = context.getResources().getDimension(DimenRes.radius);
        offsetY = context.getResources().getDimension(DimenRes.offsetY);
    }

    public final void tintDrawable(Drawable drawable, int color) {
        drawable.setTint(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The array order is left, top, right, bottom, so index 0 is the left drawable; the length
        // check guards that index.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables.length > 0) {
            Drawable drawableTop = drawables[0];
            if (drawableTop != null) {
                if (isChecked()) {
                    tintDrawable(drawableTop, ContextViewKtKt.getColorAttr(getContext(), AttrRes.checkedColorAttr));
                    // The dot sits at the horizontal center and half the drawable's height below
                    // the vertical center, plus offsetY. For example, a height of 100 and a 48 px
                    // drawable give y = 50 + 24 + offsetY.
                    canvas.drawCircle(getWidth() >> 1, (getHeight() >> 1) + (drawableTop.getIntrinsicHeight() >> 1) + offsetY, radius, paint);
                } else {
                    tintDrawable(drawableTop, ContextViewKtKt.getColorAttr(getContext(), AttrRes.uncheckedColorAttr));
                }
                // Shift the content so the drawable and its padding sit in the horizontal center
                int contentWidth = drawableTop.getIntrinsicWidth() + getCompoundDrawablePadding();
                canvas.save();
                // Example: a width of 200, a 48 px drawable and padding of 8 give a contentWidth
                // of 56 and a shift of (200-56)>>1 = 72 px.
                canvas.translate((getWidth() - contentWidth) >> 1, 0);
            }
        }
        // Text and drawables are drawn by the superclass onto the canvas as translated above.
        super.onDraw(canvas);
    }

    public CenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
