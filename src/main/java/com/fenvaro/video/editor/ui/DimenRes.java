/*
 * Gives the editor's dimension resource ids shorter names, so list and button code reads R.dimen
 * values through one class.
 */
package com.fenvaro.video.editor.ui;

/** Dimensions of the editor's lists and option buttons. */
public final class DimenRes {
    public static final int itemSpacing = R.dimen.itemSpacing;
    public static final int edgeSpacing = R.dimen.ve_edge_spacing;
    public static final int itemWidth = R.dimen.itemSize;
    public static final int cornerRadius = R.dimen.cornerRadius;
    public static final int radius = R.dimen.ve_dot_radius;
    public static final int offsetY = R.dimen.ve_dot_offset_y;

    private DimenRes() {
    }
}
