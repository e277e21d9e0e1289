package app.editor.callback;

import app.layout.ShapeType;

/**
 * The collage edit panel's border settings, passed from the collage to each of its cells.
 */
public interface MenuCallback {
    /** The frame width around each picture. */
    void onMenuSelected(int width);

    /** The spacing between pictures. */
    void onMenuHighlight(int spacing);

    /** The outer border of the collage. */
    void onMenuClosed(int border);

    /** The kind of layout in use. */
    ShapeType getMenuItem();
}
