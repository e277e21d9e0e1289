/*
 * A text view that fills its area from the left with colorPrimary, in proportion to a progress
 * value from 0 to 100. The rectangle is drawn before the text, so the label stays on top. Nothing
 * extra is drawn until setProgress has run once.
 */
package com.fenvaro.lib.photos.stickershop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.ContextCompat;
import res.ColorRes;

public class DownLoadProgressView extends AppCompatTextView {
    public RectF progressRect;
    public Paint fillPaint;

    public DownLoadProgressView(Context context) {
        super(context);
    }

    public DownLoadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownLoadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (fillPaint != null && progressRect != null) {
            canvas.drawRect(progressRect, fillPaint);
        }
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        if (getContext() != null) {
            if (fillPaint == null) {
                fillPaint = new Paint();
                fillPaint.setColor(ContextCompat.getColor(getContext(), ColorRes.colorPrimary));
            }
            if (progressRect == null) {
                progressRect = new RectF();
            }
            // The current width is used, so a call made before layout gives an empty bar. With
            // progress 40 and width 300, the bar ends at x = 120.
            int mRight = getWidth();
            int mBottom = getHeight();
            float percent = progress * 1.0f / 100;
            progressRect.set(0, 0, percent * mRight, mBottom);
            postInvalidate();
        }
    }
}
