/*
 * Draws one region of a bitmap stretched over the whole view. setShapeBitmap records the bitmap
 * and the region, and each onDraw maps that region onto the view's current bounds, on top of
 * whatever the image view itself draws.
 */
package com.fenvaro.lib.photos.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture inside ShapeView's floating window: the part of a bitmap under the given bounds,
 * drawn over the whole view.
 */
public class FloatImageView extends AppCompatImageView {
    public float scale = 1;
    public Bitmap shapeBitmap;
    public final Rect source = new Rect();
    public final RectF target = new RectF();

    public FloatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setShapeBitmap(Bitmap bitmap, RectF bounds) {
        shapeBitmap = bitmap;
        // roundOut floors left and top and ceils right and bottom, so every partly covered pixel
        // is included; bounds from 10.4 to 20.6 become 10 to 21.
        bounds.roundOut(source);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shapeBitmap != null && !shapeBitmap.isRecycled()) {
            // The target is reset to the view's size on every draw, so the region stretches to the
            // view's aspect ratio rather than keeping its own.
            target.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(shapeBitmap, source, target, null);
        }
    }
}
