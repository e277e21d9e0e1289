package app.editor.callback;

/**
 * Told whether the picture itself is the background (its blur controls show).
 */
public interface VisibilityCallback {
    void setVisible(boolean visible);
}
