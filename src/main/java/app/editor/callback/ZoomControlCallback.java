package app.editor.callback;

/**
 * The free collage panel's operations on the selected picture (named so by their caller).
 */
public interface ZoomControlCallback {
    /** Keeps the changes made so far. */
    void applyZoom();

    /** Keeps the changes and closes the panel. */
    void zoomEnd();

    /** Drops the changes since the panel opened or the last apply. */
    void zoomReset();

    /** Turns the picture a quarter to the left. */
    void zoomStart();

    /** Turns the picture a quarter to the right. */
    void zoomFit();

    /** Zooms in one step and returns the zoom since the panel opened. */
    float getZoomMax();

    /** Zooms out one step and returns the zoom since the panel opened. */
    float getZoomValue();
}
