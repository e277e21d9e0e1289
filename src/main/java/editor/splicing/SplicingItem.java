/*
 * Abstract base for positioned splicing elements, holding an integer id, x and y, a rotation, and
 * a width and height that subclasses pass in through the constructor. Its serialize writes only
 * these six values as name/value pairs. Each subclass opens the JSON object first and then adds
 * its own fields.
 */
package editor.splicing;

import android.util.JsonWriter;

import app.json.JsonSerializable;

import java.io.IOException;

public abstract class SplicingItem implements JsonSerializable {

    public int id;
    public float x;
    public float y;
    public float rotate;
    public float width;
    public float height;

    /**
     * Set only through setTag and never serialized.
     */
    public String tag;

    /**
     * Constant that serialize does not output.
     */
    public final String type = "SplicingItem";

    public SplicingItem(int id, float x, float y, float rotate, float width, float height) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.rotate = rotate;
        this.width = width;
        this.height = height;
    }

    public float getHeight() {
        return height;
    }

    public float getRotate() {
        return rotate;
    }

    public float getWidth() {
        return width;
    }

    public float getX() {
        return x;
    }

    public int getId() {
        return id;
    }

    public float getY() {
        return y;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Calls no beginObject or endObject, so it must be called while the writer is inside an object
     * the caller opened, as SplicingImageItem.serialize does. The keys match the ones the parser
     * reads for position and size.
     */
    @Override
    public void serialize(JsonWriter writer) throws IOException {

        writer.name("Id");
        writer.value(getId());

        writer.name("X");
        writer.value(getX());

        writer.name("Y");
        writer.value(getY());

        writer.name("Rotate");
        writer.value(getRotate());

        writer.name("Width");
        writer.value(getWidth());

        writer.name("Height");
        writer.value(getHeight());
    }
}
