/*
 * A text element of a poster: extends the shared element geometry with font, color, content,
 * alignment, edit flags and a maximum width. The constructor hands the geometry to the base class
 * and then registers this element's type name with it. serialize opens one JSON object, lets the
 * base class write its shared fields into it, then appends the text fields and closes it.
 */
package app.poster;

import android.util.JsonWriter;

import java.io.IOException;

public class PosterText extends PosterElement {
    /**
     * Type name handed to the base through setType at the end of the constructor.
     */
    public final String type = "PosterText";
    public int size;
    public String color;
    public String textFont;
    public String content;
    // contentType 文字内容类型
    public int contentType;
    /**
     * Kept as a string and written under the TimeType key.
     */
    public String timeType;
    // 文字长度
    public int textLong;
    public String align;
    //是否可编辑
    public boolean isEdit;
    /**
     * Flag readable through getIsChange and written under the IsChange key.
     */
    public boolean isChange;
    //文字最大宽度
    public int maxWidth;

    public PosterText(int id, float imgWidth, float imgHeight, float canvasWidth, float canvasHeight,
                      float rotate, int size, String color, String textFont, String content,
                      int contentType, String timeType,int textLong,
                      String align, boolean isEdit, boolean isChange, int maxWidth) {
        super(id, imgWidth, imgHeight, canvasWidth, canvasHeight, rotate);
        this.size = size;
        this.color = color;
        this.textFont = textFont;
        this.content = content;
        this.contentType = contentType;
        this.timeType = timeType;
        this.textLong = textLong;
        this.align = align;
        this.isEdit = isEdit;
        this.isChange = isChange;
        this.maxWidth = maxWidth;
        // Called last, after field initializers have run, so type is already set when passed on.
        super.setType(type);
    }

    public int getSize() {
        return size;
    }

    public String getTextFont() {
        return textFont;
    }

    public int getTextLong() {
        return textLong;
    }

    public String getTimeType() {
        return timeType;
    }

    public boolean getIsChange() {
        return isChange;
    }

    public boolean getIsEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setIsChange(boolean change) {
        isChange = change;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAlign() {
        return align;
    }

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    @Override
    public void serialize(JsonWriter writer) throws IOException {
        writer.beginObject();
        // Called after beginObject, so the base fields go into this same object ahead of Size.
        super.serialize(writer);

        // Keys follow this fixed order, one name and value pair per field.
        writer.name("Size");
        writer.value(size);
        writer.name("Color");
        writer.value(color);
        writer.name("TextFont");
        writer.value(textFont);
        writer.name("Content");
        writer.value(content);
        writer.name("TimeType");
        writer.value(timeType);
        writer.name("ContentType");
        writer.value(contentType);
        writer.name("TextLong");
        writer.value(textLong);
        writer.name("Align");
        writer.value(align);
        writer.name("IsEdit");
        writer.value(isEdit);
        writer.name("IsChange");
        writer.value(isChange);
        writer.name("MaxWidth");
        writer.value(maxWidth);
        writer.endObject();
    }

    public int getMaxWidth() {
        return maxWidth;
    }
}
