package app.resources;

import app.R;

/**
 * The sizes of the cutout views and crop handles, each read from R.
 */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int pointRadius = R.dimen.cutout_point_radius;
    public static final int dashStrokeWidth = R.dimen.cutout_dash_stroke_width;
    public static final int handleIconSize = R.dimen.cutout_handle_icon_size;
    public static final int cornerIconSize = R.dimen.cutout_corner_icon_size;
    public static final int touchPointRadius = R.dimen.cutout_touch_point_radius;
    public static final int cropHandleSize = R.dimen.cutout_crop_handle_size;
}
