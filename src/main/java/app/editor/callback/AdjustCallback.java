package app.editor.callback;

import java.util.List;

import app.sticker.style.PathEntry;
import image.filter.curves.CurveFilter;

/**
 * The brush side of the picture layer that the hand-brushed beauty and mosaic panels draw on:
 * the brush mode and size, the strokes with their undo and redo (each returning the undo state
 * that AlphaCallback knows), and the effect shown under the strokes.
 */
public interface AdjustCallback {
    void setEditMode(int mode);

    void setStrokeSize(float size);

    void setEraser(boolean eraser);

    void setBlurRadius(float radius);

    void setShowIndicators(boolean show);

    /** Hides (true) the effect under the strokes, to compare with the picture. */
    void setBusy(boolean busy);

    List getVisibleStrokes();

    int undo();

    int redo();

    int clearStrokes(boolean redraw);

    /** Leaves the brush mode and drops the effect shown under the strokes. */
    void clearBitmaps();

    /** Whether the strokes go when the next rendered picture arrives. */
    void setNeedsReset(boolean reset);

    void applyStrokeEffect(CurveFilter filter);

    void applyEffectWithMode(CurveFilter filter, int mode);

    void applyEffect(int mode, PathEntry path, boolean useMosaic);
}
