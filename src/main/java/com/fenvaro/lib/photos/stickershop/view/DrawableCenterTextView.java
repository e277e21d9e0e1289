/*
 * Centers the start-side compound drawable together with the text by shifting the canvas before
 * TextView draws. The layout direction is read once, from the locale at construction.
 */
package com.fenvaro.lib.photos.stickershop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.text.TextUtilsCompat;

public class DrawableCenterTextView extends AppCompatTextView {

    public boolean rtl;

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context.getResources() != null && context.getResources().getConfiguration() != null) {
            int ltr = TextUtilsCompat.getLayoutDirectionFromLocale(
                    context.getResources().getConfiguration().locale);
            rtl = (ltr == View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right drawable, used in RTL; index 0 is the left one, used in LTR.
        Drawable mDrawable = drawables[rtl ? 2 : 0];
        if (mDrawable != null) {
            int drawableWidth = mDrawable.getIntrinsicWidth();
            float textWidth = getPaint().measureText(getText().toString());
            Rect textRect = new Rect();
            getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(), textRect);
            // The drawable, padding and text are centered as one block. With width 300, text 100,
            // drawable 40 and padding 10, the block is 150 wide, so in LTR the canvas moves 75
            // right. In RTL it moves by (150 − 300)/2 = −75, which is 75 left. LTR moves only when
            // the view is wider than the block.
            float bodyWidth = textWidth + drawableWidth + getCompoundDrawablePadding();
            canvas.save();
            if (rtl) {
                canvas.translate((bodyWidth - getWidth()) / 2, 0);
            } else {
                if (getWidth() > bodyWidth) {
                    canvas.translate((getWidth() - bodyWidth) / 2, 0);
                }
            }
        }
        super.onDraw(canvas);
    }
}
