/*
 * Draws a rounded saturation/brightness square for one hue and turns touches into saturation and
 * brightness values. Touches set saturation from x and brightness from y through
 * positionToColorValues, then trigger a redraw. drawPicker paints the gradient, places the thumb
 * with colorValuesToPosition and reports the resulting HSV color to the listener. Hue comes only
 * from setHue or setInit, so every hue or touch change reaches the listener through the next draw
 * rather than directly.
 */
package com.fenvaro.video.editor.ui.ui.view.color;

import com.fenvaro.video.editor.ui.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;


import colorpicker.CustomColorItem;

/**
 * 颜色选择器
 */
public class EditorColorPickerView extends View {
    public final String tag = "ColorPickerView";

    public Paint fillPaint;
    public float density = 1f;
    public int defaultColor = 0xff6e6e6e;

    public OnPickerColorChangedListener colorChangedListener;
    // hue代表了色相[1° - 360°]，360°的值到0°，其中0为红色，120为绿色，240°为蓝色
    // saturation代表了饱和度 [0-1]，其从白色变到红色
    // brightness代表了亮度，从黑色变到色相中的颜色
    // 默认色相为360
    public float hue = 360;
    // 默认饱和度是0，即白色
    public float saturation = 0;
    // 默认亮度1，即无限接近白色
    public float brightness = 1;
    public Point lastPoint;
    // 滑块圆的半径
    public float thumbRadius = 15;
    public Shader whiteBlackShader; // 白色到黑色的渐变
    public Shader hueShader; // 饱和度与色相的阴影生成渐变
    public Paint strokePaint; // 白色圆环画笔
    public RectF fullRect; // 矩形区域
    public RectF innerRect; // 渐变的矩形区域
    public Paint gradientPaint; // 渐变效果画笔
    public float cornerRadius = 8; // 渐变矩形边角的R度
    public Paint borderPaint;
    public int shadowColor = 0xffffffff;
    public float padding = 0;

    /**
     * A single instance is handed to the listener on every draw and overwritten each time with the
     * current hue, saturation and value. A listener that keeps it, or a caller of
     * getCustomColorItem, sees later changes.
     */
    public CustomColorItem customColorItem = new CustomColorItem();

    public PaintFlagsDrawFilter drawFilter;

    public EditorColorPickerView(Context context) {
        this(context, null);
    }

    public EditorColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditorColorPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below API 28 the view is drawn through a software layer, so the ComposeShader built in
        // drawPicker is rendered in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        density = getContext().getResources().getDisplayMetrics().density;
        thumbRadius = getResources().getDimensionPixelSize(R.dimen.color_picker_thumb_radius);
        padding = getResources().getDimensionPixelSize(R.dimen.color_picker_padding);
        shadowColor = getResources().getColor(R.color.color_picker_shadow);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 * density);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setShadowLayer(2, 2, 2, shadowColor);

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setStrokeJoin(Paint.Join.ROUND);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setAntiAlias(true);

        cornerRadius = getResources().getDimensionPixelSize(R.dimen.color_picker_corner_radius);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG);

        // Seeds the reported item with the defaults: hue 360, saturation 0 and brightness 1, which
        // is white.
        customColorItem.hue = hue;
        customColorItem.saturation = saturation;
        customColorItem.value = brightness;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPicker(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action, down, move and up alike, moves the thumb; returning true keeps the move
        // events coming.
        handleTouch(event);
        invalidate();
        return true;
    }

    /**
     * 绘制内容
     */
    public final void drawPicker(Canvas canvas) {
        // The inner rectangle is rebuilt on every draw from the current size, inset by padding on
        // all sides, and touch mapping reuses this last value.
        innerRect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);

        fullRect = new RectF();
        fullRect.left = 0;
        fullRect.right = getWidth() - padding;
        fullRect.top = 0;
        fullRect.bottom = getHeight() - padding;

        RectF r = innerRect;
        // The vertical white-to-black gradient depends only on the rectangle, so it is built once,
        // from the rectangle of the first draw.
        if (whiteBlackShader == null) {
            whiteBlackShader = new LinearGradient(r.left, r.top, r.left, r.bottom, 0xffffffff,
                    0xff000000, Shader.TileMode.CLAMP);
        }
        int rgb = Color.HSVToColor(new float[]{hue, 1.f, 1.f});
        hueShader = new LinearGradient(r.left, r.top, r.right, r.top, 0xffffffff, rgb, Shader.TileMode.CLAMP);
        // Multiplying the two gradients gives saturation along x and brightness along y. Top-left
        // is white, top-right is the pure hue and the bottom edge is black, matching
        // positionToColorValues.
        Shader shader = new ComposeShader(whiteBlackShader, hueShader, PorterDuff.Mode.MULTIPLY);
        gradientPaint.setShader(shader);

        //绘制渐变矩形
        canvas.drawRoundRect(r, cornerRadius, cornerRadius, gradientPaint);

        Point mPoint = colorValuesToPosition(saturation, brightness);

        canvas.drawCircle(mPoint.x, mPoint.y, thumbRadius, strokePaint);
        // A 2-pixel dot inside the ring marks the exact point.
        canvas.drawCircle(mPoint.x, mPoint.y, 2.0f, strokePaint);
        //颜色变更回调
        if (colorChangedListener != null) {
            int color = Color.HSVToColor(255, new float[]{hue, saturation, brightness});
            customColorItem.hue = hue;
            customColorItem.saturation = saturation;
            customColorItem.value = brightness;
            colorChangedListener.onColorChanged(color, customColorItem);
        }
    }

    /**
     * 将触摸事件转换为饱和度和亮度，并更新
     */
    public final void handleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float[] pos = positionToColorValues(x, y);
        saturation = pos[0];
        brightness = pos[1];
    }

    /**
     * 将触摸滑动点转换为饱和度和亮度渐变转换值
     *
     * @param mX 触摸事件x
     * @param mY 触摸事件y
     * @return x => saturation, y => brightness
     */
    public final float[] positionToColorValues(float mX, float mY) {
        // Builds the rectangle if no draw has happened yet, so a touch before the first draw still
        // maps.
        if (innerRect == null)
            innerRect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        RectF r = innerRect;
        float[] colorValues = new float[2];
        if (r != null) {
            float mWidth = r.width(), mHeight = r.height();
            // Points outside the rectangle are clamped to its edges before being made relative to
            // its top-left corner.
            if (mX < r.left) {
                mX = 0;
            } else if (mX > r.right) {
                mX = mWidth;
            } else {
                mX = mX - r.left;
            }

            if (mY < r.top) {
                mY = 0;
            } else if (mY > r.bottom) {
                mY = mHeight;
            } else {
                mY = mY - r.top;
            }

            // Example: padding 10 and width 220 give an inner width of 200, so x = 110 becomes 100
            // and saturation 0.5. A y above the top becomes 0, giving brightness 1.
            colorValues[0] = 1.f / mWidth * mX; // saturation
            colorValues[1] = 1 - 1.f / mHeight * mY; // brightness
        }
        return colorValues;
    }

    /**
     * 转换为android对应的点
     *
     * @param mSaturation 饱和度
     * @param mValue      亮度
     * @return 对应的点
     */
    public final Point colorValuesToPosition(float mSaturation, float mValue) {
        if (innerRect == null)
            innerRect = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        RectF r = innerRect;
        float x = 0, y;
        float mHeight = r.height();
        float mWidth = r.width();
        // Inverse of positionToColorValues. With left and top 10, width 200 and height 100,
        // saturation 0.5 and value 0.25 give (110, 85); the result is truncated to whole pixels.
        x = mSaturation * mWidth + r.left;
        y = (1 - mValue) * mHeight + r.top;

        Point pos = new Point();
        pos.x = (int) x;
        pos.y = (int) y;
        return pos;
    }

    public void setOnEditorColorChangedListener(OnPickerColorChangedListener listener) {
        colorChangedListener = listener;
    }

    /**
     * Null is ignored. The values only reach customColorItem and the listener on the redraw that
     * invalidate schedules.
     */
    public void setInit(CustomColorItem customColorItem) {
        if (customColorItem != null) {
            hue = customColorItem.hue;
            saturation = customColorItem.saturation;
            brightness = customColorItem.value;
            invalidate();
        }
    }

    /**
     * The hue is used as given by Color.HSVToColor on the next draw, which also reports the new
     * color.
     */
    public void setHue(float hue) {
        this.hue = hue;
        invalidate();
    }

    public float getHue() {
        return hue;
    }

    public CustomColorItem getCustomColorItem() {
        return customColorItem;
    }

    public interface OnPickerColorChangedListener {
        void onColorChanged(int color, CustomColorItem pickerItem);
    }
}
