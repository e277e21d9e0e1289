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
    void finishColorPick();

    /** The text colour. */
    void setTextColor(int color);

    /** The outline colour. */
    void setOutlineColor(int color);

    /** The colour of the box behind the text. */
    void setBoxColor(int color);

    /** The glow (shadow) colour. */
    void setGlowColor(int color);

    /** Back: drops the text the panel was opened for. */
    void discardText();

    /** Confirm: keeps the text. */
    void confirmText();

    /** Brings the keyboard back (true) for the text. */
    void setInputShown(boolean show);

    /** The style that new texts start with. */
    void setTextPreset(TextParams params);

    /** The text direction: 1 across, 2 down. */
    void setOrientation(int orientation);

    void setTextAlignment(Layout.Alignment alignment);

    /** The outline width. */
    void setOutlineWidth(int size);

    /** The glow's offsets and blur together. */
    void setTextShadow(int dx, int dy, int blur);

    /** The box behind the text: 0 none, 1..5 its styles. */
    void setBoxType(int backgroundType);

    /** Starts a colour pick from the picture for the tab (0 text, 1 outline, 2 glow, 3 box). */
    void startColorPick(int target);

    void setLetterSpacing(int letterSpacing);

    void setLineSpacing(int lineSpacing);

    /** The text size, as an offset from the default size. */
    void setTextSize(int sizeOffset);

    /** The text opacity. */
    void setTextAlpha(int alpha);

    /** The opacity of the box behind the text. */
    void setBoxAlpha(int alpha);

    /** The glow's blur. */
    void setGlowBlur(int blur);

    /** The glow's horizontal offset. */
    void setGlowDx(int dx);

    /** The glow's vertical offset. */
    void setGlowDy(int dy);

    /** The panel's view is gone. */
    void resetStyle();
}
