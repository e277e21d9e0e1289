package view.transform;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;

/**
 * An element that a layer (view.layer.ViewCallback) places, draws and scales.
 */
public interface Transformable extends ScaleGestureDetector.OnScaleGestureListener {
    /**
     * The content's own bounds, which the element's transform maps onto the layer.
     */
    RectF getDisplayBounds();

    void draw(Canvas canvas);

    /**
     * The frame and handles drawn over every element.
     */
    void drawOverlay(Canvas canvas);
}
