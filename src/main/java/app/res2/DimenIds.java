package app.res2;

import app.R;

/**
 * The sizes of the video overlays' elements, each read from R.
 */
public abstract class DimenIds {
    public static final int handleSize = R.dimen.transform_handle_size;
    public static final int outlineWidth = R.dimen.transform_outline_width;
}
