package app.editor.callback;

/**
 * The turn and zoom operations of the rotate panel on the picture being edited.
 */
public interface RotateCallback {
    /** Keeps the turns made so far as the picture's new start. */
    void apply();

    /** Keeps the turns and closes the panel. */
    void commit();

    void rotateLeft();

    void rotateRight();

    /** Drops every turn since the panel opened or the last apply. */
    void reset();

    /** Mirrors the picture left to right. */
    void flip();

    /** Zooms in one step and returns the new zoom (1 is the fitted size). */
    float zoomIn();

    /** Zooms out one step and returns the new zoom. */
    float zoomOut();
}
