/*
 * Models one image slot in a splicing layout: position and size from SplicingItem, plus padding,
 * an index, a top icon with its alignment and margins, border settings, and two lists of
 * decorative covers and image texts. SplicingJsonParser.parseImageItem builds it from a layout
 * entry. serialize writes it back as one object under the same key names, nesting each cover and
 * image text through their own serialize methods.
 */
package editor.splicing;

import android.util.JsonWriter;

import java.io.IOException;
import java.util.List;

public class SplicingImageItem extends SplicingItem {
    public float paddingLeft;
    public float paddingRight;
    public float paddingTop;

    public int index;

    /**
     * parseImageItem always supplies a list, which is empty when the entry has no ImageCover
     * array. serialize iterates it without a null check.
     */
    public List<SplicingImageCover> imageCovers; // 装饰图标
    /**
     * Filled in JSON array order. As with imageCovers, parseImageItem passes an empty list rather
     * than null.
     */
    public List<SplicingImageText> imageTexts; // 图文

    public float iconMarginTop;
    public float iconMarginLeft;

    public String topAlign;

    public String iconTop;

    public boolean showTop;

    public boolean showBorder;

    public String borderColor;

    public float borderSize;

    /**
     * parseImageItem reads this value with getIntValue, so a parsed layout always holds a whole
     * number here.
     */
    public float borderRoundSize;

    /**
     * Constant tag that is never written by serialize.
     */
    public final String imageType = "SplicingImage";

    public SplicingImageItem(int id, float x, float y, float rotate, float width, float height,
                             float paddingLeft, float paddingRight, float paddingTop, int index,
                             float iconMarginTop, float iconMarginLeft, String topAlign,
                             String iconTop, boolean showTop, boolean showBorder, String borderColor,
                             float borderSize, float borderRoundSize,
                             List<SplicingImageCover> imageCovers, List<SplicingImageText> imageTexts) {

        // The base constructor stores id, position, rotation and size, which serialize later emits
        // through super.serialize.
        super(id, x, y, rotate, width, height);

        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;

        this.index = index;

        this.iconMarginTop = iconMarginTop;

        this.iconMarginLeft = iconMarginLeft;

        this.topAlign = topAlign;

        this.iconTop = iconTop;

        this.showTop = showTop;

        this.showBorder = showBorder;

        this.borderColor = borderColor;

        this.borderSize = borderSize;

        this.borderRoundSize = borderRoundSize;

        this.imageCovers = imageCovers;

        this.imageTexts = imageTexts;
    }

    public float getBorderSize() {
        return borderSize;
    }

    public float getPaddingLeft() {
        return paddingLeft;
    }

    public float getPaddingRight() {
        return paddingRight;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public List<SplicingImageCover> getImageCovers() {
        return imageCovers;
    }

    public List<SplicingImageText> getImageTexts() {
        return imageTexts;
    }

    public String getTopAlign() {
        return topAlign;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public boolean isShowTop() {
        return showTop;
    }

    public float getIconMarginLeft() {
        return iconMarginLeft;
    }

    public float getIconMarginTop() {
        return iconMarginTop;
    }

    public String getIconTop() {
        return iconTop;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public float getBorderRoundSize() {
        return borderRoundSize;
    }

    /**
     * The object is opened here, before super.serialize, because the base method writes only
     * name/value pairs and relies on an object already being open. The cover and text arrays
     * follow the scalar fields, in list order.
     */
    @Override
    public void serialize(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();
        super.serialize(jsonWriter);

        jsonWriter.name("paddingLeft");
        jsonWriter.value(paddingLeft);

        jsonWriter.name("paddingRight");
        jsonWriter.value(paddingRight);

        jsonWriter.name("paddingTop");
        jsonWriter.value(paddingTop);

        jsonWriter.name("index");
        jsonWriter.value(index);

        jsonWriter.name("IconTop");
        jsonWriter.value(iconTop);

        jsonWriter.name("TopAlign");
        jsonWriter.value(topAlign);

        jsonWriter.name("IconMarginTop");
        jsonWriter.value(iconMarginTop);

        jsonWriter.name("IconMarginLeft");
        jsonWriter.value(iconMarginLeft);

        jsonWriter.name("ShowTop");
        jsonWriter.value(showTop);

        // The key begins with "is" to match the name parseImageItem reads.
        jsonWriter.name("isShowBorder");
        jsonWriter.value(showBorder);

        jsonWriter.name("ImageBorderColor");
        jsonWriter.value(borderColor);

        jsonWriter.name("ImageBorderSize");
        jsonWriter.value(borderSize);

        jsonWriter.name("ImageBorderRoundSize");
        jsonWriter.value(borderRoundSize);

        // Each cover writes its own enclosing object, so only the array brackets are written here.
        jsonWriter.name("ImageCover");
        jsonWriter.beginArray();
        for (SplicingImageCover imageCover : imageCovers) {
            imageCover.serialize(jsonWriter);
        }
        jsonWriter.endArray();

        jsonWriter.name("ImageText");
        jsonWriter.beginArray();
        for (SplicingImageText imageText : imageTexts) {
            imageText.serialize(jsonWriter);
        }
        jsonWriter.endArray();

        jsonWriter.endObject();
    }
}
