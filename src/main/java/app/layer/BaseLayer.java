package app.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import app.editor.Layer;
import app.editor.LayerContainer;
import app.gesture.GestureEvent;
import app.pipeline.PipelineRequest;

/**
 * Base of the editor's layers: keeps the context and the container that holds the layer, and
 * answers the layout and multi-touch calls with nothing done; each subclass handles its own taps,
 * scrolls and scales.
 */
public abstract class BaseLayer implements Layer {
    public final Context context;
    public final LayerContainer container;
    public int showState;
    public int state;
    /** The frame last passed to isInsideBounds; the layer's size. */
    public final RectF layerBounds = new RectF();
    public boolean selected;
    public boolean touchable;

    public BaseLayer(Context context, LayerContainer container) {
        this.context = context;
        this.container = container;
    }

    public Context getContext() {
        return context;
    }

    public Context getEditorContext() {
        return context;
    }

    /** Asks the host to draw again. */
    public void invalidate() {
        if (container != null) {
            container.invalidate();
        }
    }

    public void invalidateLayer() {
        invalidate();
    }

    /** Re-applies the container's visible range and draws again. */
    public void refresh() {
        if (container != null) {
            container.refresh();
        }
    }

    @Override
    public int getShowState() {
        return showState;
    }

    /** 8 shows the layer as the one being edited, 4 hides it, 0 is the plain state. */
    @Override
    public void setShowState(int state) {
        showState = state;
    }

    public int getState() {
        return state;
    }

    /** The layer's own mode; subclasses give the values their meaning. */
    public void setState(int state) {
        this.state = state;
    }

    /** Drawing order among layers of the same type. */
    public int getPriority() {
        return 0;
    }

    /** Lets go of bitmaps and tasks when the layer leaves the editor. */
    public void release() {
    }

    /** Whether the layer takes touches at all. */
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isInteracting() {
        return false;
    }

    @Override
    public boolean applyMatrix(boolean check, float fromX, float fromY, float x, float y, Matrix matrix, boolean apply) {
        return false;
    }

    @Override
    public boolean isInsideBounds(RectF frame, RectF source, RectF target, boolean enforceBounds) {
        if (frame != null) {
            layerBounds.set(frame);
        }
        return false;
    }

    @Override
    public abstract void draw(Canvas canvas);

    @Override
    public void drawOverlay(Canvas canvas) {
    }

    @Override
    public int getWidth() {
        return (int) layerBounds.width();
    }

    @Override
    public int getHeight() {
        return (int) layerBounds.height();
    }

    @Override
    public float getRotation() {
        return 0f;
    }

    @Override
    public float getScale() {
        return 1f;
    }

    @Override
    public PipelineRequest getTask() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isDirty() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean handleTouch(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onMoveBegin(GestureEvent event) {
        return false;
    }

    @Override
    public boolean onRotate(GestureEvent event) {
        return false;
    }

    @Override
    public void onMoveEnd(GestureEvent event) {
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public void onTouchStart(MotionEvent e) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setVisibility(int value) {
    }
}
