package app.editor.callback;

/**
 * The poster panel's operations on the selected picture of the poster.
 */
public interface FlipCallback {
    /** Keeps the changes made so far. */
    void apply();

    /** Keeps the changes and closes the panel. */
    void commit();

    void flipHorizontal();

    void flipVertical();

    /** Puts the picture back as it was placed. */
    void reset();

    /** Turns the picture a quarter to the right. */
    void rotate();

    /** Zooms in one step and returns the new zoom. */
    float zoomIn();

    /** Zooms out one step and returns the new zoom. */
    float zoomOut();
}
