/*
 * Draws a horizontal hue bar with a thumb and turns horizontal touches into a hue. The bar runs
 * from hue 360 at its left end down to 0 at its right. drawWheel records its rectangle in bounds,
 * which hueToPoint and xToHue both read, so both depend on a draw having happened. Touches set the
 * hue and notify the listener, while setHue only updates and redraws.
 */
package com.fenvaro.video.editor.ui.ui.view.color;

import com.fenvaro.video.editor.ui.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


/**
 * 颜色轮选择器
 */
public class EditorColorWheelView extends View {
    public final String tag = "ColorWheelView";

    public Paint fillPaint;
    public Paint gradientPaint;
    public Paint barPaint;
    public Paint indicatorPaint;
    public float ringWidth = 2;
    public int defaultColor = 0xff6e6e6e;
    public float density = 1f;

    public Drawable thumbDrawable;

    public OnWheelHueChangedListener mListener;

    public float hue = 360;

    /**
     * Bar rectangle from the latest drawWheel; it is null before the first draw.
     */
    public RectF bounds;

    /**
     * Built once from the first bar rectangle and reused afterward.
     */
    public Shader shader;

    public int thumbHalfWidth = 0;
    public int thumbHalfHeight = 0;
    public int margin;
    public int barHeight = 12;

    public EditorColorWheelView(Context context) {
        this(context, null);
    }

    public EditorColorWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditorColorWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getContext().getResources().getDisplayMetrics().density;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        barPaint = new Paint();

        gradientPaint = new Paint();

        indicatorPaint = new Paint();
        indicatorPaint.setColor(Color.WHITE);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setStrokeWidth(2 * density);
        indicatorPaint.setAntiAlias(true);

        thumbDrawable = getResources().getDrawable(R.drawable.color_wheel_thumb);
        thumbHalfWidth = thumbDrawable.getIntrinsicWidth() / 2;

        margin = getResources().getDimensionPixelSize(R.dimen.color_wheel_margin);
        barHeight = getResources().getDimensionPixelSize(R.dimen.color_wheel_bar_height);
        thumbHalfHeight = thumbDrawable.getIntrinsicHeight() / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWheel(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch action, including down and up, sets the hue and notifies the listener;
        // returning true keeps the move events coming.
        hue = xToHue(event.getX());
        fromUser = false;
        if (mListener != null) {
            mListener.onHueChanged(hue);
        }
        invalidate();
        return true;
    }

    public final void drawWheel(Canvas canvas) {
        // The bar is vertically centred with height barHeight. It is inset by margin on both
        // sides, plus a quarter of the thumb drawable's width on the right; integer division
        // rounds the halves down.
        RectF r = new RectF(margin,
                getHeight() / 2 - barHeight / 2,
                getWidth() - thumbHalfWidth / 2 - margin,
                getHeight() / 2 + barHeight / 2);
        bounds = r;

        barPaint.setColor(defaultColor);
        if (shader == null) {
            shader = new LinearGradient(r.left, r.top, r.right, r.bottom, buildHueColors(), null, Shader.TileMode.CLAMP);
            gradientPaint.setShader(shader);
        }
        canvas.drawRoundRect(r, barHeight, barHeight, gradientPaint);

        float thumbWidth = 4 * density;
        // This local shadows the field; the drawable bounds below use the field through this.
        float thumbHalfWidth = thumbWidth / 2;

        Point point = hueToPoint(hue);

        float top = r.top;
        float bottom = r.bottom;

        RectF hueBounds = new RectF();
        hueBounds.top = top;
        hueBounds.bottom = bottom;
        hueBounds.left = point.x - thumbHalfWidth;
        hueBounds.right = point.x + thumbHalfWidth;
        if (thumbDrawable != null) {
            // hueToPoint returns y = 0, so the thumb is centred vertically on the view's middle
            // and horizontally on the hue's x.
            thumbDrawable.setBounds(point.x - this.thumbHalfWidth, (point.y + (getHeight() / 2) - thumbHalfHeight),
                    point.x + this.thumbHalfWidth, (point.y + (getHeight() / 2) + thumbHalfHeight));
            thumbDrawable.draw(canvas);
        }
    }

    // 色相从360到0的颜色
    public final int[] buildHueColors() {
        // Holds 361 entries, one per whole degree. Index 0 is hue 360 and index 360 is hue 0, so
        // the gradient runs from 360 at the left to 0 at the right.
        int[] hue = new int[361];
        int count = 0;
        for (int i = hue.length - 1; i >= 0; i--, count++) {
            hue[count] = Color.HSVToColor(new float[]{i, 1f, 1f});
        }
        return hue;
    }

    public boolean fromUser = false;

    public final Point hueToPoint(float hue) {
        RectF rect = bounds;
        final Point p = new Point();
        float width = rect.width();
        // Hue exactly 360 is placed at thumbHalfWidth rather than computed from the bar.
        if (hue == 360f) {
            p.x = thumbHalfWidth;
        } else {
            // Example: bar left 20 and width 300 put hue 180 at 300 - 150 + 20 = 170, and hue 0 at
            // 320, the right end.
            p.x = (int) (width - hue * width / 360f + rect.left);
        }
        p.y = 0;
        return p;
    }

    public final float xToHue(float x) {
        RectF rect = bounds;
        float width = rect.width();
        // x is clamped, then made relative to the bar's left. When margin equals thumbHalfWidth
        // the clamps fall on the bar's ends, so the left end gives 360 and the right end 0.
        x = x < rect.left + thumbHalfWidth - margin ? thumbHalfWidth - margin :
                (x > rect.right - thumbHalfWidth + margin ? width - thumbHalfWidth + margin : x - rect.left);
        // Example: left 20, width 300 and x = 170 give 150, and 360 - 150 * 360 / 300 = 180.
        return 360f - (x * 360f / width);
    }

    /***************************************************
     * 用于对外调用设置
     * ************************************************
     */
    public void setOnEditorColorChangedListener(OnWheelHueChangedListener listener) {
        mListener = listener;
    }

    /**
     * 设置色相的值
     *
     * @param newHue 色相
     */
    public void setHue(float newHue) {
        // Unlike a touch, this does not notify the listener.
        hue = newHue;
        invalidate();
    }

    public interface OnWheelHueChangedListener {
        void onHueChanged(float hue);
    }
}
