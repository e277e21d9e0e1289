package app.editor.callback;

import android.util.SparseArray;

import editor.splicing.SplicingLayout;

/**
 * The splicing cover panel's side of the screen: the splicing layouts for the pictures in use,
 * and the cover picked from the list.
 */
public interface TextEditCallback {
    /** The splicing layouts for the pictures in use, in the order of the covers. */
    SparseArray loadSplicingLayouts();

    /** Puts the pictures in layout under the cover image at path; fromList is true for a pick in the list. */
    void applyCover(SplicingLayout layout, String path, int position, boolean fromList);

    /** The panel's toggle button: slides the panel away or back. */
    void togglePanel();

    /** Told when the panel has slid away (false) or a hidden panel is asked to show (true). */
    void setPanelShown(boolean editable);
}
