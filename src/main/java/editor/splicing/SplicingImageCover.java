/*
 * Describes one decorative icon placed on a splicing image: the icon name, alignment, rotation,
 * three margins and a special string. serialize writes the fields under exactly the keys that
 * SplicingJsonParser.parseImageCover reads, so a written cover can be parsed back into the same
 * values.
 */
package editor.splicing;

import android.util.JsonWriter;

import app.json.JsonSerializable;

import java.io.IOException;

public class SplicingImageCover implements JsonSerializable {
    public String imageIcon;
    public String imageAlign;
    /**
     * Has no getter, so it is read through the public field.
     */
    public int coverRotate;

    public float marginLeft;
    public float marginRight;
    public float marginTop;

    public String special;

    public SplicingImageCover(String imageIcon, String imageAlign, int coverRotate , float marginLeft, float marginRight, float marginTop, String special) {
        this.imageIcon = imageIcon;
        this.imageAlign = imageAlign;
        this.coverRotate = coverRotate;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.special = special;
    }

    public String getImageAlign() {
        return imageAlign;
    }

    public String getImageIcon() {
        return imageIcon;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public String getSpecial() {
        return special;
    }


    /**
     * Opens and closes its own object, so the caller only positions the writer, for example inside
     * an array. JsonWriter writes a null string as JSON null, and the margin floats go out widened
     * to double.
     */
    @Override
    public void serialize(JsonWriter jsonWriter) throws IOException {
        jsonWriter.beginObject();

        jsonWriter.name("ImageIcon");
        jsonWriter.value(imageIcon);

        jsonWriter.name("ImageAlign");
        jsonWriter.value(imageAlign);

        jsonWriter.name("ImageCoverRotate");
        jsonWriter.value(coverRotate);

        jsonWriter.name("MarginLeft");
        jsonWriter.value(marginLeft);

        jsonWriter.name("MarginRight");
        jsonWriter.value(marginRight);

        jsonWriter.name("MarginTop");
        jsonWriter.value(marginTop);

        jsonWriter.name("Special");
        jsonWriter.value(special);

        jsonWriter.endObject();
    }
}
