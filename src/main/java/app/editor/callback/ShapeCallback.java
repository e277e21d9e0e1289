package app.editor.callback;

import app.imagecache.EditHistory.StepType;

/**
 * Picks the touch tool of a picture (focus, mosaic...) and the history step it makes.
 */
public interface ShapeCallback {
    void setShape(int shape, boolean snap, StepType type);
}
