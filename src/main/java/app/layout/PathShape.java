/*
 * Draws a shape from path data parsed with PathParser, designed in a fixed box that is 100 by 100
 * units by default. transform builds a matrix that scales the box into given pixel bounds and then
 * applies any inset stored earlier. updateTransform maps the path and its bounds through that
 * matrix and rebuilds the hit region used by containsPoint. setLeftScale changes the inset around
 * the shape's center.
 */
package app.layout;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.JsonWriter;

import androidx.core.graphics.PathParser;

import java.io.IOException;

/**
 * A shape built from the path data of a layout json file.
 */

public class PathShape implements Shape {

    public final int id;
    public final Path path;
    public final RectF bounds = new RectF();
    public final Path transformedPath = new Path();
    public final Region hitRegion = new Region();
    public final Region boundsRegion = new Region();
    public final String pathData;

    /**
     * These are the design size the path data is drawn in; transform divides the target size by
     * them to get the scale factors.
     */
    public final float width;
    public final float height;

    public float left;
    public float top;
    public float right;
    public float bottom;
    /**
     * Holds the inset amount last passed to setLeftScale, in pixels; rescale uses it as the amount
     * to shrink by.
     */
    public float rotation;

    public final RectF transformedBounds = new RectF();

    public Matrix matrix = new Matrix();

    public ShapeListener listener;

    public PathShape(int id, String pathData) {
        this(id, pathData, 100, 100);
    }

    public PathShape(int id, String pathData, int width, int height) {
        this.id = id;
        this.pathData = pathData;
        this.path = PathParser.createPathFromPathData(pathData);
        path.computeBounds(bounds, true);
        this.width = width;
        this.height = height;
    }

    /**
     * setScale clears any earlier matrix, so each call starts fresh from the design box.
     */
    @Override
    public void transform(float left, float top, float right, float bottom, Matrix m) {
        final float width = right - left;
        final float height = bottom - top;
        final float sx = width / this.width;
        final float sy = height / this.height;
        matrix.setScale(sx, sy);
        // Since this.width * sx equals the target width, the centering term is 0 and the
        // translation reduces to the rounded left and top.
        matrix.postTranslate(Math.round((width - this.width * sx) * 0.5f + left), Math.round((height - this.height * sy) * 0.5f + top));

        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Update related paths to adjust selection.
        if (rotation > 0) {
            // The inset is applied again from 0, because the fresh matrix has lost it.
            rescale(0, rotation);
        }
        updateTransform();
    }

    public String getType() {
        return "Path";
    }

    @Override
    public RectF getBounds() {
        return new RectF(transformedBounds);
    }

    /**
     * Coordinates are truncated to int before the region test.
     */
    @Override
    public boolean containsPoint(float x, float y) {
        return hitRegion.contains((int) x, (int) y);
    }

    @Override
    public void setPadding(float padding) {
        // No op.
    }

    /**
     * rescale must see the previous inset, so the field is updated only afterwards; the listener
     * therefore runs while the field still holds the old value.
     */
    @Override
    public void setLeftScale(float scale) {
        rescale(rotation, scale);
        updateTransform();
        if (listener != null) {
            listener.onShapeChanged(this);
        }
        rotation = scale;
    }

    @Override
    public void setTopScale(float scale) {
        // No op.
    }

    // Shrinks the shape around its center, replacing the previous amount by the new one.
    public final void rescale(float old, float scale) {
        // Scales about the center by (w - new) / (w - old). For example, with w = 200, going from
        // 0 to 20 gives 0.9, which makes the shape 180 wide; going from 20 to 40 gives 160/180,
        // which brings it to 160.
        final float deltaWidth = right - left;
        final float deltaHeight = bottom - top;
        matrix.postScale((deltaWidth - scale) / (deltaWidth - old),
                (deltaHeight - scale) / (deltaHeight - old),
                (left + right) * 0.5f,
                (top + bottom) * 0.5f);
    }

    /**
     * Must run after any matrix change, or drawing and hit testing keep using the old geometry.
     */
    public final void updateTransform() {
        path.transform(matrix, transformedPath);
        matrix.mapRect(transformedBounds, bounds);

        boundsRegion.set((int) transformedBounds.left, (int) transformedBounds.top,
                (int) transformedBounds.right, (int) transformedBounds.bottom);
        hitRegion.setPath(transformedPath, boundsRegion);
    }

    @Override
    public void setListener(ShapeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public Path getPath() {
        // transformedPath is created together with the object, so this returns it; it stays empty
        // until updateTransform has run.
        return transformedPath == null ? path : transformedPath;
    }

    @Override
    public void reset() {
        // No op.
    }

    /**
     * Writes the original path data under "Path", the key LayoutLoader reads, so the transform and
     * inset are not saved.
     */
    @Override
    public void serialize(JsonWriter jw) throws IOException {
        jw.beginObject();
        {
            jw.name("Id");
            jw.value(id);

            jw.name(getType());
            jw.value(pathData);
        }
        jw.endObject();
    }
}
