/*
 * Holds one parsed splicing layout: its canvas size, top and bottom heights, background colour and
 * image, an icon, and the image, text and path-shape elements. SplicingJsonParser.parseLayout
 * fills it through the setters, adds each element to an ordered list, and also calls putItem so
 * elements can be looked up by runtime class and id. serialize writes the layout and its three
 * element lists as a Layout member of an object the caller has already opened.
 */
package editor.splicing;

import android.util.JsonWriter;

import app.json.JsonSerializable;

import android.util.SparseArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplicingLayout implements JsonSerializable {
    public int id;
    public String icon;
    public int width;
    public int height;
    public float topHeight;
    public float bottomHeight;
    /**
     * Defaults used only until a setter runs. parseLayout sets both fields even when their keys
     * are missing, which leaves null.
     */
    public String backgroundColor = "#ffffff";
    public String backgroundImage = "";

    /**
     * A string form of the number of path shapes, set by parseLayout, for example "2".
     */
    public String pathCount;

    public boolean useTemplates;

    /**
     * Maps each element's runtime class to a SparseArray keyed by element id. Lookups must use the
     * exact runtime class, because a subclass gets its own bucket.
     */
    public final HashMap<Class, SparseArray> itemsByClass;

    /**
     * Creates the bucket for a class the first time an element of that class arrives. A second
     * element with the same class and id replaces the first in the bucket, although both stay in
     * the ordered lists.
     */
    public void putItem(int id, Object item) {
        Class c = item.getClass();
        SparseArray eList = itemsByClass.get(c);
        if (eList == null) {
            eList = new SparseArray();
            itemsByClass.put(c, eList);
        }
        eList.put(id, item);
    }

    /**
     * Lists keep JSON order and are what serialize walks. putItem fills only itemsByClass, so
     * callers that add elements must update both, as parseLayout does.
     */
    public List<SplicingImageItem> images = new ArrayList<>();
    public List<SplicingText> texts = new ArrayList<>();
    public final ArrayList<SplicingPathShape> pathShapes = new ArrayList<>();

    public final String type = "SplicingLayout";

    public SplicingLayout(int id) {
        this.id = id;

        itemsByClass = new HashMap<>();
    }

    public List<SplicingText> getTexts() {
        return texts;
    }

    public float getTopHeight() {
        return topHeight;
    }

    public int getWidth() {
        return width;
    }

    public boolean isUseTemplates() {
        return useTemplates;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBottomHeight(float bottomHeight) {
        this.bottomHeight = bottomHeight;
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

    public void setTopHeight(float topHeight) {
        this.topHeight = topHeight;
    }

    public void setUseTemplates(boolean useTemplates) {
        this.useTemplates = useTemplates;
    }

    public void addImage(SplicingImageItem image) {
        images.add(image);
    }

    public void addPathShape(SplicingPathShape pathShape) {
        pathShapes.add(pathShape);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void addText(SplicingText text) {
        texts.add(text);
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getId() {
        return id;
    }

    /**
     * Resolves the background image name against the same asset folder as
     * SplicingJsonParser.layouts2Path.
     */
    public String getAssetPath() {
        return "editor_splicing/layouts2/" + backgroundImage;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public float getBottomHeight() {
        return bottomHeight;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Prefixes the icon name so that it resolves as an Android asset URL within the layouts2
     * folder.
     */
    public String getIconUrl() {
        return "file:///android_asset/editor_splicing/layouts2/" + icon;
    }

    public List<SplicingImageItem> getImages() {
        return images;
    }

    public List<SplicingPathShape> getPathShapes() {
        return pathShapes;
    }


    /**
     * Starts with name("Layout"), so the writer must already be inside an open object. The images,
     * texts and path shapes follow as three arrays in list order, and each element writes its own
     * object. Icon, pathCount and useTemplates are not written.
     */
    @Override
    public void serialize(JsonWriter jsonWriter) throws IOException {

        jsonWriter.name("Layout");
        jsonWriter.beginObject();
        jsonWriter.name("Id");
        jsonWriter.value(id);

        jsonWriter.name("Width");
        jsonWriter.value(width);

        jsonWriter.name("Height");
        jsonWriter.value(height);

        jsonWriter.name("BackgroundColor");
        jsonWriter.value(backgroundColor);

        jsonWriter.name("BackgroundImage");
        jsonWriter.value(backgroundImage);

        jsonWriter.name("TopHeight");
        jsonWriter.value(topHeight);

        jsonWriter.name("BottomHeight");
        jsonWriter.value(bottomHeight);

        jsonWriter.name("Image");
        jsonWriter.beginArray();
        for (SplicingImageItem image : images) {
            image.serialize(jsonWriter);
        }
        jsonWriter.endArray();
        jsonWriter.name("Text");
        jsonWriter.beginArray();
        for (SplicingText text : texts) {
            text.serialize(jsonWriter);
        }
        jsonWriter.endArray();
        jsonWriter.name("PathShape");
        jsonWriter.beginArray();
        for (SplicingPathShape pathShape : pathShapes) {
            pathShape.serialize(jsonWriter);
        }
        jsonWriter.endArray();
        jsonWriter.endObject();
    }
}
