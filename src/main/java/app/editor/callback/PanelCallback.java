package app.editor.callback;

import androidx.fragment.app.Fragment;

import app.editor.AspectRatio;
import app.layout.LayoutItem;

/**
 * What the collage layout panel asks of the editor screen: another layout, border sizes, a ratio,
 * and the border edit page.
 */
public interface PanelCallback {
    /** Puts the pictures in layout, the index-th of the list; reset lays the cells out anew. */
    void onPanelItem(LayoutItem layout, int index, boolean reset);

    /** The collage's outer border and the spacing between its pictures. */
    void onPanelSize(int outer, int inner);

    /** The collage's width to height ratio, the index-th of the panel's ratios. */
    void onPanelSelect(int index, AspectRatio ratio);

    /** Opens the border edit page for the panel that asks. */
    void onPanelChanged(ItemCallback panel);
}
