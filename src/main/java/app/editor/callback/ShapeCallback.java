package app.editor.callback;

import app.imagecache.EditHistory;

/**
 * The edit mode of the layer being edited: a panel enters its mode (snap false), and leaves it
 * with mode 0, keeping its edit as a step of type when snap is true.
 */
public interface ShapeCallback {
    void setShape(int shape, boolean snap, EditHistory.StepType type);
}
