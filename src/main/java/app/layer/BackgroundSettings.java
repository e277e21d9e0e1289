/*
 * Holds the collage background layer's state and draws it: a solid colour while isShowColor is
 * true, otherwise whatever CoverLayer draws. The panel positions and flags are plain fields set by
 * the panels. serialize saves them as one JSON object tagged LAYER BACKGROUND, and loadBackground
 * reads them back under the same keys. setSelectedIndex also refreshes the container, while
 * selectRatio and direct field writes only store the value, so their callers must redraw.
 */
package app.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.JsonWriter;

import com.alibaba.fastjson.JSONObject;

import app.EditorBase;
import app.editor.LayerSource;

import java.io.IOException;

/**
 * The collage's background ("BACKGROUND" layer): the colour or picture under the cells, and the
 * choices of the background and ratio panels that the collage edit panels read back.
 */
public class BackgroundSettings extends CoverLayer {
    public int blurRadius;
    public boolean isCustomImage;
    public int selectPosition;
    public boolean isShowColor = true;
    public int pageSelectPosition;
    public int colorPosition;
    /**
     * Opaque white by default, and this stays when a saved object has no selectColor key.
     */
    public int selectColor = 0xFFFFFFFF;
    public boolean isCustomColor;
    public int ratioPosition;
    public int selectedIndex;

    public BackgroundSettings(Context context, EditorBase editor) {
        super(context, editor);
    }

    @Override
    public int getType() {
        // 1 marks this layer as the background type, where BaseLayer returns 0.
        return 1;
    }

    @Override
    public void draw(Canvas canvas) {
        if (isShowColor) {
            canvas.drawColor(selectColor);
        } else {
            super.draw(canvas);
        }
    }

    public void selectRatio(int position) {
        ratioPosition = position;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        refresh();
    }

    /**
     * Reads what serialize writes; a missing key keeps its default.
     */
    public void loadBackground(JSONObject json, LayerSource source) {
        blurRadius = json.getIntValue("blurRadius");
        isCustomImage = json.getBooleanValue("isCustomImage");
        selectPosition = json.getIntValue("selectPosition");
        // isShowColor and selectColor are read only when their keys are present. getBooleanValue
        // and getIntValue give false and 0 for a missing key, which would switch drawing to the
        // cover or paint transparent black; the other keys fall back to 0 or false.
        if (json.containsKey("isShowColor")) {
            isShowColor = json.getBooleanValue("isShowColor");
        }
        pageSelectPosition = json.getIntValue("pageSelectPosition");
        colorPosition = json.getIntValue("colorPosition");
        if (json.containsKey("selectColor")) {
            selectColor = json.getIntValue("selectColor");
        }
        isCustomColor = json.getBooleanValue("isCustomColor");
        ratioPosition = json.getIntValue("ratioPosition");
        selectedIndex = json.getIntValue("selectedIndex");
    }

    @Override
    public void serialize(JsonWriter writer) {
        try {
            writer.beginObject();
            // loadBackground does not read LAYER; it only labels the object.
            writer.name("LAYER").value("BACKGROUND");
            writer.name("blurRadius").value(blurRadius);
            writer.name("isCustomImage").value(isCustomImage);
            writer.name("selectPosition").value(selectPosition);
            writer.name("isShowColor").value(isShowColor);
            writer.name("pageSelectPosition").value(pageSelectPosition);
            writer.name("colorPosition").value(colorPosition);
            writer.name("selectColor").value(selectColor);
            writer.name("isCustomColor").value(isCustomColor);
            writer.name("ratioPosition").value(ratioPosition);
            writer.name("selectedIndex").value(selectedIndex);
            writer.endObject();
        } catch (IOException e) {
            // The IOException is wrapped as unchecked because this override declares no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /** The colour picked in the colour popup, null while none was. */
    public colorpicker.CustomColorItem customColorItem;
}
