/*
 * Draws a horizontal line with pointCount dots whose radii grow from left to right, and highlights
 * the dot under the last touch or at the index given to setSelectPosition. Touch handlers only
 * record touchX and request a redraw. onDraw then finds the dot under touchX, colors it with
 * selectColor and stores its size in selectSize. On finger lift the listener receives (int)
 * selectSize, so the reported value always comes from the most recent draw.
 */
package com.fenvaro.lib.photos.editor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.ColorRes;
import app.StyleableIds;
import util.ClickUtils;

public class PointSeekBar extends View {
    public final String tag = "PointSeekBar";
    public Paint linePaint;
    public Paint pointPaint;
    public int pointCount = 4;
    public float pointRadius = 15f;
    public float maxPointRadius = 25f;
    public int pointColor = Color.WHITE;
    public int lineSize = 5;
    public float pointSize = 0;
    public float step = 3;
    public int circleSize = 6;
    /**
     * Starts at the field default of pointRadius. onDraw overwrites it with pointRadius + step * i
     * of the highlighted dot, which is a pixel size rather than an index.
     */
    public float selectSize = pointRadius;
    /**
     * Set by the first matching dot in a draw pass so that later matches keep pointColor. It is
     * reset at the end of onDraw.
     */
    public boolean isFinish=false;
    public int selectColor = Color.WHITE;
    /**
     * Set by setSelectPosition and cleared by onDraw once it has turned selectPosition into
     * touchX. Every touch event also clears it, so a touch wins over a pending index.
     */
    public boolean isPosition = false;

    public PointSeekBar(Context context) {
        this(context, null);
    }

    public PointSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PointSeekBar);
            pointCount = a.getInteger(StyleableIds.PointSeekBar_pointCount, 4);
            pointColor = a.getColor(StyleableIds.PointSeekBar_pointColor, context.getResources().getColor(ColorRes.pointSeekBarPoint));
        }
        // These dp values replace the field defaults, so the smallest dot is 6dp and
        // maxPointRadius is 12dp, both in pixels.
        pointRadius = ClickUtils.dpToPx(context, 6);
        maxPointRadius = ClickUtils.dpToPx(context, 12);
        linePaint = new Paint();
        linePaint.setColor(pointColor);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(50);
        pointPaint = new Paint();
        pointPaint.setColor(pointColor);
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth((float) circleSize);
        // Radius growth per index. With 4 points it is (12dp - 6dp) / 2 = 3dp, so the selected
        // size of the last dot, pointRadius + step * 3, is 15dp.
        this.step = (this.maxPointRadius - this.pointRadius) / (this.pointCount - 2);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPosition){
            // Integer math: with width 300 and 4 points, index 1 gives touchX = 300 * 1 / 3 = 100.
            touchX = getWidth() * selectPosition / (pointCount -1);
            isPosition = false;
        }
        // On every draw, lineSize replaces the stroke width of 50 set in the constructor.
        linePaint.setStrokeWidth(lineSize);
        // Inset of the line ends and of the first and last dot centers. With the defaults it is
        // 6dp + 3dp * 3 = 15dp.
        float radius = pointRadius + step * (pointCount - 1);
        canvas.drawLine(radius, getHeight() / 2, getWidth() - radius, getHeight() / 2, linePaint);
        // Spacing between dot centers across the inset span. For example, a 300 px view with a 30
        // px inset gives (300 - 60) / 3 = 80 px.
        float juli = (getWidth() - radius * 2.0f) / (pointCount - 1);
        for (int i = 0; i < pointCount; i++) {
            float circleX;
            if (i == 0) {
                circleX = radius;
            } else if (i == pointCount - 1) {
                // getWidth() / (pointCount - 1) truncates before it multiplies, so the last center
                // is the width rounded down to a multiple of pointCount - 1, minus radius.
                circleX = getWidth() / (pointCount - 1) * i - radius;
            } else {
                circleX = juli * i + radius;
            }
            // Only the first point under the touch position is highlighted
            if ((touchX >= (circleX - juli / 2.0f) && touchX < (circleX + juli / 2.0f))
                    || (touchX < radius && i == 0) || (touchX > getWidth() - radius && i == pointCount - 1)) {
                // The hit band is half a spacing on each side of a center, and touches beyond
                // either inset go to the end dot. selectSize uses the full step, while the drawn
                // radius below uses only half of it.
                if (!isFinish) {
                    pointPaint.setColor(selectColor);
                    isFinish = true;
                    selectSize =pointRadius + step * i;
                }else {
                    pointPaint.setColor(pointColor);
                }
            } else {
                pointPaint.setColor(pointColor);
            }
            // The drawn radius grows by half a step per index: with 6dp and a 3dp step, dot 3 is
            // 10.5dp.
            canvas.drawCircle(circleX, getHeight() /
                    2, pointRadius + step * i / 2f, pointPaint);
        }
        isFinish = false;
    }

    public float touchX;
    public float touchY;
    public int touchSlop;
    public OnPointSelectedListener listener;
    public int selectPosition = 0;


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Always returns true, so this view keeps getting the rest of each gesture whatever
        // onTouchEvent returns.
        onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        isPosition = false;
        touchX = event.getX();
        touchY = event.getY();
        switch (action) {
            // The redraw lets onDraw pick the dot under the new touchX.
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX() - touchX;
                float y = event.getY() - touchY;
                if (Math.abs(x) > touchSlop || Math.abs(y) > touchSlop) {
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP doesn't redraw, so selectSize is the dot chosen in the draw after the
                // last DOWN or MOVE.
                if (listener != null)
                    listener.onPointSelected((int) selectSize);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setPointSeekBar(OnPointSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPointSelectedListener {
        void onPointSelected(int position);
    }

    public float getStep() {
        return step;
    }

    public void setStep(float step) {
        this.step = step;
    }

    public float getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(float selectSize) {
        this.selectSize = selectSize;
    }

    public int getPointColor() {
        return pointColor;
    }

    /**
     * Unselected dots read this on the next draw. linePaint keeps the color set in the
     * constructor, and no redraw is requested here.
     */
    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }
    public int getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }
    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        isPosition = true;
        // Indexes above pointCount - 1 become the last index. The redraw then turns the index into
        // touchX.
        this.selectPosition = selectPosition>pointCount-1?pointCount-1:selectPosition;

        invalidate();
    }
}
