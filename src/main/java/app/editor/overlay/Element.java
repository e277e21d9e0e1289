package app.editor.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.layer.BaseOverlayLayer;

/**
 * One item held by an overlay layer (sticker, text, brush stroke...). Its content sits in bounds
 * and is placed on the canvas by matrix; state 8 marks the selected item, 32 the others.
 */
public abstract class Element implements OverlayItem {
    public final BaseOverlayLayer layer;
    public final RectF bounds = new RectF();
    public final Matrix matrix = new Matrix();
    public int state;
    public float rotation;

    public Element(BaseOverlayLayer layer) {
        this.layer = layer;
    }

    public Context getContext() {
        return layer.getContext();
    }

    /** Whether the element is still in its layer's list. */
    public boolean isAttached() {
        return layer.getElements().contains(this);
    }

    public void invalidate() {
        layer.invalidate();
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void drawForeground(Canvas canvas) {
    }

    @Override
    public void drawOverlay(Canvas canvas) {
    }

    @Override
    public RectF getBounds2() {
        return bounds;
    }

    /** The bounds as they stand on the canvas. */
    public RectF getMappedBounds() {
        RectF mapped = new RectF();
        matrix.mapRect(mapped, bounds);
        return mapped;
    }

    public RectF getHitRect() {
        return getMappedBounds();
    }

    public boolean hitTest(float x, float y) {
        RectF rect = getHitRect();
        return rect != null && rect.contains(x, y);
    }

    public float getRotation() {
        return rotation;
    }

    /** Turns the element about its centre by the given degrees. */
    public void applyDelta(float degrees) {
        RectF mapped = getMappedBounds();
        matrix.postRotate(degrees, mapped.centerX(), mapped.centerY());
        rotation += degrees;
        invalidate();
    }

    public void scale(float scaleX, float scaleY) {
        RectF mapped = getMappedBounds();
        matrix.postScale(scaleX, scaleY, mapped.centerX(), mapped.centerY());
        invalidate();
    }

    public boolean canScrollOutside() {
        return false;
    }

    public boolean isInteracting() {
        return false;
    }

    public boolean onDown(MotionEvent event) {
        return hitTest(event.getX(), event.getY());
    }

    public void onLongPress(MotionEvent event) {
    }

    /** Moves the element with the finger. */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        matrix.postTranslate(-distanceX, -distanceY);
        invalidate();
        return true;
    }

    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scale(detector.getScaleFactor(), detector.getScaleFactor());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /** The layer's bounds changed: frame, source and target rectangles. */
    public void updateBounds(RectF frame, RectF source, RectF target, boolean fromUser) {
    }

    /** The layer moved to the given frame; matrix maps the old frame onto it (null: unchanged). */
    public void transform(boolean force, float left, float top, float right, float bottom, Matrix frameMatrix, boolean finalPass) {
        if (frameMatrix != null) {
            matrix.postConcat(frameMatrix);
        }
    }
}
