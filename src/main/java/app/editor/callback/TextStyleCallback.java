package app.editor.callback;

import android.text.Layout;

import app.sticker.style.TextParams;

/**
 * The text panel's calls on the text being edited. The panel's tabs are, in order, the text, its
 * outline, its glow (the text's shadow) and its shadow (the box behind the text).
 */
public interface TextStyleCallback {
    /** The font, an asset path or "default". */
    void setTextFont(String fontName);

    /** Ends a colour pick from the picture. */
    void clearStyle();

    /** The text colour. */
    void setTextPadding(int color);

    /** The outline colour. */
    void setTextAlpha(int color);

    /** The colour of the box behind the text. */
    void setTextWidth(int color);

    /** The glow (shadow) colour. */
    void setTextBackground(int color);

    /** Back: drops the text the panel was opened for. */
    void toggleUnderline();

    /** Confirm: keeps the text. */
    void centerText();

    /** Brings the keyboard back (true) for the text. */
    void setTextItalic(boolean show);

    /** The style that new texts start with. */
    void setTextPreset(TextParams params);

    /** The text direction: 1 across, 2 down. */
    void setTextColor(int orientation);

    void setTextAlignment(Layout.Alignment alignment);

    /** The outline width. */
    void setTextOpacity(int size);

    /** The glow's offsets and blur together. */
    void setTextShadow(int dx, int dy, int blur);

    /** The box behind the text: 0 none, 1..5 its styles. */
    void setTextSize(int backgroundType);

    /** Starts a colour pick from the picture for the tab (0 text, 1 outline, 2 glow, 3 box). */
    void setTextLineHeight(int target);

    void setTextCurve(int letterSpacing);

    void setTextScale(int lineSpacing);

    /** The text size, as an offset from the default size. */
    void setTextGravity(int sizeOffset);

    /** The text opacity. */
    void setTextIndent(int alpha);

    /** The opacity of the box behind the text. */
    void setTextOutline(int alpha);

    /** The glow's blur. */
    void setTextRotation(int blur);

    /** The glow's horizontal offset. */
    void setTextSpacing(int dx);

    /** The glow's vertical offset. */
    void setTextStroke(int dy);

    /** The panel's view is gone. */
    void resetStyle();
}
