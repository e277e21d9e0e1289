/*
 * Models a straight segment between two layout points as y = slope * x + intercept. The line is
 * classed once, at construction, as horizontal, vertical or sloped, and that class decides how
 * later moves are applied. Moves change only the intercept for sloped lines and the pixel control
 * points for the other two classes. initControlPoints maps the points into pixel control points
 * and recomputes the equation in pixels. serialize writes the line back in the form LayoutLoader
 * reads for quadrangle lines.
 */
package app.layout;

import android.graphics.PointF;
import android.util.JsonWriter;

import app.json.JsonSerializable;
import androidx.core.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The line connecting two points.
 */

public class Line implements JsonSerializable {

    /**
     * Point coordinates are percentages of the layout size, as initControlPoints divides them by
     * 100.
     */
    public final Point[] points;
    public final int id;
    /**
     * Pixel-space ends of the line; these stay null until initControlPoints or one of the setters
     * runs.
     */
    public final PointF[] controlPoints;
    public final PointF center;
    /**
     * Ids of lines whose parent relation names this line, filled by addRelatedId.
     */
    public final List ids;

    public Relation relation;

    public float intercept;
    public float slope;

    /**
     * 1 means horizontal (slope 0), 2 means vertical (infinite slope), 3 means any other slope;
     * the value never changes after construction.
     */
    public final int type;

    public LineListener listener;

    public Line(int id, Point start, Point end) {
        intercept = 0;
        slope = 1;
        points = new Point[2];
        controlPoints = new PointF[2];
        this.center = new PointF();
        ids = new ArrayList();
        this.id = id;
        points[0] = start;
        points[1] = end;
        Pair<Float, Float> payload = computeLineFromPoints(points);
        slope = payload.first;
        intercept = payload.second;
        // Two identical points give 0/0, which is NaN. NaN is neither 0 nor infinite, so such a
        // line is classed as type 3.
        if (slope == 0) {
            // 水平
            type = 1;
        } else if (Float.valueOf(slope).isInfinite()) {
            // 垂直
            type = 2;
        } else {
            type = 3;
        }
    }

    public final Relation getRelation() {
        return relation;
    }

    public float getIntercept() {
        return intercept;
    }

    /**
     * Shifting y = s*x + b right by o gives y = s*(x - o) + b, so the intercept drops by s*o. For
     * example, slope 2 moved by 3 lowers the intercept by 6, while the control points stay where
     * they are.
     */
    public void translateX(float offset, boolean notifyListener) {
        if (type == 3) {
            intercept -= slope * offset;
        } else {
            // For horizontal and vertical lines the control points are moved instead, so
            // initControlPoints must have run first.
            controlPoints[0].x += offset;
            controlPoints[1].x += offset;
        }
        if (notifyListener && listener != null) {
            listener.onLineChanged(this);
        }
    }

    /**
     * For a sloped line, moving down by o simply adds o to the intercept.
     */
    public void translateY(float offset, boolean notifyListener) {
        if (type == 3) {
            intercept += offset;
        } else {
            controlPoints[0].y += offset;
            controlPoints[1].y += offset;
        }
        if (notifyListener && listener != null) {
            listener.onLineChanged(this);
        }
    }

    /**
     * paddingRight and paddingBottom act as the far edges, not as widths. For example, with start
     * 10 and right 210 the width is 200, so x = 50 maps to 100 and then to 110 after the offset.
     */
    public void initControlPoints(float paddingStart, float paddingTop, float paddingRight, float paddingBottom) {
        float layoutWidth = paddingRight - paddingStart;
        float layoutHeight = paddingBottom - paddingTop;
        float startX = (points[0].x * layoutWidth) / 100.0f;
        float startY = (points[0].y * layoutHeight) / 100.0f;
        float endX = (points[1].x * layoutWidth) / 100.0f;
        float endY = (points[1].y * layoutHeight) / 100.0f;
        // The points are computed only while a control point is missing, so reset must be called
        // before a new layout size can take effect.
        if (controlPoints[0] == null || controlPoints[1] == null) {
            controlPoints[0] = new PointF(startX, startY);
            controlPoints[1] = new PointF(endX, endY);

            controlPoints[0].offset(paddingStart, paddingTop);
            controlPoints[1].offset(paddingStart, paddingTop);
            setControlPointsAndSlope(controlPoints[0], controlPoints[1]);
        }
    }

    public void setControlPointsAndSlope(PointF startPoint, PointF endPoint) {
        controlPoints[0] = startPoint;
        controlPoints[1] = endPoint;
        // Sloped lines recompute both values from the pixel points. Horizontal lines take the
        // start y as the intercept, and vertical lines have their slope set to 0 while keeping
        // type 2.
        if (type == 3) {
            Pair<Float, Float> payload = computeLineFromControlPoints(controlPoints);
            slope = payload.first;
            intercept = payload.second;
        } else if (type == 1) {
            // 水平
            intercept = startPoint.y;
        } else if (type == 2) {
            // 垂直
            slope = 0;
        }
    }

    public void setListener(LineListener listener) {
        this.listener = listener;
    }

    public void setRelation(Relation r) {
        relation = r;
    }

    public void addRelatedId(int id) {
        ids.add(id);
    }

    /**
     * The same PointF is returned on every call and is overwritten by the next call, so callers
     * that need to keep the value must copy it.
     */
    public final PointF getCenter() {
        float x = (controlPoints[0].x + controlPoints[1].x) / 2.0f;
        float y = (controlPoints[0].y + controlPoints[1].y) / 2.0f;
        center.x = x;
        center.y = y;
        return center;
    }

    /**
     * Unlike setControlPointsAndSlope, this leaves slope and intercept unchanged.
     */
    public void setControlPoints(PointF first, PointF second) {
        controlPoints[0] = first;
        controlPoints[1] = second;
    }

    public int getId() {
        return id;
    }

    public List getIds() {
        return ids;
    }

    public PointF getControlPoint(int which) {
        return controlPoints[which];
    }

    public Point getPoint(int which) {
        return points[which];
    }

    public float getSlope() {
        return slope;
    }

    public int getType() {
        return type;
    }

    /**
     * Only works if the two points' x are not the same.
     */
    public static Pair<Float, Float> computeLineFromPoints(Point[] points) {
        return computeLine(points[0].x, points[0].y, points[1].x, points[1].y);
    }

    /**
     * Only works if the two points' x are not the same.
     */
    public static Pair<Float, Float> computeLineFromControlPoints(PointF[] controlPoints) {
        return computeLine(controlPoints[0].x, controlPoints[0].y, controlPoints[1].x, controlPoints[1].y);
    }

    /**
     * Returns (slope, intercept). For example, (0,1) and (2,5) give deltaX = -2, slope = -4 / -2 =
     * 2 and intercept = (5*0 - 1*2) / -2 = 1, so the line is y = 2x + 1.
     */
    public static Pair<Float, Float> computeLine(float x0, float y0, float x1, float y1) {
        float deltaX = x0 - x1;
        Float[] params = new Float[2];
        params[0] = (y0 - y1) / deltaX;
        params[1] = (y1 * x0 - y0 * x1) / deltaX;
        return new Pair<>(params[0], params[1]);
    }

    public void reset() {
        controlPoints[0] = null;
        controlPoints[1] = null;
    }

    /**
     * Writes only the id, the two point ids and the relation; slope, type and control points are
     * not stored and are rebuilt when the layout is loaded.
     */
    @Override
    public void serialize(JsonWriter jw) throws IOException {
        jw.beginObject();
        {
            jw.name("Id");
            jw.value(getId());

            jw.name("Point");

            // Points
            jw.beginArray();
            jw.beginObject();
            {
                jw.name("Id");
                jw.value(points[0].getId());
            }
            jw.endObject();

            jw.beginObject();
            {
                jw.name("Id");
                jw.value(points[1].getId());
            }
            jw.endObject();
            jw.endArray();

            // Relation
            if (relation != null) {
                int relationType = relation.getType();
                jw.name("Relation");
                jw.beginObject();
                {
                    if (relationType == Relation.TYPE_PARENT) {
                        jw.name("Parent");
                    } else if (relationType == Relation.TYPE_NEIGHBOR) {
                        jw.name("Neighbor");
                    } else {
                        // Any relation type other than parent or neighbor stops serialization with
                        // an exception.
                        throw new IllegalArgumentException("");
                    }
                    jw.beginObject();
                    {
                        jw.name("Id");
                        jw.value(relation.getId());
                    }
                    jw.endObject();
                }
                jw.endObject();
            }
        }
        jw.endObject();
    }

    public interface LineListener {
        void onLineChanged(Line line);
    }
}
