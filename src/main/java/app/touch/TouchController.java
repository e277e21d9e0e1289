/*
 * A base for objects that draw onto a Canvas, react to touch events and lay out, each step taking
 * a LayerCallback.
 */
package app.touch;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public abstract class TouchController {
    /**
     * getChildren returns this list itself, so callers add and remove children in place.
     */
    public final List children = new ArrayList();

    public final List getChildren() {
        return this.children;
    }

    public final Layer getOwner() {
        return null;
    }

    public abstract void draw(Canvas canvas, LayerCallback layerCallback);

    public abstract boolean onTouchEvent(MotionEvent motionEvent, LayerCallback layerCallback);

    public abstract void onLayout(int width, int height, int oldWidth, int oldHeight, LayerCallback layerCallback);

    public final void setOwner(Layer layer) {
    }
}
