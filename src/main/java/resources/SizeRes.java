package resources;

import app.R;

/**
 * The sizes that the cutout view reads, each from R.
 */
public final class SizeRes {
    private SizeRes() {
    }

    public static final int dashWidth = R.dimen.cutout_dash_width;
}
