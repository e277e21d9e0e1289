package com.fenvaro.lib.photos.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.editor.Layer;
import app.editor.LayerContainer;
import app.gesture.GestureEvent;

/**
 * The picture area of the photo editor: draws the picture centred and fitted inside the view. The
 * same view serves as the tools' canvas above it, which is reset when a tool panel closes. Given
 * an editing core, it draws the core's layers in its place, lays them out on the view's size and
 * hands its touches to the selected layer.
 */
public class EditorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix drawMatrix = new Matrix();
    private Bitmap bitmap;
    private boolean canOperate = true;
    private LayerContainer editor;
    private Layer touched;
    private GestureDetector gestures;
    private ScaleGestureDetector scales;
    private GestureEvent rotation;

    public EditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setEditor(LayerContainer editor) {
        this.editor = editor;
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getEditorHeight() {
        return getHeight();
    }

    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
    }

    public boolean canOperate() {
        return canOperate;
    }

    /**
     * Drops what the view shows.
     */
    public void reset() {
        bitmap = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (editor != null) {
            RectF frame = new RectF(0, 0, w, h);
            editor.updateRects(frame, frame, frame, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Layer layer = editor != null && canOperate ? editor.getLayers().getSelectedLayer() : null;
        if (layer == null) {
            return super.onTouchEvent(event);
        }
        if (layer != touched) {
            touched = layer;
            gestures = new GestureDetector(getContext(), layer);
            scales = new ScaleGestureDetector(getContext(), layer);
            rotation = new GestureEvent(layer);
        }
        layer.onTouchStart(event);
        layer.handleTouch(event);
        layer.onTouchEvent(event);
        gestures.onTouchEvent(event);
        scales.onTouchEvent(event);
        rotation.onTouchEvent(event);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (editor != null) {
            editor.render(canvas);
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        drawMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bitmap, drawMatrix, paint);
    }
}
