/*
 * Keeps one band's placement numbers and bounds. parse reads them from JSON, and serialize writes
 * them back under the same keys, so a written object parses back to the same values. The image
 * item is never written, and parse leaves it as it was, so it must be set again after reading.
 */
package app.editor.overlay;

import android.graphics.RectF;
import android.util.JsonWriter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.editor.LayerSource;
import app.json.JsonSerializable;
import editor.splicing.SplicingImageItem;

import java.io.IOException;

/**
 * A picture band of the long image as the splicing cover sees it: its level (order), the
 * layout's top offset and its spacing (layout units), its aspect ratio (originHeight) and width
 * share (scaleFactor), the view width it was placed at (originWidth) and where its decorations
 * were drawn.
 */
public class OverlayElement implements JsonSerializable {
    public SplicingImageItem imageItem;
    public RectF bounds = new RectF();
    public int level;
    public float originWidth = 1f;
    public float originHeight = 1f;
    public float scaleFactor = 1f;
    public float spacing;
    public float topOffset;

    public SplicingImageItem getImageItem() {
        return imageItem;
    }

    public void setImageItem(SplicingImageItem imageItem) {
        this.imageItem = imageItem;
    }

    public RectF getBounds() {
        return bounds;
    }

    /**
     * The rectangle is stored, not copied, so a later parse writes into the caller's RectF too.
     */
    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public int getLevel() {
        return level;
    }

    public float getOriginWidth() {
        return originWidth;
    }

    public float getOriginHeight() {
        return originHeight;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public float getSpacing() {
        return spacing;
    }

    public float getTopOffset() {
        return topOffset;
    }

    /**
     * A missing numeric key reads as 0 through getIntValue or getFloatValue, replacing the default
     * of 1 for originWidth, originHeight and scaleFactor.
     */
    public void parse(JSONObject json, LayerSource source) {
        level = json.getIntValue("Level");
        originWidth = json.getFloatValue("OriginWidth");
        originHeight = json.getFloatValue("OriginHeight");
        scaleFactor = json.getFloatValue("ScaleFactor");
        spacing = json.getFloatValue("Spacing");
        topOffset = json.getFloatValue("TopOffset");
        JSONArray rect = json.getJSONArray("Bounds");
        // Bounds change only with exactly four entries in left, top, right, bottom order;
        // otherwise the current rectangle stays.
        if (rect != null && rect.size() == 4) {
            bounds.set(rect.getFloatValue(0), rect.getFloatValue(1), rect.getFloatValue(2), rect.getFloatValue(3));
        }
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        // Opens and closes its own object, so the caller invokes it where a JSON value is
        // expected.
        writer.beginObject();
        writer.name("Level").value(level);
        writer.name("OriginWidth").value(originWidth);
        writer.name("OriginHeight").value(originHeight);
        writer.name("ScaleFactor").value(scaleFactor);
        writer.name("Spacing").value(spacing);
        writer.name("TopOffset").value(topOffset);
        // Written in the order parse reads it back.
        writer.name("Bounds").beginArray().value(bounds.left).value(bounds.top).value(bounds.right).value(bounds.bottom).endArray();
        writer.endObject();
    }
}
