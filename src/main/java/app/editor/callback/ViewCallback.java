package app.editor.callback;

import androidx.fragment.app.Fragment;

import app.editor.AspectRatio;

/**
 * The collage edit panel's calls on the collage: its borders, its ratio and the page it opens.
 */
public interface ViewCallback {
    /** A page opened inside the panel. */
    void onViewAttached(Fragment fragment);

    /** Lets the picture take touches again as the panel closes. */
    void setViewEnabled(boolean enabled);

    /** The outer border. */
    void setOuterBorder(int outer);

    /** The inner border. */
    void setInnerBorder(int inner);

    /** The fillet. */
    void setFillet(int fillet);

    /** The ratio picked at position. */
    void updateViewItem(int position, AspectRatio ratio);
}
