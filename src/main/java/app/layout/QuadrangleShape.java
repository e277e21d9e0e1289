/*
 * Models a four-sided region whose corners are recomputed from four Line edges, and answers
 * bounds, hit-test and outline queries. The constructor registers the shape as listener on every
 * edge, so any edge change runs onLineChanged. That method intersects adjacent edges into corners,
 * refreshes the bounds and notifies the ShapeListener. transform must run first: its first call,
 * or any call with a null matrix, builds the edges from a rectangle, and later calls map the
 * existing corners through a matrix and rebuild the edges from them. The scale setters act at once
 * only after corners exist; otherwise their values are stored and applied on the first layout.
 */
package app.layout;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.JsonWriter;

import android.util.SparseArray;

import java.io.IOException;

/**
 * A quadrangle bounded by four edges. Its corners are the intersections of adjacent edges.
 */
public class QuadrangleShape implements Shape, Line.LineListener {

    /**
     * Last amount applied by scaleCorners; a later value scales relative to it, and a positive
     * value stored before layout is applied by the first transform.
     */
    public float leftScale;
    /**
     * Last amount applied by resizeEdges; later changes move the edges only by the difference from
     * this value.
     */
    public float topScale;

    /**
     * Rectangle from the latest transform call; scaleCorners scales about its centre and uses its
     * width and height.
     */
    public float left, top, right, bottom;
    public final int shapeId;
    public final SparseArray<Line> edges = new SparseArray<>();
    /**
     * Control points of the first and third edges, written with their ids by serialize.
     */
    public final Point[] anchors = new Point[4];
    /**
     * Corner i joins edge (i+3)%4 and edge i, so corner 0 lies on edges 3 and 0; the entries stay
     * null until updateCorners or setCorners fills them.
     */
    public final PointF[] corners = new PointF[4];
    public RectF bounds = new RectF();
    public Matrix scaleMatrix = new Matrix();

    public ShapeListener listener;
    /**
     * True once corners hold points; it gates the scale setters and getPath, and tells
     * updateCorners to overwrite the corners in place instead of allocating.
     */
    public boolean cornersComputed = false;
    public Path path;
    /**
     * False until the first transform; while false, transform builds the edges from the rectangle
     * rather than mapping the corners.
     */
    public boolean laidOut = false;

    /**
     * Keys the edges 0 to 3 in argument order, takes the anchors from the first and third lines,
     * and becomes listener of every line so that any edge change rebuilds the corners.
     */
    public QuadrangleShape(int id, Line l1, Line l2, Line l3, Line l4) {
        this.shapeId = id;
        edges.put(0, l1);
        edges.put(1, l2);
        edges.put(2, l3);
        edges.put(3, l4);
        anchors[0] = l1.getPoint(0);
        anchors[1] = l1.getPoint(1);
        anchors[2] = l3.getPoint(0);
        anchors[3] = l3.getPoint(1);
        l1.setListener(this);
        l2.setListener(this);
        l3.setListener(this);
        l4.setListener(this);
    }


    /**
     * Fits an axis-aligned rectangle around the corners; the RectF top receives the smallest y and
     * its bottom the largest, e.g. corners (0,0),(10,0),(10,5),(0,5) give (0,0,10,5).
     */
    public static void computeBounds(PointF[] corners, RectF bounds) {
        float left = Float.MAX_VALUE, top = Float.MIN_VALUE, right = Float.MIN_VALUE,
                bottom = Float.MAX_VALUE;
        for (PointF corner : corners) {
            left = Math.min(left, corner.x);
            right = Math.max(right, corner.x);
            bottom = Math.min(bottom, corner.y);
            top = Math.max(top, corner.y);
        }
        bounds.set(left, bottom, right, top);
    }

    // line types: 1 = horizontal, 2 = vertical, 3 = inclined
    public static float[] intersect(Line l1, Line l2) {
        float x, y;
        if (l1.getType() == 1) {
            y = l1.getControlPoint(1).y;
            if (l2.getType() == 2) {
                x = l2.getControlPoint(0).x;
            } else if (l2.getType() == 3) {
                // Inverts y = slope*x + intercept at the horizontal line's height.
                x = (y - l2.getIntercept()) / l2.getSlope();
            } else {
                throw new IllegalArgumentException("Parallel lines have no cross point.");
            }
        } else if (l1.getType() == 3) {
            if (l2.getType() == 3) {
                float k1, d1, k2, d2;
                k1 = l1.getSlope();
                d1 = l1.getIntercept();
                k2 = l2.getSlope();
                d2 = l2.getIntercept();
                // Solves k1*x+d1 = k2*x+d2; e.g. y=x and y=-x+4 give x=(4-0)/(1+1)=2 and
                // y=(0-4)/(-2)=2.
                x = (d2 - d1) / (k1 - k2);
                y = (k2 * d1 - k1 * d2) / (k2 - k1);
            } else if (l2.getType() == 1) {
                y = l2.getControlPoint(0).y;
                x = (y - l1.getIntercept()) / l1.getSlope();
            } else if (l2.getType() == 2) {
                x = l2.getControlPoint(0).x;
                y = l1.getSlope() * x + l1.getIntercept();
            } else {
                // An inclined line paired with an unknown second type yields the origin.
                y = x = 0;
            }
        } else if (l1.getType() == 2) {
            x = l1.getControlPoint(1).x;
            if (l2.getType() == 1) {
                y = l1.getControlPoint(1).y;
            } else if (l2.getType() == 3) {
                y = l2.getSlope() * x + l2.getIntercept();
            } else {
                throw new IllegalArgumentException("Parallel lines have no cross point.");
            }
        } else {
            // An unknown first type also yields (0,0) rather than throwing.
            x = y = 0;
        }
        return new float[]{x, y};
    }

    /**
     * Allocates a new PointF; updateCorners uses this only the first time it computes corners.
     */
    public static PointF intersectPoint(Line l1, Line l2) {
        float[] xy = intersect(l1, l2);
        PointF p = new PointF();
        p.set(xy[0], xy[1]);
        return p;
    }

    /**
     * Writes into an existing PointF, so the corner objects keep their identity across updates.
     */
    public static void intersectInto(Line l1, Line l2, PointF out) {
        float[] xy = intersect(l1, l2);
        out.set(xy[0], xy[1]);
    }

    @Override
    public void transform(float left, float top, float right, float bottom, Matrix matrix) {
        Line l1 = edges.get(0), l2 = edges.get(1), l3 = edges.get(2), l4 = edges.get(3);
        // First layout, or no matrix given: rebuild every edge from the rectangle and derive the
        // corners by intersection.
        if (!laidOut || matrix == null) {
            for (int i = 0; i < edges.size(); i++) {
                edges.valueAt(i).initControlPoints(left, top, right, bottom);
            }
            updateCorners(l4, l1, l2, l3);
            computeBounds(corners, bounds);
        } else {
            // Later layouts move the existing corners by the matrix and re-fit each edge through
            // its two corners, so the quadrangle keeps its shape under the transform.
            float[] pts = new float[8];
            pts[0] = corners[0].x;
            pts[1] = corners[0].y;
            pts[2] = corners[1].x;
            pts[3] = corners[1].y;
            pts[4] = corners[2].x;
            pts[5] = corners[2].y;
            pts[6] = corners[3].x;
            pts[7] = corners[3].y;
            float[] outPts = new float[8];
            matrix.mapPoints(outPts, pts);
            corners[0].x = outPts[0];
            corners[0].y = outPts[1];
            corners[1].x = outPts[2];
            corners[1].y = outPts[3];
            corners[2].x = outPts[4];
            corners[2].y = outPts[5];
            corners[3].x = outPts[6];
            corners[3].y = outPts[7];
            l1.setControlPointsAndSlope(corners[0], corners[1]);
            l2.setControlPointsAndSlope(corners[1], corners[2]);
            l3.setControlPointsAndSlope(corners[2], corners[3]);
            l4.setControlPointsAndSlope(corners[3], corners[0]);
            computeBounds(corners, bounds);
            cornersComputed = true;
        }
        // Stored before the pending scales run, because scaleCorners reads this rectangle's size
        // and centre.
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        if (!laidOut) {
            // Scales set before layout are applied now, relative to zero, and laidOut makes sure
            // this happens only once.
            if (leftScale > 0)
                scaleCorners(leftScale, 0);
            if (topScale > 0)
                resizeEdges(topScale, 0);
            laidOut = true;
        }
    }

    @Override
    public RectF getBounds() {
        // Returns a copy so callers cannot alter the cached bounds.
        return new RectF(bounds);
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Cheap rejection before the edge walk.
        if (!bounds.contains(x, y))
            return false;
        // ray casting: count edges crossed to the right of the point
        int nIntersectPoint = 0;
        int length = corners.length;
        PointF first = corners[length - 1];
        // Walks each edge from the previous corner to the current one, starting with the edge that
        // closes from corner 3 back to corner 0.
        float xPre = first.x, yPre = first.y, xCur, yCur;
        for (int i = 0; i < length; i++) {
            first = corners[i];
            xCur = first.x;
            yCur = first.y;
            crossing:
            if (yCur != yPre) {
                float xMin;
                if (xCur < xPre) {
                    // If the point is at or right of the edge's rightmost end, the rightward ray
                    // misses the edge.
                    if (x >= xPre)
                        break crossing;
                    xMin = xCur;
                } else {
                    if (x >= xCur)
                        break crossing;
                    xMin = xPre;
                }
                double dx;
                float dy;
                if (yCur < yPre) {
                    // The half-open range [lower y, upper y) counts a shared vertex once, not
                    // twice.
                    if (y < yCur || y >= yPre)
                        break crossing;
                    // If the point is left of both ends, the ray surely crosses the edge.
                    if (x < xMin) {
                        ++nIntersectPoint;
                        break crossing;
                    }
                    dx = x - xCur;
                    dy = y - yCur;
                } else {
                    if (y < yPre || y >= yCur)
                        break crossing;
                    if (x < xMin) {
                        ++nIntersectPoint;
                        break crossing;
                    }
                    dx = x - xPre;
                    dy = y - yPre;
                }
                // Compares the point's x offset with the edge's x offset at height y, both
                // measured from the edge's lower end, using double for precision. E.g. for the
                // square (0,0),(10,0),(10,10),(0,10) and the point (5,5), only the edge
                // (10,0)-(10,10) counts, which gives 1.
                if (dx < (double) dy / (yPre - yCur) * (xPre - xCur))
                    ++nIntersectPoint;
            }
            xPre = xCur;
            yPre = yCur;
        }
        // An odd count means the point is inside.
        return (nIntersectPoint & 1) != 0;
    }

    @Override
    public void setLeftScale(float leftScale) {
        // Before corners exist the value is only stored, and transform applies it on the first
        // layout.
        if (cornersComputed) {
            // Scales relative to the previous value, so the total factor stays (size -
            // value)/size.
            this.scaleCorners(leftScale, this.leftScale);
            if (listener != null) {
                listener.onShapeChanged(this);
            }
        }
        this.leftScale = leftScale;
    }

    @Override
    public void setTopScale(float topScale) {
        if (cornersComputed) {
            // The edges shift by the difference between the new value and the stored one.
            this.resizeEdges(topScale, this.topScale);
            if (listener != null)
                listener.onShapeChanged(this);
        }
        this.topScale = topScale;
    }

    @Override
    public void onLineChanged(Line line) {
        // Rebuilds all corners whichever line changed, since moving one edge moves two corners.
        Line l4 = edges.get(3), l1 = edges.get(0), l2 = edges.get(1), l3 = edges.get(2);
        updateCorners(l4, l1, l2, l3);
        computeBounds(corners, bounds);
        if (listener != null) {
            listener.onShapeChanged(this);
        }
    }

    @Override
    public void setListener(ShapeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getId() {
        return shapeId;
    }

    @Override
    public Path getPath() {
        // One Path instance is reused and reset on each call, so a returned path changes on the
        // next call.
        if (path == null)
            path = new Path();
        path.reset();
        // The path stays empty until corners exist; the final lineTo and close() trace the outline
        // back to corner 0.
        if (cornersComputed) {
            path.moveTo(corners[0].x, corners[0].y);
            path.lineTo(corners[1].x, corners[1].y);
            path.lineTo(corners[2].x, corners[2].y);
            path.lineTo(corners[3].x, corners[3].y);
            path.lineTo(corners[0].x, corners[0].y);
            path.close();
        }
        return path;
    }

    @Override
    public void setPadding(float padding) {
        // padding is not applied to quadrangles
    }

    public final void updateCorners(Line l4, Line l1, Line l2, Line l3) {
        // corners are the intersections of adjacent edges
        if (!cornersComputed) {
            // The first run allocates the corner objects; later runs overwrite them in place.
            corners[0] = intersectPoint(l4, l1);
            corners[1] = intersectPoint(l1, l2);
            corners[2] = intersectPoint(l2, l3);
            corners[3] = intersectPoint(l3, l4);
            cornersComputed = true;
        } else {
            intersectInto(l4, l1, corners[0]);
            intersectInto(l1, l2, corners[1]);
            intersectInto(l2, l3, corners[2]);
            intersectInto(l3, l4, corners[3]);
        }
        // each edge spans two adjacent corners
        l1.setControlPoints(corners[0], corners[1]);
        l2.setControlPoints(corners[1], corners[2]);
        l3.setControlPoints(corners[2], corners[3]);
        l4.setControlPoints(corners[3], corners[0]);
    }

    public final void resizeEdges(float topScale, float topScalePrevious) {
        // Moves each edge by the change only; e.g. going from 0 to 4 shifts edge 0 by +4 and edge
        // 2 by -4 in x, and edges 1 and 3 by -4 and +4 in y.
        float delta = topScale - topScalePrevious;
        for (int i = 0; i < edges.size(); ++i) {
            Line line = edges.valueAt(i);
            // Edges without a relation stay where they are.
            if (line.getRelation() == null)
                continue;
            switch (edges.keyAt(i)) {
                case 0:
                    line.translateX(delta, false);
                    break;
                case 1:
                    line.translateY(-delta, false);
                    break;
                case 2:
                    line.translateX(-delta, false);
                    break;
                case 3:
                    line.translateY(delta, false);
                    break;
            }
        }
        // The corners follow the moved edges.
        updateCorners(edges.get(3), edges.get(0), edges.get(1), edges.get(2));
        computeBounds(corners, bounds);
    }

    public final void scaleCorners(float leftScale, float leftScalePrevious) {
        float originalWidth = right - left;
        float originalHeight = bottom - top;
        // The factor is (size - new)/(size - previous) about the rectangle's centre, so successive
        // steps chain to (size - new)/size; e.g. width 100 and height 50 going from 0 to 10 give
        // 0.9 and 0.8, then 10 to 20 gives 80/90 and 30/40.
        scaleMatrix.setScale((originalWidth - leftScale) / (originalWidth - leftScalePrevious),
                (originalHeight - leftScale) / (originalHeight - leftScalePrevious),
                (right + left) / 2, (bottom + top) / 2);
        // scale corners
        float[] corners = new float[8];
        // This local array shadows the field; this.corners holds the shape's state.
        corners[0] = this.corners[0].x;
        corners[1] = this.corners[0].y;
        corners[2] = this.corners[1].x;
        corners[3] = this.corners[1].y;
        corners[4] = this.corners[2].x;
        corners[5] = this.corners[2].y;
        corners[6] = this.corners[3].x;
        corners[7] = this.corners[3].y;
        float[] out = new float[8];
        scaleMatrix.mapPoints(out, corners);
        this.corners[0].x = out[0];
        this.corners[0].y = out[1];
        this.corners[1].x = out[2];
        this.corners[1].y = out[3];
        this.corners[2].x = out[4];
        this.corners[2].y = out[5];
        this.corners[3].x = out[6];
        this.corners[3].y = out[7];
        // adjust edges
        Line l1 = edges.get(0), l2 = edges.get(1), l3 = edges.get(2), l4 = edges.get(3);
        // Re-fits each edge, including its slope, through its two scaled corners.
        l1.setControlPointsAndSlope(this.corners[0], this.corners[1]);
        l2.setControlPointsAndSlope(this.corners[1], this.corners[2]);
        l3.setControlPointsAndSlope(this.corners[2], this.corners[3]);
        l4.setControlPointsAndSlope(this.corners[3], this.corners[0]);
        computeBounds(this.corners, bounds);
    }

    public int getEdgeSide(Line edge) {
        // SparseArray matches values with ==, so only these exact Line instances count; the result
        // is a side key from 0 to 3, or -1.
        int index = edges.indexOfValue(edge);

        return (index != -1) ? edges.keyAt(index) : -1;
    }

    public SparseArray<Line> getEdges() {
        // Returns the live array, not a copy.
        return edges;
    }

    @Override
    public void reset() {
        leftScale = 0;
        topScale = 0;
        left = top = right = bottom = 0;
        scaleMatrix.reset();
        cornersComputed = false;
        laidOut = false;
        if (path != null)
            path.reset();
        for (int i = 0; i < edges.size(); i++) {
            Line line = edges.valueAt(i);
            if (line != null)
                line.reset();
        }
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("Id");
        writer.value(shapeId);
        // Anchor i is written with corner i's coordinates, so the corners must be filled first.
        writer.name("Point");
        {
            writer.beginArray();
            for (int i = 0; i < anchors.length; i++) {
                Point controlPoint = anchors[i];
                writer.beginObject();
                writer.name("Id");
                writer.value(controlPoint.getId());
                writer.name("X");
                writer.value(controlPoint.x);
                writer.name("Y");
                writer.value(controlPoint.y);
                writer.name("PointX");
                // A NaN x is written as 0.
                if (Float.isNaN(corners[i].x)) {
                    writer.value(0);
                } else {
                    writer.value(corners[i].x);
                }
                writer.name("PointY");
                writer.value(corners[i].y);
                writer.endObject();
            }
            writer.endArray();
        }
        writer.name("Line");
        {
            writer.beginArray();
            // Edges are written in key order, 0 to 3.
            for (int i = 0; i < edges.size(); i++) {
                edges.valueAt(i).serialize(writer);
            }
            writer.endArray();
        }
        writer.endObject();
    }

    public void setCorners(PointF[] corners) {
        // Marks the shape as laid out, so the next transform maps these corners by the matrix
        // instead of rebuilding them from a rectangle.
        laidOut = true;
        if (corners == null || this.corners.length != corners.length)
            throw new IllegalArgumentException();
        for (int i = 0; i < this.corners.length; i++) {
            // Stores the caller's PointF objects themselves, not copies.
            this.corners[i] = corners[i];
        }
    }
}
