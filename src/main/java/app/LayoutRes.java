/*
 * Maps the layout names that editor screens, adapters and dialogs use to layout resource ids,
 * written in full as app.R.layout. Each field holds an id that a caller hands to
 * LayoutInflater.inflate or setContentView. If a field points at a layout that lacks the view ids
 * a screen looks up, this shows only at run time, when findViewById returns null.
 */
package app;

/**
 * The layouts that the code names, each read from R.
 */
public final class LayoutRes {
    /**
     * Private constructor, because the class only carries static ids.
     */
    private LayoutRes() {
    }

    // CategoryBrushFragment, SubToolAdapter
    public static final int fragment_category_brush = app.R.layout.fragment_category_brush;
    public static final int itemSubTool = app.R.layout.item_sub_tool;

    // ColorPopup
    public static final int color_popup = app.R.layout.color_popup;

    // EffectAdapter, ShapeView
    public static final int item_effect = app.R.layout.item_effect;
    /**
     * shapeView reads view_shape. The field name and the resource name differ here, so search
     * resources by the resource name.
     */
    public static final int shapeView = app.R.layout.view_shape;

    // MosaicFragment, MosaicAdapter
    public static final int editor_fragment_mosaic = app.R.layout.editor_fragment_mosaic;
    public static final int adapter_mosaic = app.R.layout.adapter_mosaic;

    // SkinSmoothFragment, RosyWhitenFragment
    public static final int fragment_skin_smooth = app.R.layout.fragment_skin_smooth;
    public static final int fragment_rosy_whiten = app.R.layout.fragment_rosy_whiten;

    /** ConfirmDialog */
    public static final int dialog_editor_confirm = app.R.layout.dialog_editor_confirm;
    public static final int activity_editor_setting = app.R.layout.activity_editor_setting;
    public static final int activityStorage = app.R.layout.activity_storage;
    /**
     * fileListItem and item_path read item_storage_file and item_storage_path. The field names and
     * resource names differ, so match them by the resource name.
     */
    public static final int fileListItem = app.R.layout.item_storage_file;
    public static final int item_path = app.R.layout.item_storage_path;
    public static final int settingOption = app.R.layout.item_editor_setting_option;
    public static final int activityZoomImage = app.R.layout.activity_zoom_image;
    public static final int popupTypeSwitch = app.R.layout.popup_type_switch;
    public static final int fragmentCategoryOperate = app.R.layout.fragment_category_operate;
    public static final int item_icon_text = app.R.layout.item_icon_text;
    /**
     * The part8_ prefix appears only on the resource side of fragmentMultipleSticker,
     * item_icon_list, adapter_cutout_title, dualExposureFragment, item_photo and
     * item_remote_photo.
     */
    public static final int fragmentMultipleSticker = app.R.layout.part8_fragment_multiple_sticker;
    public static final int item_icon_list = app.R.layout.part8_item_icon_list;
    public static final int adapter_cutout_title = app.R.layout.part8_adapter_cutout_title;
    public static final int dualExposureFragment = app.R.layout.part8_fragment_dual_exposure;
    public static final int item_photo = app.R.layout.part8_item_photo;
    public static final int item_remote_photo = app.R.layout.part8_item_remote_photo;
    /** CategoryMainFragment and its rows (item_main_menu_multiple in multiple mode) */
    public static final int fragment_main_menu = app.R.layout.fragment_main_menu;
    /**
     * The two menu rows are separate files, so a view id added to one row is not in the other
     * unless it is added there too.
     */
    public static final int item_main_menu = app.R.layout.item_main_menu;
    public static final int item_main_menu_multiple = app.R.layout.item_main_menu_multiple;
    /**
     * CONFIRM_DIALOG2, CANCEL_OPERATE, WHITE_BALANCE and CATEGORY_VIGNETTE have upper-case names
     * but are ordinary layout ids like the rest.
     */
    public static final int CONFIRM_DIALOG2 = app.R.layout.dialog_editor_confirm2;
    public static final int dialog_option = app.R.layout.dialog_editor_option;
    public static final int CANCEL_OPERATE = app.R.layout.dialog_cancel_operate;
    public static final int fragment_tune = app.R.layout.fragment_tune;
    public static final int item_tune_progress = app.R.layout.item_tune_progress;
    public static final int WHITE_BALANCE = app.R.layout.fragment_white_balance;
    public static final int CATEGORY_VIGNETTE = app.R.layout.fragment_vignette;
    public static final int curvesFragment = app.R.layout.fragment_curves;
    public static final int layerItem = app.R.layout.item_layer_list;
    /**
     * editor_fragment_filter reads fragment_filter_edit, item_category reads item_filter_category
     * and layerItem reads item_layer_list, so the words are reordered between the field and the
     * resource.
     */
    public static final int editor_fragment_filter = app.R.layout.fragment_filter_edit;
    public static final int item_category = app.R.layout.item_filter_category;
    public static final int filterItem = app.R.layout.item_filter;
    /** CropFragment and its ratio rows */
    public static final int cropFragment = app.R.layout.fragment_crop;
    public static final int ratioItem = app.R.layout.item_crop_ratio;
    /** TextEditorFragment, its tabs, box styles and fonts; BrushColorAdapter; ColorPopup */
    public static final int fragment_text_editor = app.R.layout.fragment_text_editor;
    public static final int item_text_tab = app.R.layout.item_text_tab;
    public static final int item_text_background = app.R.layout.item_text_background;
    public static final int item_text_font = app.R.layout.item_text_font;
    public static final int item_brush_color = app.R.layout.item_brush_color;
    /** LayerAdapter */
    public static final int item_layer_thumb = app.R.layout.item_layer_thumb;
    /** CollageLayoutFragment and its ThumbnailAdapter rows */
    public static final int fragmentMultipleCollage = app.R.layout.fragment_collage_layout;
    /**
     * item_thumbnail and item_thumbnail_alt are two files. As with the menu rows, an id in one
     * file is not in the other unless it is added to both.
     */
    public static final int item_thumbnail = app.R.layout.item_collage_thumbnail;
    public static final int item_thumbnail_alt = app.R.layout.item_collage_thumbnail_alt;
    /** BorderPageFragment */
    public static final int fragment_border_page = app.R.layout.fragment_border_page;
    /** LayoutSelectFragment2 and its LayoutSelectAdapter rows */
    public static final int layoutSelectFragment = app.R.layout.fragment_layout_select;
    /**
     * layoutItem and layoutItemAlternate are likewise two separate files.
     */
    public static final int layoutItem = app.R.layout.item_layout_select;
    public static final int layoutItemAlternate = app.R.layout.item_layout_select_alt;
    // PosterCoverFragment, SplicingCoverFragment and their adapters
    public static final int posterCover = app.R.layout.p9b_poster_cover;
    /**
     * posterCover and posterCoverMultiple read the same p9b_poster_cover layout, and
     * posterCoverItem and coverItem read the same p9b_cover_item, so a change to either file
     * affects every field that names it. posterCoverItemLarge is a file of its own.
     */
    public static final int posterCoverMultiple = app.R.layout.p9b_poster_cover;
    public static final int splicingCover = app.R.layout.p9b_splicing_cover;
    public static final int posterCoverItem = app.R.layout.p9b_cover_item;
    public static final int posterCoverItemLarge = app.R.layout.p9b_cover_item_large;
    public static final int coverItem = app.R.layout.p9b_cover_item;

    // FreeBackgroundFragment, FreeBackgroundAdapter
    public static final int fragment_free_background_panel = app.R.layout.fragment_free_background_panel;
    public static final int item_free_background = app.R.layout.item_free_background;

    // CollageEditFragment
    public static final int editor_fragment_collage_edit = app.R.layout.editor_fragment_collage_edit;

    // BackgroundAdapter
    public static final int item_background = app.R.layout.item_background;

    // ThumbAdapter, FilterThumbAdapter
    public static final int thumbItem = app.R.layout.part9_item_thumb;
    /**
     * thumbItem and filterThumbItem read two separate part9_ layouts.
     */
    public static final int filterThumbItem = app.R.layout.part9_item_filter_thumb;
}
