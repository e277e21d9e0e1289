/*
 * Holds a text region's style, content and flags on top of what SplicingItem keeps, and writes
 * them all as one JSON object. Several getters return fields under other names: getKind gives
 * contentType, getIndex gives textLong, isSelectable gives edit, isCustom gives change. serialize
 * writes the same fields under the keys "ContentType", "TextLong", "IsEdit" and "IsChange". The
 * only setters are setContent and setEdited, but every field is public and can be changed
 * directly.
 */
package editor.splicing;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * A text region of a splicing layout. Keys written match those SplicingJsonParser.parseText reads.
 */
public class SplicingText extends SplicingItem {
    public int size;
    public String color;
    public String font;
    public String text;
    public int contentType;
    public String timeType;
    public int textLong;
    public String align;
    public boolean edit;
    public boolean change;
    public int maxWidth;
    /**
     * Set by setEdited but not written by serialize, so it is lost in a JSON round trip.
     */
    public boolean edited;

    public SplicingText(int id, float x, float y, float rotate, float width, float height, int size,
                        String color, String font, String text, int contentType, String timeType,
                        int textLong, String align, boolean edit, boolean change, int maxWidth) {
        super(id, x, y, rotate, width, height);
        this.size = size;
        this.color = color;
        this.font = font;
        this.text = text;
        this.contentType = contentType;
        this.timeType = timeType;
        this.textLong = textLong;
        this.align = align;
        this.edit = edit;
        this.change = change;
        this.maxWidth = maxWidth;
    }

    public int getFontSize() {
        return size;
    }

    public String getTextColor() {
        return color;
    }

    public String getFontName() {
        return font;
    }

    public String getText() {
        return text;
    }

    /**
     * Replaces the text that serialize writes as "Content".
     */
    public void setContent(String text) {
        this.text = text;
    }

    public int getKind() {
        return contentType;
    }

    public String getTextType() {
        return timeType;
    }

    public int getIndex() {
        return textLong;
    }

    public String getAlign() {
        return align;
    }

    public boolean isSelectable() {
        return edit;
    }

    public boolean isCustom() {
        return change;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        super.serialize(writer);
        writer.name("Color").value(color);
        // The key is "Size", while the getter for this field is getFontSize.
        writer.name("Size").value(size);
        writer.name("TextFont").value(font);
        // A null text is written as JSON null by JsonWriter.
        writer.name("Content").value(text);
        writer.name("ContentType").value(contentType);
        writer.name("TimeType").value(timeType);
        writer.name("TextLong").value(textLong);
        writer.name("Align").value(align);
        writer.name("IsEdit").value(edit);
        writer.name("IsChange").value(change);
        writer.name("MaxWidth").value(maxWidth);
        writer.endObject();
    }
}
