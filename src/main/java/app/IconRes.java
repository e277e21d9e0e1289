/*
 * Maps the icon names that editor screens use to drawable resource ids of app.R. Large groups
 * share a single drawable: every brush_option_N reads brush_option, and every brush_N_element_M
 * and magic_* field reads brush_magic_stamp, so those entries draw the same picture until their
 * resources are split. The fields hold ids; a caller loads each drawable through Resources or
 * ContextCompat.
 */
package app;

/**
 * The icons that the code names, each read from R.
 */
public final class IconRes {
    /**
     * Private, so this holder of static ids cannot be instantiated.
     */
    private IconRes() {
    }

    // CategoryBrushFragment
    public static final int brush_preview_hold_themed = R.drawable.mosaic_compare_styled;
    /**
     * brush_option_0 to brush_option_10 are eleven names for one drawable, so giving a single
     * option its own look takes a new drawable and a change to that field alone. The hold icon
     * just above shares mosaic_compare_styled with MosaicFragment's editor_ic_compare_styled.
     */
    public static final int brush_option_0 = R.drawable.brush_option;
    public static final int brush_option_1 = R.drawable.brush_option;
    public static final int brush_option_2 = R.drawable.brush_option;
    public static final int brush_option_3 = R.drawable.brush_option;
    public static final int brush_option_4 = R.drawable.brush_option;
    public static final int brush_option_5 = R.drawable.brush_option;
    public static final int brush_option_6 = R.drawable.brush_option;
    public static final int brush_option_7 = R.drawable.brush_option;
    public static final int brush_option_8 = R.drawable.brush_option;
    public static final int brush_option_9 = R.drawable.brush_option;
    public static final int brush_option_10 = R.drawable.brush_option;
    /**
     * The brush_N_element_M groups hold 4, 7, 5, 3, 4 and 9 names for N from 5 to 10, the same
     * counts as the magic_N_ groups below.
     */
    public static final int brush_5_element_1 = R.drawable.brush_magic_stamp;
    public static final int brush_5_element_2 = R.drawable.brush_magic_stamp;
    public static final int brush_5_element_3 = R.drawable.brush_magic_stamp;
    public static final int brush_5_element_4 = R.drawable.brush_magic_stamp;
    public static final int brush_6_element_1 = R.drawable.brush_magic_stamp;
    public static final int brush_6_element_2 = R.drawable.brush_magic_stamp;
    public static final int brush_6_element_3 = R.drawable.brush_magic_stamp;
    public static final int brush_6_element_4 = R.drawable.brush_magic_stamp;
    public static final int brush_6_element_5 = R.drawable.brush_magic_stamp;
    public static final int brush_6_element_6 = R.drawable.brush_magic_stamp;
    public static final int brush_6_element_7 = R.drawable.brush_magic_stamp;
    public static final int brush_7_element_1 = R.drawable.brush_magic_stamp;
    public static final int brush_7_element_2 = R.drawable.brush_magic_stamp;
    public static final int brush_7_element_3 = R.drawable.brush_magic_stamp;
    public static final int brush_7_element_4 = R.drawable.brush_magic_stamp;
    public static final int brush_7_element_5 = R.drawable.brush_magic_stamp;
    public static final int brush_8_element_1 = R.drawable.brush_magic_stamp;
    public static final int brush_8_element_2 = R.drawable.brush_magic_stamp;
    public static final int brush_8_element_3 = R.drawable.brush_magic_stamp;
    public static final int brush_9_element_1 = R.drawable.brush_magic_stamp;
    public static final int brush_9_element_2 = R.drawable.brush_magic_stamp;
    public static final int brush_9_element_3 = R.drawable.brush_magic_stamp;
    public static final int brush_9_element_4 = R.drawable.brush_magic_stamp;
    public static final int brush_10_element_1 = R.drawable.brush_magic_stamp;
    public static final int brush_10_element_2 = R.drawable.brush_magic_stamp;
    public static final int brush_10_element_3 = R.drawable.brush_magic_stamp;
    public static final int brush_10_element_4 = R.drawable.brush_magic_stamp;
    public static final int brush_10_element_5 = R.drawable.brush_magic_stamp;
    public static final int brush_10_element_6 = R.drawable.brush_magic_stamp;
    public static final int brush_10_element_7 = R.drawable.brush_magic_stamp;
    public static final int brush_10_element_8 = R.drawable.brush_magic_stamp;
    public static final int brush_10_element_9 = R.drawable.brush_magic_stamp;

    // EffectAdapter
    public static final int ic_badge_first = R.drawable.effect_badge_first;
    /**
     * The two badges are distinct drawables, unlike the brush stamps.
     */
    public static final int ic_badge_second = R.drawable.effect_badge_second;

    // MosaicFragment, MosaicAdapter
    public static final int editor_ic_compare_styled = R.drawable.mosaic_compare_styled;
    public static final int mosaic_placeholder = R.drawable.mosaic_placeholder;

    /** ConfirmDialog's default picture */
    public static final int photo_editor_icon = R.drawable.photo_editor_icon;

    /** The mark on a layout that needs the companion app */
    public static final int modeBadge = R.drawable.type_switch_badge;

    // CategoryOperateFragment, FreeOperateFragment, PosterOperateFragment
    public static final int operateApply = R.drawable.operate_apply;
    /**
     * Each operate icon is a drawable of its own. operateRotateLeft and operateRotateRight are two
     * separate drawables, not one image mirrored, and the flip-vertical icon is kept apart at the
     * end for PosterOperateFragment.
     */
    public static final int operateCommit = R.drawable.operate_commit;
    public static final int operateRotateLeft = R.drawable.operate_rotate_left;
    public static final int operateRotateRight = R.drawable.operate_rotate_right;
    public static final int operateReset = R.drawable.operate_reset;
    public static final int operateFlip = R.drawable.operate_flip;
    public static final int operateZoomIn = R.drawable.operate_zoom_in;
    public static final int operateZoomOut = R.drawable.operate_zoom_out;
    /**
     * curveThumb and brush_texture read drawables of their own, unlike the magic stamps that
     * follow.
     */
    public static final int curveThumb = R.drawable.curves_thumb;
    public static final int brush_texture = R.drawable.brush_texture;
    /**
     * Every magic_* field, magic_default included, reads brush_magic_stamp. Each magic_N_ group
     * has only the indices listed: magic_5_ has 0, 1, 2 and 4, magic_6_ runs from 2 to 8, and the
     * other groups start at 0.
     */
    public static final int magic_10_0 = R.drawable.brush_magic_stamp;
    public static final int magic_10_1 = R.drawable.brush_magic_stamp;
    public static final int magic_10_2 = R.drawable.brush_magic_stamp;
    public static final int magic_10_3 = R.drawable.brush_magic_stamp;
    public static final int magic_10_4 = R.drawable.brush_magic_stamp;
    public static final int magic_10_5 = R.drawable.brush_magic_stamp;
    public static final int magic_10_6 = R.drawable.brush_magic_stamp;
    public static final int magic_10_7 = R.drawable.brush_magic_stamp;
    public static final int magic_10_8 = R.drawable.brush_magic_stamp;
    public static final int magic_5_0 = R.drawable.brush_magic_stamp;
    public static final int magic_5_1 = R.drawable.brush_magic_stamp;
    public static final int magic_5_2 = R.drawable.brush_magic_stamp;
    public static final int magic_5_4 = R.drawable.brush_magic_stamp;
    public static final int magic_6_2 = R.drawable.brush_magic_stamp;
    public static final int magic_6_3 = R.drawable.brush_magic_stamp;
    public static final int magic_6_4 = R.drawable.brush_magic_stamp;
    public static final int magic_6_5 = R.drawable.brush_magic_stamp;
    public static final int magic_6_6 = R.drawable.brush_magic_stamp;
    public static final int magic_6_7 = R.drawable.brush_magic_stamp;
    public static final int magic_6_8 = R.drawable.brush_magic_stamp;
    public static final int magic_7_0 = R.drawable.brush_magic_stamp;
    public static final int magic_7_1 = R.drawable.brush_magic_stamp;
    public static final int magic_7_2 = R.drawable.brush_magic_stamp;
    public static final int magic_7_3 = R.drawable.brush_magic_stamp;
    public static final int magic_7_4 = R.drawable.brush_magic_stamp;
    public static final int magic_8_0 = R.drawable.brush_magic_stamp;
    public static final int magic_8_1 = R.drawable.brush_magic_stamp;
    public static final int magic_8_2 = R.drawable.brush_magic_stamp;
    public static final int magic_9_0 = R.drawable.brush_magic_stamp;
    public static final int magic_9_1 = R.drawable.brush_magic_stamp;
    public static final int magic_9_2 = R.drawable.brush_magic_stamp;
    public static final int magic_9_3 = R.drawable.brush_magic_stamp;
    public static final int magic_default = R.drawable.brush_magic_stamp;
    /**
     * The horizontal and vertical handles are two drawables, so each direction can look different.
     */
    public static final int ic_handle_horizontal = R.drawable.collage_handle_horizontal;
    public static final int ic_handle_vertical = R.drawable.collage_handle_vertical;
    // FilterEditFragment
    public static final int ic_filter_origin = R.drawable.filter_origin;
    /**
     * ic_filter_origin and ic_filter_reset_light are separate drawables.
     */
    public static final int ic_filter_reset_light = R.drawable.filter_reset_light;

    // PosterOperateFragment
    public static final int flipVerticalIcon = R.drawable.operate_flip_vertical;
}
