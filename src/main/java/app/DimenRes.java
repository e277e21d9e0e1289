/*
 * Maps the dimension names that editor views and adapters use to dimen resource ids of app.R. Each
 * field holds an id, not a size. A caller turns it into pixels through Resources:
 * getDimensionPixelSize rounds to whole pixels, and getDimension keeps the fraction. The value
 * therefore follows the device density and any qualified resource folder.
 */
package app;

/**
 * The dimensions that the code names, each read from R.
 */
public final class DimenRes {
    /**
     * Private constructor, because the class holds only static ids.
     */
    private DimenRes() {
    }

    // MosaicFragment, MosaicAdapter
    public static final int editor_mosaic_item_radius = R.dimen.mosaic_corner_radius;
    /**
     * editor_mosaic_item_radius and mosaic_corner_radius are one resource, and so are
     * editor_mosaic_item_size and mosaic_item_size.
     */
    public static final int editor_mosaic_item_size = R.dimen.mosaic_item_size;
    public static final int mosaic_corner_radius = R.dimen.mosaic_corner_radius;
    public static final int mosaic_item_size = R.dimen.mosaic_item_size;

    // SkinSmoothFragment
    public static final int skin_brush_default_size = R.dimen.skin_brush_default_size;

    /**
     * panelSlideOffset reads type_switch_slide_offset and innerRadius reads cutout_inner_radius.
     * The field names differ from the resource names, so search layouts and values by the resource
     * name.
     */
    public static final int panelSlideOffset = R.dimen.type_switch_slide_offset;
    public static final int innerRadius = R.dimen.cutout_inner_radius;
    public static final int curveThumbSize = R.dimen.curves_thumb_size;
    public static final int editorTextSize = R.dimen.editor_text_size;
    public static final int editorTextWidth = R.dimen.editor_text_width;
    public static final int editorTextHeight = R.dimen.editor_text_height;
    public static final int editorTextExtraSpacing = R.dimen.editor_text_extra_spacing;
    public static final int brush_min_width = R.dimen.brush_min_width;
    public static final int focus_circle_radius = R.dimen.focus_circle_radius;
    public static final int focus_center_radius = R.dimen.focus_center_radius;
    public static final int focus_dot_radius = R.dimen.focus_dot_radius;
    public static final int brush_size = R.dimen.brush_size;
    public static final int brush_blur_radius = R.dimen.brush_blur_radius;
    public static final int brush_outline_width = R.dimen.brush_outline_width;
    public static final int collage_outer_border = R.dimen.collage_outer_border;
    public static final int collage_inner_border = R.dimen.collage_inner_border;
    public static final int collage_frame_border = R.dimen.collage_frame_border;
    /**
     * edge_handle_size and handle_size name the same dimen, so resizing the handle changes both.
     */
    public static final int edge_handle_size = R.dimen.edge_handle_size;
    public static final int touch_radius = R.dimen.touch_radius;
    public static final int handle_size = R.dimen.edge_handle_size;
    public static final int cropMargin = R.dimen.crop_margin;
    public static final int text_panel_margin = R.dimen.text_editor_margin;
    public static final int cutoutPadding = R.dimen.cutout_sticker_padding;
    public static final int cutoutStrokeWidth = R.dimen.cutout_sticker_stroke_width;
    public static final int cutoutDashLength = R.dimen.cutout_sticker_dash_length;
    public static final int cutoutStrokeOffset = R.dimen.cutout_sticker_stroke_offset;
    /**
     * corner_radius and cornerRadius both read the single part8_photo_corner_radius resource.
     */
    public static final int corner_radius = R.dimen.part8_photo_corner_radius;
    public static final int cornerRadius = R.dimen.part8_photo_corner_radius;
    public static final int thumbnailSize = R.dimen.part8_photo_thumbnail_size;
    /**
     * remote_thumb_height and remote_thumb_width are separate resources, so a remote thumbnail
     * need not be square.
     */
    public static final int remote_thumb_height = R.dimen.part8_remote_thumb_height;
    public static final int remote_thumb_width = R.dimen.part8_remote_thumb_width;
    // CollageLayoutFragment
    public static final int borderInnerSmall = R.dimen.collage_border_inner_small;
    /**
     * The three inner border widths are separate resources, one for each size step.
     */
    public static final int borderInnerMedium = R.dimen.collage_border_inner_medium;
    public static final int borderInnerLarge = R.dimen.collage_border_inner_large;
    // PosterCoverAdapter, CoverAdapter
    public static final int coverCornerRadius = R.dimen.cover_corner_radius;
    public static final int coverHeight = R.dimen.cover_height;
    public static final int coverWidth = R.dimen.cover_width;
    /**
     * The large cover sizes are resources of their own; they are not derived from coverHeight and
     * coverWidth.
     */
    public static final int largeCoverCornerRadius = R.dimen.cover_large_corner_radius;
    public static final int largeCoverHeight = R.dimen.cover_large_height;
    public static final int largeCoverWidth = R.dimen.cover_large_width;
}
