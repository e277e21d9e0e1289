package app.res2;

import app.R;

/**
 * The frame colour of the video overlays' elements, read from R.
 */
public abstract class ResourceIds {
    public static final int transformAccent = R.color.transform_accent;
}
