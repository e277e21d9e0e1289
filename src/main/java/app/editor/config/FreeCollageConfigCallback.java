package app.editor.config;

/** Told by BackgroundParserTask when the bundled backgrounds are in; starts the free-collage config fetch. */
public interface FreeCollageConfigCallback {
    void loadFreeCollageConfig();
}
