package app;

/**
 * The dimensions that the code names, each read from R.
 */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int panelSlideOffset = R.dimen.type_switch_slide_offset;
    public static final int innerRadius = R.dimen.cutout_inner_radius;
    public static final int curveThumbSize = R.dimen.curves_thumb_size;
}
