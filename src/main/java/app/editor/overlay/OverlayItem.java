/*
 * Contract for an editor overlay item: three drawing passes, bounds and an integer state, plus
 * JSON serialization and scale-gesture callbacks.
 */
package app.editor.overlay;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import app.json.JsonSerializable;

public interface OverlayItem extends JsonSerializable, ScaleGestureDetector.OnScaleGestureListener {

    void draw(Canvas canvas);

    void drawForeground(Canvas canvas);

    void drawOverlay(Canvas canvas);

    RectF getBounds();

    int getState();

    void setState(int state);

}
