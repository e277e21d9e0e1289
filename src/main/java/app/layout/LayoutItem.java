/*
 * Describes one collage layout: its id, shape kind, icon, label, regular flag, and the lines and
 * shapes it is built from, plus an index of points, lines and shapes by id. A null shapeType, as
 * the one-argument constructor sets, marks a plain list entry rather than a layout. putElement and
 * getItems keep one SparseArray per element class, and getElement and findById look ids up there.
 * deserialize copies every field of a layout parsed by LayoutLoader.parseShape into this instance,
 * and serialize writes the matching Layout object.
 */
package app.layout;

import android.util.JsonWriter;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;

import app.editor.LayerSource;
import app.json.JsonSerializable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One collage layout: its shapes, the lines between them and every point, line and shape by id.
 * Made with an icon resource only, it is a plain entry of the layout list.
 */
public class LayoutItem implements JsonSerializable {
    public int id;
    public ShapeType shapeType;
    public String icon;
    public String label;
    public boolean regular;
    public boolean selected;
    public final List<Line> lines = new ArrayList<>();
    public final List<Shape> shapes = new ArrayList<>();
    /**
     * Keyed by each element's runtime class; a class with nothing stored has no entry.
     */
    public final HashMap<Class, SparseArray> elements = new HashMap<>();

    public LayoutItem(int id, ShapeType shapeType) {
        this.id = id;
        this.shapeType = shapeType;
    }

    public LayoutItem(int iconId) {
        this(iconId, null);
    }

    public int getId() {
        return id;
    }

    public ShapeType getShapeType() {
        return shapeType;
    }

    public boolean isLayout() {
        return shapeType != null;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getThumbnail() {
        return icon == null ? null : "file:///android_asset/editor_layouts/" + icon;
    }

    /** A layout read from its file, shown by its picture instead of an icon and a title. */
    public boolean isCustom() {
        return icon != null;
    }

    public String getImagePath() {
        return getThumbnail();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return label;
    }

    public void setRegular(boolean regular) {
        this.regular = regular;
    }

    /** Regular layouts take the inner border and rounded corners around each shape. */
    public boolean isOutlined() {
        return regular;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void addLine(Line line) {
        lines.add(line);
    }

    public List<Line> getLines() {
        return lines;
    }

    public void addShape(Shape shape) {
        shapes.add(shape);
    }

    public List<Shape> getShapes() {
        return shapes;
    }

    /** Elements are kept per class, so a point, a line and a shape may share an id. */
    public void putElement(int id, Object element) {
        // The key is the runtime class, so a lookup must pass that exact class; a subclass
        // instance is filed under its own class, not its parent's. A repeated id of the same class
        // replaces the earlier element.
        SparseArray items = elements.get(element.getClass());
        if (items == null) {
            items = new SparseArray();
            elements.put(element.getClass(), items);
        }
        items.put(id, element);
    }

    public <T> SparseArray<T> getItems(Class<T> type) {
        SparseArray<T> items = elements.get(type);
        // An unknown class gets a new empty array instead of null, so getElement returns null for
        // it; anything stored in that array does not reach this layout.
        return items != null ? items : new SparseArray<>();
    }

    public <T> T getElement(int id, Class<T> type) {
        return getItems(type).get(id);
    }

    public <T> T findById(int id, Class<T> type) {
        return getElement(id, type);
    }

    /** Reads back what serialize wrote, in the layout file's form. */
    public void deserialize(JSONObject json, LayerSource source) {
        LayoutItem parsed = LayoutLoader.parseShape(json);
        // Input that parseShape rejects leaves this layout unchanged.
        if (parsed == null) {
            return;
        }
        id = parsed.id;
        shapeType = parsed.shapeType;
        icon = parsed.icon;
        label = parsed.label;
        regular = parsed.regular;
        // The lists and map are final, so they are cleared and refilled in place rather than
        // reassigned.
        lines.clear();
        lines.addAll(parsed.lines);
        shapes.clear();
        shapes.addAll(parsed.shapes);
        elements.clear();
        elements.putAll(parsed.elements);
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        // Starts with a member name, so the caller must already have an object open.
        writer.name("Layout");
        writer.beginObject();
        writer.name("Id").value(id);
        writer.name("Icon").value(icon);
        writer.name("isRegular").value(regular);
        writer.name("Line");
        writer.beginArray();
        for (Line line : lines) {
            writer.beginObject();
            writer.name("Id").value(line.getId());
            writer.name("Point");
            writer.beginArray();
            // Each line writes exactly two points, at index 0 and 1.
            for (int i = 0; i < 2; i++) {
                Point point = line.getPoint(i);
                writer.beginObject();
                writer.name("Id").value(point.getId());
                writer.name("X").value(point.x);
                writer.name("Y").value(point.y);
                writer.endObject();
            }
            writer.endArray();
            writer.endObject();
        }
        writer.endArray();
        // PATH layouts write their shapes under PathShape; every other type, null included, writes
        // them under Quadrangle.
        writer.name(shapeType == ShapeType.PATH ? "PathShape" : "Quadrangle");
        writer.beginArray();
        for (Shape shape : shapes) {
            shape.serialize(writer);
        }
        writer.endArray();
        writer.endObject();
    }
}
