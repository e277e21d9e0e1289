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

    // CategoryOperateFragment
    public static final int operateApply = R.drawable.operate_apply;
    public static final int operateCommit = R.drawable.operate_commit;
    public static final int operateRotateLeft = R.drawable.operate_rotate_left;
    public static final int operateRotateRight = R.drawable.operate_rotate_right;
    public static final int operateReset = R.drawable.operate_reset;
    public static final int operateFlip = R.drawable.operate_flip;
    public static final int operateRadius = R.drawable.operate_zoom_in;
    public static final int operateAngle = R.drawable.operate_zoom_out;
    public static final int curveThumb = R.drawable.curves_thumb;
}
