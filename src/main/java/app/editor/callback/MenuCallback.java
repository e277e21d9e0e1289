package app.editor.callback;

import app.layout.ShapeType;

/**
 * The collage edit panel's border settings, passed from the collage to each of its cells.
 */
public interface MenuCallback {
    /** The fillet, the corner radius of each picture. */
    void setFillet(int fillet);

    /** The spacing between pictures. */
    void setInnerBorder(int innerBorder);

    /** The outer border of the collage. */
    void setOuterBorder(int outerBorder);

    /** The kind of layout in use. */
    ShapeType getShapeType();
}
