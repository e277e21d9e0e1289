package com.fenvaro.photos.gallery.simple;

/** The gallery's drawables by the names its holders and widgets use. */
public final class DrawableRes {
    public static final int ICON_FAVORITE = R.drawable.gallery_ic_favorite;
    public static final int ICON_ZOOM = R.drawable.ic_zoom;
    public static final int ICON_SELECT = R.drawable.gallery_ic_select;
    public static final int scrollLabelBackground = R.drawable.gallery_scroll_label;
}
