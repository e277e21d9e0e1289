/*
 * Plain holder of text style values with their defaults; only alpha and text color have setters,
 * and TextLayer mirrors its restored color and alpha into it.
 */
package app.sticker.text;

import android.graphics.Color;
import android.text.Layout;

public class TextStyle {

    public String fontFamily = "default";
    public float outlineWidth = 0f;
    public float shadowRadius = 0f;
    public int alpha = 255;

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public float shadowDx = 0f;
    public int highlightAlpha = 150;
    public float shadowDy = 0f;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int textColor = Color.WHITE;
    public int strokeColor = Color.BLACK;
    /**
     * Same default as TextLayer's shapeColor, just as highlightAlpha 150 matches its shapeAlpha.
     */
    public int highlightColor = -15536129;

    public int shadowColor = Color.WHITE;
    public int lineCount = 1;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public float lineSpacing = 0f;
    public int alignMode = 0;
    public float rotation = 0f;
    public float skewX = 0f;
    public float skewY = 0f;
    public float scaleX = 1f;
    public float scaleY = 1f;
}
