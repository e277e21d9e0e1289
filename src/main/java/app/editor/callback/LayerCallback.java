package app.editor.callback;

/**
 * The panel that a picture layer reports to.
 */
public interface LayerCallback {
}
