/*
 * Draws a circular progress ring. It paints a filled disc, then a full ring in progressColor, then
 * an arc in arcColor that sweeps clockwise from the top in proportion to progress over
 * maxProgress. XML attributes can override the stroke width and arcColor. setProgress and
 * setProgressColor redraw the view; the max setters do not.
 */
package com.fenvaro.lib.photos.stickershop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import res.ColorRes;
import res.Styleable;

public class CircleProgressView extends View {
    public Paint arcPaint;
    public RectF arcRect;
    public int arcColor;
    public float strokeWidth;
    public final String tag = "CircleProgressView";
    public int maxProgress;
    public int progress;
    public Paint circlePaint;
    public int progressColor;

    /**
     * The defaults are max 100, progress 0, a stroke width of 10 px and colorPrimary as arcColor;
     * the XML attributes replace only the stroke width and arcColor.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxProgress = 100;
        progress = 0;
        strokeWidth = 10;
        arcColor = getResources().getColor(ColorRes.colorPrimary);
        if (attrs != null) {
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, Styleable.CircleProgressView);
            strokeWidth = mTypedArray.getDimension(Styleable.CircleProgressView_strokeWidth, strokeWidth);
            arcColor = mTypedArray.getColor(Styleable.CircleProgressView_arcColor, arcColor);
        }
        arcRect = new RectF();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        // This paint draws both arcs; its color is reset before each arc in onDraw.
        progressColor = context.getResources().getColor(ColorRes.color5FC19D);
        arcPaint.setColor(progressColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        int circlePaintColor = context.getResources().getColor(ColorRes.colorTextSubtitle);
        circlePaint.setColor(circlePaintColor);
        circlePaint.setStrokeWidth(1);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();
        // The circle uses the shorter side and is anchored at the top-left corner, so on a 300x200
        // view it fills the left 200x200 square.
        int size = Math.min(width, height);
        if (width != height)
            size = Math.min(width, height);

        canvas.drawColor(Color.TRANSPARENT);

        // With stroke 10 and size 200 the rectangle spans 5..195, so the ring's centerline has
        // radius 95 and its outer edge touches 0 and 200.
        arcRect.left = strokeWidth / 2;
        arcRect.top = strokeWidth / 2;
        arcRect.right = size - strokeWidth / 2;        //如果不减指定的画笔宽度，则画出来的圓会有部分在画布之外
        arcRect.bottom = size - strokeWidth / 2;

        canvas.drawCircle(arcRect.centerX(), arcRect.centerY(), arcRect.width() / 2, circlePaint);

        arcPaint.setColor(progressColor);
        canvas.drawArc(arcRect, -90f, 360f, false, arcPaint);

        arcPaint.setColor(arcColor);
        final float sweepAngle = progress * 1.0f / maxProgress * 360;
        // The sweep is progress/max times 360 degrees; progress 25 of 100 gives 90°, a quarter arc
        // drawn over the full ring from the top.
        canvas.drawArc(arcRect, -90f, sweepAngle, false, arcPaint);
    }

    /**
     * setMax and setMaxProgress do the same thing and do not invalidate, so a new max shows only
     * at the next redraw.
     */
    public void setMax(final int max) {
        this.maxProgress = max;
    }

    public void setMaxProgress(final int max) {
        this.maxProgress = max;
    }

    public void setProgress(final int progress) {
        this.progress = progress;
        this.invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        this.invalidate();
    }

    /**
     * Uses postInvalidate, which may be called from a background thread.
     */
    public void setProgressNotInUiThread(final int progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
