package app.resources;

import app.R;

/**
 * The colours of the cutout views, each read from R.
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int accent = R.color.cutout_accent;
    public static final int guideShadow = R.color.cutout_guide_shadow;
    public static final int shapeAccent = R.color.cutout_accent;
    public static final int shapeFill = R.color.cutout_shape_fill;
}
