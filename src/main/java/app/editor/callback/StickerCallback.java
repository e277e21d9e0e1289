package app.editor.callback;

import android.util.SparseArray;

import app.poster.PosterImage;

/**
 * The poster cover panel's side of the screen: the poster layouts for the pictures in use, and
 * the cover picked from the list.
 */
public interface StickerCallback {
    /** The poster layouts for the pictures in use, in the order of the covers; null while none is loaded. */
    SparseArray loadPosterLayouts();

    /** Puts the pictures in layout under the cover image at path, the position-th of the list. */
    void applyCover(PosterImage layout, String path, int position);

    /** The panel's toggle button: slides the panel away or back. */
    void togglePanel();

    /** Told when the panel has slid away (false) or a hidden panel is asked to show (true). */
    void setPanelShown(boolean visible);
}
