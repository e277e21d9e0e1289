package app.editor.callback;

import android.graphics.drawable.Drawable;

/**
 * The doodle brush on the picture as the brush panel drives it: the brush (colour, mode, size;
 * text and stamp brushes), the eraser, the size cursor, colour picking, undo and redo, and the
 * end of the panel.
 */
public interface BorderCallback {
    /** The brush of the given colour, mode and size. */
    void setBrush(int color, int mode, int size);

    /** The text brush, writing text. */
    void setTextBrush(String text, int color, int mode, int size);

    /** The stamp brush of the given category, scattering drawables. */
    void setStampBrush(int category, int color, int mode, int size, Drawable[] drawables);

    /** The eraser (mode 12) of the given width. */
    void setEraser(int mode, int width);

    /** The size cursor: its radius as a share of the largest, shown while live. */
    void setSizeCursor(float strength, boolean live);

    /** Hides (true) the strokes while the picture is compared, shows them again (false). */
    void setComparing(boolean compare);

    /** Whether a touch picks the brush colour from the picture. */
    void setPickingColor(boolean picking);

    /** Undoes a stroke; returns the undo state (1: nothing left to undo). */
    int undo();

    /** Redoes a stroke; returns the undo state (2: nothing left to redo). */
    int redo();

    /** Starts a new drawing over the strokes made so far. */
    void newDrawing();

    /** Drops the strokes of the panel (it went without close or confirm). */
    void discardStrokes();

    /** Ends the panel: the strokes stay, the picture takes touches as before. */
    void finish();
}
