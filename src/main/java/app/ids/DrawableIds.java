/*
 * Exposes one drawable resource id from R as a constant.
 */
package app.ids;

import res.R;

public abstract class DrawableIds {
    public static final int drawableRes = R.drawable.old_photo_texture;
}
