package app.editor.callback;

import app.pipeline.PipelineRequest;

/**
 * What the photo editor screen offers to its panels and to the editing core: the mode it was
 * started in and the colour style of its panels.
 */
public interface EditorCallback {

    enum EditorMode {
        Single, Collage, Free, Poster, Splicing
    }

    /**
     * The panels' colour style: DEFAULT is the dark style, WHITE the light one.
     */
    enum BackgroundType {
        DEFAULT, WHITE
    }

    EditorMode getEditorMode();

    /**
     * The colour style of the panels (named so by its callers).
     */
    BackgroundType getTouchListener();

    /**
     * Runs a layer's request in the editor's pipeline.
     */
    void applyFilter(PipelineRequest request);

    /**
     * Draws the document again after its layers changed.
     */
    void invalidate();

    /**
     * The rotate panel's operations on the picture.
     */
    RotateCallback getRotatePanel();

    /**
     * The main menu's handler.
     */
    EditorCallback2 getLayerPanel();
}
