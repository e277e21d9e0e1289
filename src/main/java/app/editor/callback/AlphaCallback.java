package app.editor.callback;

/**
 * A brush panel told the undo state of its strokes: 1 nothing to undo, 2 nothing to redo, 3 no
 * strokes, else both.
 */
public interface AlphaCallback {
    void setUndoState(int state);
}
