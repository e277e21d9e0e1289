package app.editor.callback;

/**
 * Hears which of the multiple-sticker panel's three types is picked.
 */
public interface StickerListener {
    void onFirstType();

    void onSecondType();

    void onThirdType();
}
