/*
 * Maps the names the gallery's holders and widgets use to drawable resource ids, mixing the app's
 * own drawables with two of the platform's.
 */
package com.fenvaro.photos.gallery.simple;

/** The gallery's drawables by the names its holders and widgets use. */
public final class DrawableRes {
    public static final int ICON_FAVORITE = R.drawable.gallery_ic_favorite;
    public static final int ICON_ZOOM = R.drawable.ic_zoom;
    public static final int ICON_SELECT = R.drawable.gallery_ic_select;
    public static final int ICON_VIDEO = R.drawable.gallery_ic_video;
    /**
     * iconClose and iconBack come from the platform's android.R drawables rather than from the
     * app's resources.
     */
    public static final int iconClose = android.R.drawable.ic_menu_close_clear_cancel;
    public static final int iconBack = android.R.drawable.ic_menu_revert;
    public static final int dialogBackground = R.drawable.gallery_dialog_background;
    public static final int scrollLabelBackground = R.drawable.gallery_scroll_label;
}
