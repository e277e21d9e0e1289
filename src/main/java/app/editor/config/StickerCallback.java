package app.editor.config;

/** Told by StickerParserTask when the bundled stickers are in; starts the sticker config fetch. */
public interface StickerCallback {
    void loadStickerConfig();
}
