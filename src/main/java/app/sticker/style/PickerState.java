/*
 * A plain holder: every field is public and has a matching setter, and nothing checks or links the
 * values, so putting them back is left to whoever reads the fields.
 */
package app.sticker.style;

import colorpicker.CustomColorItem;

/**
 * The background panel's choices as it opened, to put back on cancel.
 */
public class PickerState {
    /**
     * Every field starts at its Java default (zero, false or null) until a setter or a direct
     * write changes it.
     */
    public int radius;
    public String freePath;
    public boolean customImage;
    public int selectPosition;
    public boolean showColor;
    public int colorPosition;
    public int color;
    public boolean customColor;
    public CustomColorItem customColorItem;

    public void setRadius(int radius) { this.radius = radius; }
    public void setFreePath(String freePath) { this.freePath = freePath; }
    public void setCustomImage(boolean customImage) { this.customImage = customImage; }
    public void setSelectPosition(int selectPosition) { this.selectPosition = selectPosition; }
    public void setShowColor(boolean showColor) { this.showColor = showColor; }
    public void setColorPosition(int colorPosition) { this.colorPosition = colorPosition; }
    public void setColor(int color) { this.color = color; }
    public void setCustomColor(boolean customColor) { this.customColor = customColor; }
    public void setCustomColorItem(CustomColorItem customColorItem) { this.customColorItem = customColorItem; }
}
