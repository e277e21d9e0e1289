package app;

/**
 * The icons that the code names, each read from R.
 */
public final class IconRes {
    private IconRes() {
    }

    /** ConfirmDialog's default picture */
    public static final int h = R.drawable.photo_editor_icon;

    /** The mark on a layout that needs the companion app */
    public static final int modeBadge = R.drawable.type_switch_badge;
}
