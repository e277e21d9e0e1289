package view.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import view.transform.Transformable;
import view.transform.TransformableView;

/**
 * A layer of the video overlays: the elements it places over its frame, drawn in order under their
 * frames and handles, the play position they are shown at, and its state (8 while it is edited).
 */
public abstract class ViewCallback {
    public final Context context;
    public final LayerConfig config;
    public final List elements = new ArrayList();
    public long currentTime;
    public int layerState;
    public boolean active;
    public boolean gesturesEnabled = true;
    /**
     * Asked to draw again when an element changes; null while the layer is shown nowhere.
     */
    public Runnable invalidator;

    public ViewCallback(Context context, LayerConfig config) {
        this.context = context;
        this.config = config;
    }

    public Context getContext() {
        return context;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLayerState(int state) {
        layerState = state;
    }

    public int getState() {
        return layerState;
    }

    public void addElement(Transformable element) {
        elements.add(element);
        invalidate();
    }

    public void invalidate() {
        if (invalidator != null) {
            invalidator.run();
        }
    }

    public void setGesturesEnabled(boolean enabled) {
        gesturesEnabled = enabled;
    }

    /**
     * The start handle of an element was tapped: the element leaves the layer.
     */
    public void onHandleTapped(TransformableView element) {
        elements.remove(element);
        invalidate();
    }

    /**
     * Draws the elements, the layer's own content, then the elements' frames and handles.
     */
    public void draw(Canvas canvas) {
        for (Transformable element : (List<Transformable>) elements) {
            element.draw(canvas);
        }
        onDraw(canvas);
        for (Transformable element : (List<Transformable>) elements) {
            element.drawOverlay(canvas);
        }
    }

    public abstract void onDraw(Canvas canvas);

    public abstract boolean onTouch(MotionEvent event);

    /**
     * The layer's frame changed: each element is laid out on it. Returns whether the layer wants a
     * new load.
     */
    public boolean onBoundsChanged(RectF frame, RectF source, RectF target, boolean fromUser) {
        for (Transformable element : (List<Transformable>) elements) {
            if (element instanceof TransformableView) {
                ((TransformableView) element).layoutElement(frame, source, target, fromUser);
            }
        }
        return false;
    }

    /**
     * The frame moved: each element takes the move. Returns whether the layer wants a new load.
     */
    public boolean onTransformChanged(boolean changed, float left, float top, float right, float bottom, Matrix matrix, boolean fromUser) {
        for (Transformable element : (List<Transformable>) elements) {
            if (element instanceof TransformableView) {
                ((TransformableView) element).setFrame(changed, left, top, right, bottom, matrix, fromUser);
            }
        }
        return false;
    }
}
