/*
 * Loads a layout description from a JSON asset and turns it into LayoutItem objects held in a
 * SparseArray keyed by item id. loadLayout reads the asset text and walks its "Layout" array,
 * passing each entry to parseShape. parseShape builds either a quadrangle item, from points, lines
 * and four-line shapes, or a path item, from path strings. Points and lines are registered in the
 * item by id as they are parsed, so later JSON entries can refer back to them by id alone.
 * Malformed geometry throws InflateException, which loadLayout does not catch.
 */
package app.layout;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.InflateException;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import android.util.SparseArray;
import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class LayoutLoader {

    private static final String FILE_FOLDER = "editor_layouts/";
    private static final String LAYOUT = "layout";
    private static final String JSON_EXTENSION = ".json";

    /**
     * Builds the asset path from the id, for example id 3 gives "editor_layouts/layout3.json".
     */
    public static String layoutPath(int id) {
        return FILE_FOLDER + LAYOUT + id + JSON_EXTENSION;
    }

    /**
     * Returns null when the context has no AssetManager, when opening or reading the asset throws
     * IOException, when the text does not parse to an object, or when that object has no "Layout"
     * array.
     */
    public static SparseArray loadLayout(Context context, int layoutId) {
        AssetManager assets = context.getAssets();
        if (assets != null) {
            String filePath = layoutPath(layoutId);
            try {
                InputStream is = assets.open(filePath);
                String content = null;
                try {
                    content = IOUtils.toString(is, "UTF-8");
                } catch (NoClassDefFoundError e) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int readCount;
                    byte[] b = new byte[1024];
                    while ((readCount = is.read(b)) != -1) {
                        bos.write(b, 0, readCount);
                    }
                    // ByteArrayOutputStream.toString decodes with the platform default charset,
                    // not the explicit UTF-8 used on the first path.
                    content = bos.toString();
                }
                JSONObject root = JSON.parseObject(content);
                if (root != null) {
                    JSONArray layoutArray = root.getJSONArray("Layout");
                    if (layoutArray != null) {
                        // Items are keyed by their own Id, so a later entry with the same Id
                        // replaces an earlier one, and an empty "Layout" array gives an empty map
                        // rather than null.
                        SparseArray layout = new SparseArray();
                        int count = layoutArray.size();
                        for (int i = 0; i < count; ++i) {
                            // A JSONException only skips this one entry after logging it; an
                            // InflateException from parseShape escapes the loop and the whole
                            // call.
                            try {
                                JSONObject object = layoutArray.getJSONObject(i);
                                LayoutItem item = parseShape(object);
                                if (item != null) {
                                    layout.put(item.getId(), item);
                                }
                            } catch (JSONException e) {
                                Log.e("LayoutHelper", e.getMessage());
                            }
                        }
                        return layout;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * "Id" and "isRegular" are unboxed from getInteger and getBoolean, so each entry must carry
     * both keys. The "Icon" key may be absent.
     */
    public static LayoutItem parseShape(JSONObject object) {
        int id = object.getInteger("Id");
        String icon = object.getString("Icon");
        boolean isRegular = object.getBoolean("isRegular");
        LayoutItem item;
        // A "Quadrangle" key takes precedence, and "PathShape" is read only when it is absent. An
        // entry with neither yields null, which loadLayout skips.
        JSONArray json = object.getJSONArray("Quadrangle");
        if (json != null) {
            item = new LayoutItem(id, ShapeType.QUADRANGLE);
            item.setIcon(icon);
            // The label is the number of shapes in the item, for example "2" for two quadrangles.
            item.setLabel("" + json.size());
            item.setRegular(isRegular);
            // The item-level "Line" list carries full point coordinates. Those points and lines
            // are registered first so that the quadrangles below can refer to them by id.
            JSONArray linesArray = object.getJSONArray("Line");
            if (linesArray != null) {
                int lineCount = linesArray.size();
                for (int i = 0; i < lineCount; ++i) {
                    JSONObject lineObject = linesArray.getJSONObject(i);
                    int lineId = lineObject.getIntValue("Id");
                    JSONArray twoPoints = lineObject.getJSONArray("Point");
                    // Every line must list exactly two points; any other count aborts the whole
                    // item.
                    if (twoPoints != null && twoPoints.size() == 2) {
                        Point start = parsePoint(twoPoints.getJSONObject(0));
                        item.putElement(start.getId(), start);
                        Point end = parsePoint(twoPoints.getJSONObject(1));
                        item.putElement(end.getId(), end);
                        Line line = new Line(lineId, start, end);
                        item.addLine(line);
                        item.putElement(lineId, line);
                    } else {
                        throw new InflateException("Two points connected into line.");
                    }
                }
            }
            for (int j = 0; j < json.size(); ++j) {
                JSONObject shapeObject = json.getJSONObject(j);
                int shapeId = shapeObject.getIntValue("Id");
                JSONArray points = shapeObject.getJSONArray("Point");
                // Each quadrangle needs exactly four points with coordinates. A point id already
                // seen in an earlier line or quadrangle is registered again, and the new object
                // replaces the old one.
                if (points != null && points.size() == 4) {
                    for (int k = 0; k < points.size(); ++k) {
                        Point point = parsePoint(points.getJSONObject(k));
                        item.putElement(point.getId(), point);
                    }
                    JSONArray lines = shapeObject.getJSONArray("Line");
                    // Each quadrangle also needs exactly four lines. Their points are given by
                    // "Id" only and resolved from the points already registered in the item.
                    if (lines != null && lines.size() == 4) {
                        Line[] array = new Line[4];
                        for (int k = 0; k < lines.size(); ++k) {
                            JSONObject lineObject = lines.getJSONObject(k);
                            int lineId = lineObject.getIntValue("Id");
                            JSONArray twoPoints = lineObject.getJSONArray("Point");
                            if (twoPoints != null && twoPoints.size() == 2) {
                                JSONObject startJson = twoPoints.getJSONObject(0);
                                JSONObject endJson = twoPoints.getJSONObject(1);
                                int startId = startJson.getIntValue("Id");
                                int endId = endJson.getIntValue("Id");
                                Point start = item.getElement(startId, Point.class);
                                Point end = item.getElement(endId, Point.class);
                                Line line = new Line(lineId, start, end);
                                // When both keys are present, "Parent" wins and "Neighbor" is
                                // ignored.
                                JSONObject relation = lineObject.getJSONObject("Relation");
                                if (relation != null) {
                                    JSONObject parent = relation.getJSONObject("Parent");
                                    if (parent != null) {
                                        int pId = parent.getIntValue("Id");
                                        Relation r = Relation.create(Relation.TYPE_PARENT, pId);
                                        line.setRelation(r);
                                        // The parent id must name a line already put into the
                                        // item, either from the shared "Line" list or an earlier
                                        // line, because the result is dereferenced at once. The
                                        // parent then records this line's id as a child.
                                        Line pLine = item.getElement(pId, Line.class);
                                        pLine.addRelatedId(lineId);
                                    } else {
                                        JSONObject neighbor = relation.getJSONObject("Neighbor");
                                        // A neighbor relation is stored only on this line; the
                                        // neighbor line gets no back reference.
                                        if (neighbor != null) {
                                            int neighborId = neighbor.getIntValue("Id");
                                            Relation r = Relation.create(Relation.TYPE_NEIGHBOR, neighborId);
                                            line.setRelation(r);
                                        }
                                    }
                                }
                                array[k] = line;
                                item.putElement(lineId, line);
                            } else {
                                throw new InflateException("Two points connected into line.");
                            }
                        }
                        // The shape receives its lines in the order they appear in the JSON array.
                        QuadrangleShape quadrangle = new QuadrangleShape(shapeId, array[0], array[1], array[2], array[3]);
                        item.addShape(quadrangle);
                        item.putElement(shapeId, quadrangle);
                    } else {
                        throw new InflateException("Quadrangle consists of four lines.");
                    }
                } else {
                    throw new InflateException("Four points form a quadrangle.");
                }
            }
            return item;
        } else {
            // Path items skip all count checks: each entry only needs an "Id" and a "Path" string.
            json = object.getJSONArray("PathShape");
            if (json != null) {
                item = new LayoutItem(id, ShapeType.PATH);
                item.setIcon(icon);
                item.setLabel("" + json.size());
                item.setRegular(isRegular);
                for (int i = 0; i < json.size(); ++i) {
                    JSONObject shapeObject = json.getJSONObject(i);
                    int shapeId = shapeObject.getIntValue("Id");
                    String path = shapeObject.getString("Path");
                    PathShape shape = new PathShape(shapeId, path);
                    item.addShape(shape);
                    item.putElement(shapeId, shape);
                }
                return item;
            }
        }
        return null;
    }

    /**
     * getIntValue and getFloatValue give 0 for missing keys, so a point without "X" or "Y" sits at
     * 0 on that axis.
     */
    public static Point parsePoint(JSONObject point) {
        int id = point.getIntValue("Id");
        float x = point.getFloatValue("X");
        float y = point.getFloatValue("Y");
        return new Point(id, x, y);
    }
}
