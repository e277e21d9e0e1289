/*
 * Groups one text item and one image-text item with two rectangles, kept under separate text and
 * image names. Every field starts null and is filled only through the setters or the public
 * fields.
 */
package editor.splicing;

import android.graphics.RectF;

public class SplicingBounds {
    public RectF textBounds;
    public SplicingImageText imageTextItem;
    public SplicingText textItem;
    public RectF imageBounds;

    public RectF getTextBounds() {
        return textBounds;
    }

    public SplicingImageText getImageTextItem() {
        return imageTextItem;
    }

    public SplicingText getTextItem() {
        return textItem;
    }

    public RectF getImageBounds() {
        return imageBounds;
    }

    public void setTextBounds(RectF textBounds) {
        this.textBounds = textBounds;
    }

    public void setImageTextItem(SplicingImageText imageTextItem) {
        this.imageTextItem = imageTextItem;
    }

    public void setTextItem(SplicingText textItem) {
        this.textItem = textItem;
    }

    public void setImageBounds(RectF imageBounds) {
        this.imageBounds = imageBounds;
    }
}
