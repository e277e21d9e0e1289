package app.poster;

import android.util.JsonWriter;

import app.json.JsonSerializable;

import java.io.IOException;

/**
 * One item of a poster layout (a text or a picture): its id, size, position and rotation in the
 * layout's coordinates.
 */
public abstract class PosterElement implements JsonSerializable {
    public final int id;
    public final float width;
    public final float height;
    public final float x;
    public final float y;
    public final float rotate;
    public String type;

    public PosterElement(int id, float width, float height, float x, float y, float rotate) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
        this.rotate = rotate;
    }

    public int getId() {
        return id;
    }

    public float getTextWidth() {
        return width;
    }

    public float getTextHeight() {
        return height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** Writes the fields read by PosterTextParser, inside the object the caller opened. */
    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.name("Id").value(id);
        writer.name("Width").value(width);
        writer.name("Height").value(height);
        writer.name("X").value(x);
        writer.name("Y").value(y);
        writer.name("Rotate").value(rotate);
    }
}
