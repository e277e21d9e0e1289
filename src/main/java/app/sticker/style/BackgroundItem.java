package app.sticker.style;

import android.graphics.Paint;

/**
 * An outline style of a cut-out sticker: its colour (as "#AARRGGBB"), stroke size in dp, paint
 * style, dashes, outline type (0 none), shadow and corner mode.
 */
public class BackgroundItem {
    public String color = "#FF000000";
    public int strokeSize = 1;
    public Paint.Style paintStyle = Paint.Style.STROKE;
    public boolean dashed;
    public int outlineType;
    public boolean outlined;
    public boolean shadow;
    public int cornerMode = -1;

    public String getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = String.format("#%08X", color);
    }

    public int getStrokeSize() {
        return strokeSize;
    }

    public void setStrokeSize(int strokeSize) {
        this.strokeSize = strokeSize;
    }

    public Paint.Style getPaintStyle() {
        return paintStyle;
    }

    public boolean isDashed() {
        return dashed;
    }

    public int getOutlineType() {
        return outlineType;
    }

    public void setOutlineType(int outlineType) {
        this.outlineType = outlineType;
    }

    public boolean isOutlined() {
        return outlined;
    }

    public boolean hasShadow() {
        return shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public int getCornerMode() {
        return cornerMode;
    }

    /** As a plain background of the cutout background page (InitEditorOptions): its alpha, style,
     * place in the list, colour text, mode and stroke position, and whether it is on and picked. */
    public int alpha;
    public int style;
    public int position;
    public String hexColor;
    public boolean isEnabled;
    public int mode;
    public int strokePosition;
    public boolean isSelected;
}
