package app.res2;

import app.R;

/**
 * The handles of the video overlays' elements, each read from R.
 */
public abstract class DrawableIds {
    public static final int handleStart = R.drawable.transform_handle_start;
    public static final int handleEnd = R.drawable.transform_handle_end;
    public static final int handleRotate = R.drawable.transform_handle_rotate;
    public static final int handleSide = R.drawable.transform_handle_side;
    public static final int handleCorner = R.drawable.transform_handle_corner;
}
