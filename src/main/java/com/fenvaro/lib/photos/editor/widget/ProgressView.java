/*
 * Draws a circular progress indicator: an optional icon centered in the view, a background ring
 * around it, and an arc that starts at startAngle. Each onDraw works out the arc's sweep as
 * progressValue / maxValue * sweepRange, so setters that change those values only need a redraw to
 * take effect. setProgressValue also picks the arc color by sign: forward for positive values,
 * reverse for zero or negative ones. setResource loads the icon and sizes the ring so it sits just
 * outside it.
 */
package com.fenvaro.lib.photos.editor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.ColorRes;
import app.StyleableIds;

import app.editor.callback.EditorCallback;

public class ProgressView extends View {
    public final String tag = "ProgressView";
    public int centerX;
    public int centerY;
    /**
     * Ring radius in pixels. setResource replaces it with half the icon width plus 10.
     */
    public float radius = 33f;
    public Paint circlePaint;
    public Paint progressPaint;
    public float sweepAngle = 0;
    public float startAngle = -90;
    public Paint iconPaint;
    public float strokeWidth = 4f;
    public float progressValue = 0;
    public int progressColor = Color.WHITE;
    public int forwardProgressColor = Color.WHITE;
    public int reverseProgressColor = Color.WHITE;
    public int circleBgColor;
    /**
     * Degrees the arc covers when progressValue equals maxValue.
     */
    public int sweepRange = 180;
    public int maxValue = 180;
    public boolean selected;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ProgressView);
            // These defaults apply only when attributes are given. With no attributes, strokeWidth
            // stays 4 and circleBgColor stays 0.
            strokeWidth = a.getDimension(StyleableIds.ProgressView_strokeWidth, 5);
            forwardProgressColor = a.getColor(StyleableIds.ProgressView_forwardProgressColor, getResources().getColor(ColorRes.progressForward));
            reverseProgressColor = a.getColor(StyleableIds.ProgressView_reverseProgressColor, getResources().getColor(ColorRes.progressReverse));
            circleBgColor = a.getColor(StyleableIds.ProgressView_circleBgColor, getResources().getColor(ColorRes.progressCircleBg));
            startAngle = a.getDimension(StyleableIds.ProgressView_startAngle, -90);
            a.recycle();
        }
        // The paints are built after the attributes are read so that they pick up the styled
        // stroke width and ring color.
        initPaints(context);
    }

    /**
     * Builds the four paints. The progress paint starts white and gets its real color from
     * setProgressValue.
     */
    public final void initPaints(Context context) {
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setStrokeWidth(1);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleBgColor);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(context.getResources().getColor(ColorRes.progressFill));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        if (icon != null) {
            // Styles other than the default tint the icon with styleDarkColor through SRC_ATOP,
            // which keeps the icon's alpha shape.
            if (typeStyle != EditorCallback.BackgroundType.DEFAULT) {
                iconPaint.setColorFilter(new PorterDuffColorFilter(styleDarkColor, PorterDuff.Mode.SRC_IN));
                if (icon != null) {
                    icon.setColorFilter(styleDarkColor, PorterDuff.Mode.SRC_ATOP);
                }
            }

            // Both halves use the intrinsic width, so the bounds are a square of that width
            // centered on the view.
            int right = icon.getIntrinsicWidth() / 2;
            int left = icon.getIntrinsicWidth() / 2;
            icon.setBounds(centerX - left, centerY - right, centerX + left, centerY + right);
            icon.draw(canvas);
        }
        // The ring is drawn after the icon, so it lies on top wherever the two overlap.
        canvas.drawCircle(centerX, centerY, radius, circlePaint);
        // Square around the ring, which drawArc needs as its oval.
        RectF localRectF = new RectF();
        localRectF.left = centerX - radius;
        localRectF.top = centerY - radius;
        localRectF.right = localRectF.left + radius * 2.0f;
        localRectF.bottom = localRectF.top + radius * 2.0f;
        // Float division: progress 90 with max 180 and range 180 gives 90 degrees. A value of -45
        // gives -45 degrees, drawn counterclockwise from startAngle.
        sweepAngle = progressValue / maxValue * sweepRange;
        canvas.drawArc(localRectF, startAngle, sweepAngle, false, progressPaint);

    }

    public float getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(float progressValue) {
        this.progressValue = progressValue;
        // Zero counts as reverse.
        if (progressValue > 0) {
            progressPaint.setColor(forwardProgressColor);
        } else {
            progressPaint.setColor(reverseProgressColor);
        }
        invalidate();
    }

    public int getForwardProgressColor() {
        return forwardProgressColor;
    }

    public void setForwardProgressColor(int progressColor) {
        // The paint isn't recolored here, so the new color shows only after the next
        // setProgressValue call.
        this.forwardProgressColor = progressColor;
        invalidate();
    }

    public int getReverseProgressColor() {
        return reverseProgressColor;
    }

    public void setReverseProgressColor(int reverseProgressColor) {
        // As with the forward color, this is applied at the next setProgressValue call, and no
        // redraw is requested.
        this.reverseProgressColor = reverseProgressColor;

    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getCircleBgColor() {
        return circleBgColor;
    }

    public void setCircleBgColor(int circleBgColor) {
        this.circleBgColor = circleBgColor;
        // Updates the paint at once but doesn't invalidate, so the ring changes on the next draw.
        circlePaint.setColor(circleBgColor);
    }

    public Paint fillPaint;

    public Drawable icon;


    public EditorCallback.BackgroundType typeStyle = EditorCallback.BackgroundType.DEFAULT;
    public int styleDarkColor = Color.BLACK;

    public void setTypeStyle(EditorCallback.BackgroundType typeStyle) {
        // onDraw reads this on its next pass. No redraw is requested here.
        this.typeStyle = typeStyle;
    }

    public Bitmap bitmap;


    public void setDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public int getStyleDarkColor() {
        return styleDarkColor;
    }

    public void setStyleIconColor(int styleDarkColor) {
        // onDraw uses this tint when typeStyle isn't DEFAULT. No redraw is requested here.
        this.styleDarkColor = styleDarkColor;
    }


    public void setSelect(boolean selected) {
        this.selected = selected;
        if (selected) {
            iconPaint.setAlpha(255);
        } else {
            iconPaint.setAlpha(120);
        }
    }

    public void setResource(int resource) {
        // If OutOfMemoryError is caught, icon and radius keep their old values. No redraw is
        // requested in either case.
        try {
            icon = getResources().getDrawable(resource);
            if (icon != null) {
                // Integer division: a 48 px icon gives 24 + 10 = 34 px.
                radius = icon.getIntrinsicWidth() / 2 + 10;
            }
        } catch (OutOfMemoryError e) {
            Log.e(tag, "setResource e=" + e.getMessage());
        }
    }

    public int getMaxValue() {
        return this.maxValue;
    }

    public void setMaxValue(int maxValue) {
        // The sweep is worked out from this on the next draw. No redraw is requested here.
        this.maxValue = maxValue;

    }
}
