/*
 * Static fallbacks for Layer callbacks: isEnabled always returns true, the begin handlers decline
 * their gestures, and the end and draw handlers do nothing.
 */
package app.editor;

import android.graphics.Canvas;
import android.view.ScaleGestureDetector;

import app.gesture.GestureEvent;

public abstract class LayerDefaults {

    public static boolean isEnabled(app.editor.Layer layer) {
        return true;
    }

    /**
     * Returning false tells ScaleGestureDetector not to follow the scale gesture.
     */
    public static boolean onScaleBegin(app.editor.Layer layer, ScaleGestureDetector detector) {
        return false;
    }

    public static void onScaleEnd(app.editor.Layer layer, ScaleGestureDetector detector) {
    }

    public static boolean onMoveBegin(app.editor.Layer layer, GestureEvent e) {
        return false;
    }

    public static void onMoveEnd(app.editor.Layer layer, GestureEvent e) {
    }

    public static void drawLayer(app.editor.Layer holder, Canvas canvas) {
    }
}
