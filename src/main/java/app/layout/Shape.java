/*
 * Contract for a shape laid out inside a rectangle: transform places it, getBounds, containsPoint
 * and getPath query it, listeners hear of its changes, and it serializes itself to JSON.
 */
package app.layout;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import app.json.JsonSerializable;

public interface Shape extends JsonSerializable {

    void transform(float left, float top, float right, float bottom, Matrix matrix);

    RectF getBounds();

    boolean containsPoint(float x, float y);

    void setLeftScale(float scale);

    void setTopScale(float scale);

    void setListener(ShapeListener listener);

    int getId();

    Path getPath();

    void setPadding(float padding);

    void reset();

    interface ShapeListener {

        /**
         * QuadrangleShape calls this after scale changes and edge changes.
         */
        void onShapeChanged(Shape shape);
    }
}
