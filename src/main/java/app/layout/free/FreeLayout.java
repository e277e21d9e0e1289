/*
 * Holds one free-form collage layout: an id, the icon and category that form its asset URL, and an
 * ordered list of LayoutLine placements. FreeLayoutLoader fills it through addLine and putItem for
 * each parsed line, and serialize writes the id and the lines back out as JSON.
 */
package app.layout.free;

import android.util.JsonWriter;

import app.json.JsonSerializable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.util.SparseArray;

public class FreeLayout
        implements JsonSerializable
{
    public String icon;

    public String category;

    public List lines = new ArrayList();

    public int id;

    /**
     * Maps each item's runtime class to a SparseArray of items keyed by int.
     */
    public final HashMap itemsByType;

    public FreeLayout(int id)
    {
        this.id = id;
        itemsByType = new HashMap();
    }

    public void addLine(LayoutLine line)
    {
        lines.add(line);
    }

    public List getLines()
    {
        return lines;
    }

    public String getAssetUrl()
    {
        // The loader sets category to the child count, so a layout with three lines and icon a.png
        // resolves under layouts_3/a.png.
        return "file:///android_asset/editor_free/layouts_" + category + "/" + icon;
    }

    // Items are grouped by their class and stored by key
    public void putItem(int key, Object item)
    {
        Class type = item.getClass();
        SparseArray sparseArray = (SparseArray) itemsByType.get(type);
        if (sparseArray == null)
        {
            sparseArray = new SparseArray();
            itemsByType.put(type, sparseArray);
        }
        // A later item of the same class with the same key replaces the earlier one.
        sparseArray.put(key, item);
    }

    public int getId()
    {
        return id;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    @Override
    public void serialize(JsonWriter writer)
            throws IOException
    {
        // Writes a named member, so the caller must already have an object open. Line is omitted
        // when empty, and icon and category are never written.
        writer.name("Layout");
        writer.beginObject();
        writer.name("Id");
        writer.value(id);
        if (lines.size() > 0)
        {
            writer.name("Line");
            writer.beginArray();
            for (LayoutLine line : (List<LayoutLine>) lines) {
                line.serialize(writer);
            }
            writer.endArray();
        }
        writer.endObject();
    }
}
