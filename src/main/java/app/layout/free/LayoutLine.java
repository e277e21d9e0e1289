/*
 * Value object for one slot of a free layout: position, rotation, size, scale, an index and an id.
 * FreeLayoutLoader.parseLine creates it from JSON, and serialize writes it back under the same
 * keys, including the lowercase index key, so that parser can read the output again.
 */
package app.layout.free;

import android.util.JsonWriter;

import app.json.JsonSerializable;

import java.io.IOException;

public class LayoutLine
        implements JsonSerializable
{
    public float x;

    public float y;

    public float rotate;

    public float width;

    public float height;

    public float scale;

    public int index;

    public int id;

    public LayoutLine(int id, float x, float y, float rotate, float width, float height, float scale, int index)
    {
        this.id = id;
        this.x = x;
        this.y = y;
        this.rotate = rotate;
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    public float getHeight()
    {
        return height;
    }

    public int getIndex()
    {
        return index;
    }

    public float getRotate()
    {
        return rotate;
    }

    public float getScale()
    {
        return scale;
    }

    public int getId()
    {
        return id;
    }

    public float getWidth()
    {
        return width;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    @Override
    public void serialize(JsonWriter writer)
            throws IOException
    {
        // Writes a self-contained object, so FreeLayout.serialize can emit each line directly as
        // an element of its Line array.
        writer.beginObject();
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
        writer.name("Scale");
        writer.value(getScale());
        writer.name("index");
        writer.value(index);
        writer.endObject();
    }
}
