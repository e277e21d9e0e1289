package app.editor.callback;

import android.util.SparseArray;

import app.layout.LayoutItem;

/**
 * The layout strip's source and target: the layouts to offer, and the one picked.
 */
public interface OverlayCallback {
    /** The layouts for the pictures in use, keyed by their ids. */
    SparseArray getOverlayView();

    /** Puts the pictures in layout, the position-th of the strip. */
    void setOverlay(LayoutItem layout, int position);
}
