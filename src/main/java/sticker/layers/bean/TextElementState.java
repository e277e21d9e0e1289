package sticker.layers.bean;

import android.graphics.RectF;

import java.util.Objects;

/**
 * Where a video text sits (ElementState) and how it looks, as app.sticker.text.TextLayer writes it
 * in makeElementState. The getters carry the names that the text layer calls them by, which are
 * not the fields they return; each getter says which it is.
 */
public class TextElementState extends ElementState {
    private final int mode;
    private final int textColor;
    private final int alpha;
    private final boolean strokeEnabled;
    private final int strokeColor;
    private final float strokeWidth;
    private final boolean boldEnabled;
    private final int shapeColor;
    private final int shapeAlpha;
    private final int shapeStyle;
    private final RectF shapeRect;
    private final boolean shadowEnabled;
    private final int shadowColor;
    private final float shadowRadius;
    private final float shadowDx;
    private final float shadowDy;
    private final float lineSpacing;
    private final float letterSpacing;
    private final String fontName;
    private final String alignName;
    private float textSize;
    private final int textInset;
    private final int extraWidth;

    public TextElementState(boolean flipped, float translateX, float translateY, float scale, float frameWidth,
                            float frameHeight, float rotation, int stateCode, boolean initialized, int mode,
                            int textColor, int alpha, boolean strokeEnabled, int strokeColor, float strokeWidth,
                            boolean boldEnabled, int shapeColor, int shapeAlpha, int shapeStyle, RectF shapeRect,
                            boolean shadowEnabled, int shadowColor, float shadowRadius, float shadowDx,
                            float shadowDy, float lineSpacing, float letterSpacing, String fontName,
                            String alignName, float textSize, int textInset, int extraWidth) {
        super(flipped, translateX, translateY, scale, frameWidth, frameHeight, rotation, stateCode, initialized);
        this.mode = mode;
        this.textColor = textColor;
        this.alpha = alpha;
        this.strokeEnabled = strokeEnabled;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.boldEnabled = boldEnabled;
        this.shapeColor = shapeColor;
        this.shapeAlpha = shapeAlpha;
        this.shapeStyle = shapeStyle;
        this.shapeRect = shapeRect;
        this.shadowEnabled = shadowEnabled;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        this.lineSpacing = lineSpacing;
        this.letterSpacing = letterSpacing;
        this.fontName = fontName;
        this.alignName = alignName;
        this.textSize = textSize;
        this.textInset = textInset;
        this.extraWidth = extraWidth;
    }

    /** The layout mode (1 across, 2 down). */
    public int getLineSpacing() { return mode; }
    /** The text colour. */
    public int getLetterSpacing() { return textColor; }
    /** The text's opacity. */
    public int getTextColor() { return alpha; }
    /** Whether the outline is drawn. */
    public boolean isItalic() { return strokeEnabled; }
    public int getStrokeColor() { return strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public boolean isBold() { return boldEnabled; }
    /** The colour of the box behind the text. */
    public int getShadowColor() { return shapeColor; }
    /** The opacity of the box behind the text. */
    public int getShadowRadius() { return shapeAlpha; }
    /** The style of the box behind the text. */
    public int getShadowOffsetX() { return shapeStyle; }
    /** The box behind the text. */
    public RectF getLabelRect() { return shapeRect; }
    /** Whether the shadow is drawn. */
    public boolean isUnderline() { return shadowEnabled; }
    /** The shadow colour. */
    public int getAlpha() { return shadowColor; }
    /** The shadow's blur radius. */
    public float getShadowBlur() { return shadowRadius; }
    /** The shadow's horizontal offset. */
    public float getShadowOffsetY() { return shadowDx; }
    /** The shadow's vertical offset. */
    public float getArcAngle() { return shadowDy; }
    /** The spacing between lines. */
    public float getLineHeight() { return lineSpacing; }
    /** The letter spacing, times 500. */
    public float getBaseline() { return letterSpacing; }
    public String getFontPath() { return fontName; }
    public String getAlignType() { return alignName; }
    public float getFontSize() { return textSize; }
    public void setFontSize(float textSize) { this.textSize = textSize; }
    /** The measured width of the text in the default font. */
    public int getOpacity() { return textInset; }
    /** The extra width of the text's box. */
    public int getBlurRadius() { return extraWidth; }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) return false;
        TextElementState that = (TextElementState) o;
        return mode == that.mode && textColor == that.textColor && alpha == that.alpha
                && strokeEnabled == that.strokeEnabled && strokeColor == that.strokeColor
                && strokeWidth == that.strokeWidth && boldEnabled == that.boldEnabled
                && shapeColor == that.shapeColor && shapeAlpha == that.shapeAlpha && shapeStyle == that.shapeStyle
                && Objects.equals(shapeRect, that.shapeRect) && shadowEnabled == that.shadowEnabled
                && shadowColor == that.shadowColor && shadowRadius == that.shadowRadius
                && shadowDx == that.shadowDx && shadowDy == that.shadowDy && lineSpacing == that.lineSpacing
                && letterSpacing == that.letterSpacing && Objects.equals(fontName, that.fontName)
                && Objects.equals(alignName, that.alignName) && textSize == that.textSize
                && textInset == that.textInset && extraWidth == that.extraWidth;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), textColor, alpha, fontName, textSize);
    }
}
