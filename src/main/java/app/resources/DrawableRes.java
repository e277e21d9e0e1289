/*
 * Gives the cutout views' picture ids as constants. Several names share one drawable, so replacing
 * that drawable changes every name that points at it.
 */
package app.resources;

import app.R;

/**
 * The pictures of the cutout views, each read from R.
 */
public final class DrawableRes {
    private DrawableRes() {
    }

    /**
     * Same tile as transparentTile. The three corner ids below likewise reuse the delete, rotate
     * and confirm icons.
     */
    public static final int previewBackground = R.drawable.cutout_transparent_tile;
    public static final int transparentTile = R.drawable.cutout_transparent_tile;
    public static final int deleteIcon = R.drawable.cutout_delete;
    public static final int rotateIcon = R.drawable.cutout_rotate;
    public static final int confirmIcon = R.drawable.cutout_confirm;
    public static final int cornerDelete = R.drawable.cutout_delete;
    public static final int cornerRotate = R.drawable.cutout_rotate;
    public static final int cornerConfirm = R.drawable.cutout_confirm;
}
