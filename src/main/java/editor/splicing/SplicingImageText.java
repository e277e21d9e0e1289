/*
 * Holds one piece of text shown on a splicing image, with its content, alignment, colour, size,
 * font, measurements, margins, position alignment, content type and a special string.
 * SplicingJsonParser.parseImageText creates it from an ImageText array entry. serialize writes it
 * back under the same keys, so parsed values round-trip. After construction, only the content and
 * the imageChange flag have setters; other changes go through the public fields.
 */
package editor.splicing;

import android.util.JsonWriter;

import app.json.JsonSerializable;

import java.io.IOException;

public class SplicingImageText implements JsonSerializable {
    public int id;
    public String content;
    public String textAlign;
    public String textColor;
    public float textSize;
    public boolean imageChange;
    public String font;
    public float maxWidth;
    public float textHeight;
    public int textLong;
    public float marginLeft;
    public float marginTop;
    public String positionAlign;
    public int contentType;
    public String special;
    /**
     * Parameter order differs from the order of the fields and of the JSON keys; maxWidth comes
     * before textHeight here. Callers must match positions carefully, because several neighbouring
     * parameters share the float type.
     */
    public SplicingImageText(int imageTextId, String imageContent, String imageTextAlign, String imageTextColor,
                             float imageTextSize, boolean isImageChange, String imageTextFont, float imageTextMaxWidth,
                             float imageTextHeight, int imageTextLong, float marginLeft, float marginTop,
                             String imageTextPositionAlign, int imageTextContentType, String imageTextSpecial) {
        this.id = imageTextId;
        this.content = imageContent;
        this.textAlign = imageTextAlign;
        this.textColor = imageTextColor;
        this.textSize = imageTextSize;
        this.imageChange = isImageChange;
        this.font = imageTextFont;
        this.maxWidth = imageTextMaxWidth;
        this.textHeight = imageTextHeight;
        this.textLong = imageTextLong;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.positionAlign = imageTextPositionAlign;
        this.contentType = imageTextContentType;
        this.special = imageTextSpecial;
    }

    public String getPositionAlign() {
        return positionAlign;
    }

    public float getTextSize() {
        return textSize;
    }

    public String getSpecial() {
        return special;
    }

    /**
     * Written under the IsImageChange key; parseImageText reads that key with getBooleanValue, so
     * it defaults to false when missing.
     */
    public boolean isImageChange() {
        return imageChange;
    }

    /**
     * One of only two setters, which lets the content and this flag change after parsing while
     * every other field keeps its parsed value.
     */
    public void setImageChange(boolean imageChange) {
        this.imageChange = imageChange;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getContentType() {
        return contentType;
    }

    public String getFont() {
        return font;
    }

    public float getTextHeight() {
        return textHeight;
    }

    /**
     * Returns the id field under a longer name. The JSON key is the lower-case imageTextId, unlike
     * the other keys.
     */
    public int getImageTextId() {
        return id;
    }

    public int getTextLong() {
        return textLong;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    /**
     * Opens its own object, so SplicingImageItem only wraps these objects in the ImageText array.
     * Null strings come out as JSON null.
     */
    @Override
    public void serialize(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();

        jsonWriter.name("ImageContent");
        jsonWriter.value(content);

        jsonWriter.name("ImageTextAlign");
        jsonWriter.value(textAlign);

        jsonWriter.name("ImageTextColor");
        jsonWriter.value(textColor);

        jsonWriter.name("ImageTextSize");
        jsonWriter.value(textSize);

        jsonWriter.name("IsImageChange");
        jsonWriter.value(imageChange);

        jsonWriter.name("ImageTextFont");
        jsonWriter.value(font);

        jsonWriter.name("ImageTextHeight");
        jsonWriter.value(textHeight);

        jsonWriter.name("ImageTextLong");
        jsonWriter.value(textLong);

        jsonWriter.name("ImageTextMaxWidth");
        jsonWriter.value(maxWidth);

        jsonWriter.name("ImageTextMarginLeft");
        jsonWriter.value(marginLeft);

        jsonWriter.name("ImageTextMarginTop");
        jsonWriter.value(marginTop);

        jsonWriter.name("ImageTextPositionAlign");
        jsonWriter.value(positionAlign);

        // The lower-case key has to match parseImageText exactly, or the id reads back as 0.
        jsonWriter.name("imageTextId");
        jsonWriter.value(id);

        jsonWriter.name("ImageTextContentType");
        jsonWriter.value(contentType);

        jsonWriter.name("ImageTextSpecial");
        jsonWriter.value(special);

        jsonWriter.endObject();
    }
}
