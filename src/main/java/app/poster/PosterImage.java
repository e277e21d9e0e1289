/*
 * Holds one poster layout: its size, icon, picture cells as path shapes, the pictures and texts
 * drawn over them, and a SparseArray keyed by id. The add methods only append to their lists; an
 * item enters the id map only through putItem or putText. serialize writes a named Layout member
 * holding Id, Icon, the PathShape cells and the Image pictures; texts, width, height and pathCount
 * are not written.
 */
package app.poster;

import android.util.JsonWriter;
import android.util.SparseArray;

import app.json.JsonSerializable;
import app.layout.PathShape;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A poster layout: the cells that hold the pictures (path shapes), the pictures and texts drawn
 * over them, each also kept by id.
 */
public class PosterImage implements JsonSerializable {
    public final int id;
    public int width;
    public int height;
    public String icon;
    /**
     * Kept as text; PosterLoader sets it to the number of cells, e.g. "3" for three path shapes.
     */
    public String pathCount;
    public final List<PathShape> shapes = new ArrayList<>();
    public final List<PosterImageItem> images = new ArrayList<>();
    public final List<PosterText> texts = new ArrayList<>();
    /**
     * Cells, pictures and texts share this map, so an id put twice keeps only the last item.
     */
    public final SparseArray<Object> items = new SparseArray<>();

    public PosterImage(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPathCount(String pathCount) {
        this.pathCount = pathCount;
    }

    public void addShape(PathShape shape) {
        shapes.add(shape);
    }

    public List<PathShape> getShapes() {
        return shapes;
    }

    public void addImage(PosterImageItem image) {
        images.add(image);
    }

    public void addText(PosterText text) {
        texts.add(text);
    }

    public List<PosterText> getTexts() {
        return texts;
    }

    public void putItem(int id, Object item) {
        items.put(id, item);
    }

    public void putText(int id, PosterText text) {
        putItem(id, text);
    }

    /** Writes the "Layout" object that PosterLayer reads back. */
    @Override
    public void serialize(JsonWriter writer) throws IOException {
        // Starts with a member name, so the caller must already have an object open.
        writer.name("Layout");
        writer.beginObject();
        writer.name("Id").value(id);
        writer.name("Icon").value(icon);
        writer.name("PathShape");
        writer.beginArray();
        for (PathShape shape : shapes) {
            shape.serialize(writer);
        }
        writer.endArray();
        writer.name("Image");
        writer.beginArray();
        for (PosterImageItem image : images) {
            image.serialize(writer);
        }
        writer.endArray();
        writer.endObject();
    }
}
