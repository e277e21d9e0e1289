/*
 * Maps the view names that editor screens, dialogs and adapters look up to view ids of app.R,
 * grouped by the classes named in the group comments. Each field is an id for findViewById, which
 * returns null when the view it searches holds no view with that id. A field pointing at an id
 * missing from the inflated layout therefore fails only at run time. Many field names differ from
 * their resource names, with prefixes added or dropped, and two pairs of fields share one id, so
 * search layouts by the resource name.
 */
package app;

/**
 * The view ids that the code names, each read from R.
 */
public final class ViewIds {
    /**
     * Private, so this class, which holds only static ids, cannot be instantiated.
     */
    private ViewIds() {
    }

    // CategoryBrushFragment, SubToolAdapter
    public static final int brush_bottom_layout = R.id.brush_bottom_layout;
    /**
     * The brush fields keep their resource names, except subToolIcon, which reads sub_tool_icon.
     */
    public static final int brush_close = R.id.brush_close;
    public static final int brush_color_icon = R.id.brush_color_icon;
    public static final int brush_color_label = R.id.brush_color_label;
    public static final int brush_color_list = R.id.brush_color_list;
    public static final int brush_color_picker = R.id.brush_color_picker;
    public static final int brush_confirm = R.id.brush_confirm;
    public static final int brush_eraser = R.id.brush_eraser;
    public static final int brush_expand = R.id.brush_expand;
    public static final int brush_opacity_seekbar = R.id.brush_opacity_seekbar;
    public static final int brush_pattern = R.id.brush_pattern;
    /**
     * brush_preview_hold and brush_preview_image are two ids. IconRes.brush_preview_hold_themed is
     * a drawable id and does not locate a view.
     */
    public static final int brush_preview_hold = R.id.brush_preview_hold;
    public static final int brush_preview_image = R.id.brush_preview_image;
    public static final int brush_redo = R.id.brush_redo;
    public static final int brush_shape = R.id.brush_shape;
    public static final int brush_size_seekbar = R.id.brush_size_seekbar;
    public static final int brush_style = R.id.brush_style;
    public static final int brush_sub_tool_layout = R.id.brush_sub_tool_layout;
    public static final int brush_sub_tool_list = R.id.brush_sub_tool_list;
    public static final int brush_tab = R.id.brush_tab;
    public static final int brush_text_input = R.id.brush_text_input;
    public static final int brush_toolbar_layout = R.id.brush_toolbar_layout;
    public static final int brush_top_layout = R.id.brush_top_layout;
    public static final int brush_undo = R.id.brush_undo;
    public static final int subToolIcon = R.id.sub_tool_icon;

    // ColorPopup
    public static final int color_container = R.id.color_container;
    /**
     * color_picker_view and color_wheel_view are separate ids, so one popup layout can hold both
     * views.
     */
    public static final int color_cancel = R.id.color_cancel;
    public static final int color_confirm = R.id.color_confirm;
    public static final int color_picker_view = R.id.color_picker_view;
    public static final int color_wheel_view = R.id.color_wheel_view;

    // EffectAdapter, ShapeView
    public static final int effect_image = R.id.effect_image;
    /**
     * floatImageView reads shape_float_image, while the effect fields keep their resource names.
     */
    public static final int effect_badge = R.id.effect_badge;
    public static final int floatImageView = R.id.shape_float_image;

    // MosaicFragment, MosaicAdapter
    public static final int editor_mosaic_brush = R.id.editor_mosaic_brush;
    public static final int editor_mosaic_cancel = R.id.editor_mosaic_cancel;
    public static final int editor_mosaic_compare = R.id.editor_mosaic_compare;
    /**
     * editor_mosaic_degree_seekbar and editor_mosaic_seekbar are two ids, so the two sliders are
     * found separately.
     */
    public static final int editor_mosaic_degree_seekbar = R.id.editor_mosaic_degree_seekbar;
    public static final int editor_mosaic_eraser = R.id.editor_mosaic_eraser;
    public static final int editor_mosaic_main = R.id.editor_mosaic_main;
    public static final int editor_mosaic_more = R.id.editor_mosaic_more;
    public static final int editor_mosaic_ok = R.id.editor_mosaic_ok;
    public static final int editor_mosaic_recycler = R.id.editor_mosaic_recycler;
    public static final int editor_mosaic_redo = R.id.editor_mosaic_redo;
    public static final int editor_mosaic_seekbar = R.id.editor_mosaic_seekbar;
    public static final int editor_mosaic_size_text = R.id.editor_mosaic_size_text;
    public static final int editor_mosaic_title = R.id.editor_mosaic_title;
    public static final int editor_mosaic_undo = R.id.editor_mosaic_undo;
    /**
     * The adapter fields drop the editor_ and iv_ prefixes on the resource side.
     * editor_adapter_mosaic_main reads mosaic_item_main, iv_adapter_mosaic_border, download and
     * image read mosaic_item_border, download and image, and mosaic_download_progress reads
     * mosaic_item_progress.
     */
    public static final int editor_adapter_mosaic_main = R.id.mosaic_item_main;
    public static final int iv_adapter_mosaic_border = R.id.mosaic_item_border;
    public static final int iv_adapter_mosaic_download = R.id.mosaic_item_download;
    public static final int iv_adapter_mosaic_image = R.id.mosaic_item_image;
    public static final int mosaic_download_progress = R.id.mosaic_item_progress;

    // RosyWhitenFragment
    public static final int root_layout = R.id.root_layout;
    /**
     * In this group only rosy_title, whiten_title, whiten_seek_bar and value_text keep their
     * resource names. title_view reads rosy_panel_title, rosy_indicator_seek_bar reads
     * rosy_seek_bar and cancel_button reads rosy_cancel.
     */
    public static final int title_view = R.id.rosy_panel_title;
    public static final int rosy_indicator_seek_bar = R.id.rosy_seek_bar;
    public static final int rosy_title = R.id.rosy_title;
    public static final int whiten_title = R.id.whiten_title;
    public static final int whiten_seek_bar = R.id.whiten_seek_bar;
    public static final int value_text = R.id.value_text;
    public static final int cancel_button = R.id.rosy_cancel;
    /**
     * confirm_button and root_layout use unprefixed resource names that other layouts may reuse.
     * findViewById searches only the view it is called on, so such reuse does not mix screens.
     */
    public static final int confirm_button = R.id.confirm_button;

    // SkinSmoothFragment
    public static final int layout_skin_root = R.id.skin_root;
    /**
     * Each field here adds a prefix such as tv_, sb_, ll_, iv_, psb_ or ib_ that its skin_
     * resource lacks, and layout_skin_root reads skin_root.
     */
    public static final int tv_skin_title = R.id.skin_title;
    public static final int tv_skin_label = R.id.skin_label;
    public static final int sb_skin_intensity = R.id.skin_intensity;
    public static final int tv_skin_value = R.id.skin_value;
    public static final int ll_skin_bottom = R.id.skin_bottom;
    public static final int iv_skin_auto = R.id.skin_auto;
    public static final int iv_skin_hand = R.id.skin_hand;
    public static final int psb_skin_brush = R.id.skin_brush;
    public static final int ib_skin_undo = R.id.skin_undo;
    public static final int ib_skin_redo = R.id.skin_redo;
    public static final int ib_skin_cancel = R.id.skin_cancel;
    public static final int ib_skin_confirm = R.id.skin_confirm;

    // ConfirmDialog
    public static final int confirm_title = R.id.confirm_title;
    /**
     * The ConfirmDialog fields keep their resource names. confirm_normal_layout and
     * confirm_image_layout are two ids, so the dialog can find each layout on its own.
     */
    public static final int confirm_cancel = R.id.confirm_cancel;
    public static final int confirm_ok = R.id.confirm_ok;
    public static final int confirm_message = R.id.confirm_message;
    public static final int confirm_content = R.id.confirm_content;
    public static final int confirm_icon = R.id.confirm_icon;
    public static final int confirm_normal_layout = R.id.confirm_normal_layout;
    public static final int confirm_image_layout = R.id.confirm_image_layout;
    public static final int confirm_image = R.id.confirm_image;
    public static final int confirm_image_title = R.id.confirm_image_title;
    /**
     * confirm_cancel_space is an id of its own, separate from confirm_cancel.
     */
    public static final int confirm_cancel_space = R.id.confirm_cancel_space;

    // StickerFragment (multiple stickers) and IconListAdapter
    public static final int multipleStickerRecycler = R.id.part8_multiple_sticker_list;
    /**
     * These fields drop the part8_ prefix: multipleStickerRecycler reads
     * part8_multiple_sticker_list, and icon_image, icon_label and icon_container read part8_icon_
     * ids.
     */
    public static final int icon_image = R.id.part8_icon_image;
    public static final int icon_label = R.id.part8_icon_label;
    public static final int icon_container = R.id.part8_icon_container;
    // CutoutTitleAdapter
    public static final int background_title_adapter = R.id.part8_cutout_title;
    /**
     * background_title_adapter and background_line_adapter read part8_cutout_title and
     * part8_cutout_title_line, so the field names do not match the resource names.
     */
    public static final int background_line_adapter = R.id.part8_cutout_title_line;
    // DualExposureFragment and PhotoAdapter
    public static final int exposureList = R.id.part8_dual_list;
    /**
     * The dual-exposure fields are named for their view, not their resource. opacityTab reads
     * part8_dual_opacity_tab, firstBlendRadio reads part8_dual_first_mode, secondBlendRadio reads
     * part8_dual_second_mode, resetRadio reads part8_dual_reset and opacitySeekBar reads
     * part8_dual_opacity_bar.
     */
    public static final int opacityTab = R.id.part8_dual_opacity_tab;
    public static final int sizeTab = R.id.part8_dual_size_tab;
    public static final int confirmButton = R.id.part8_dual_confirm;
    public static final int applyAllButton = R.id.part8_dual_apply_all;
    public static final int modeGroup = R.id.part8_dual_mode_group;
    public static final int opacityPanel = R.id.part8_dual_opacity_panel;
    public static final int firstBlendRadio = R.id.part8_dual_first_mode;
    public static final int secondBlendRadio = R.id.part8_dual_second_mode;
    public static final int resetRadio = R.id.part8_dual_reset;
    public static final int opacitySeekBar = R.id.part8_dual_opacity_bar;
    /**
     * sizeSeekBar reads part8_dual_size_bar, valueText reads part8_dual_value and pickImageView
     * reads part8_dual_pick.
     */
    public static final int sizeSeekBar = R.id.part8_dual_size_bar;
    public static final int valueText = R.id.part8_dual_value;
    public static final int pickImageView = R.id.part8_dual_pick;
    public static final int hintText = R.id.part8_dual_hint;
    /**
     * emptyHint, loadingBar, lottieView and loadingText read part8_dual_empty, part8_dual_loading,
     * part8_dual_lottie and part8_dual_loading_text, so loadingBar and loadingText are separate
     * ids.
     */
    public static final int emptyHint = R.id.part8_dual_empty;
    public static final int loadingBar = R.id.part8_dual_loading;
    public static final int lottieView = R.id.part8_dual_lottie;
    public static final int loadingText = R.id.part8_dual_loading_text;
    public static final int contentView = R.id.part8_dual_content;
    /**
     * filterPanel, rootLayout and descText read part8_dual_filter_panel, part8_dual_root and
     * part8_dual_desc. rootLayout is not the same id as root_layout in the rosy group.
     */
    public static final int filterPanel = R.id.part8_dual_filter_panel;
    public static final int rootLayout = R.id.part8_dual_root;
    public static final int descText = R.id.part8_dual_desc;
    /**
     * The photo_ fields read the part8_photo_ ids for the thumbnail, highlight, title and frame.
     */
    public static final int photo_thumbnail = R.id.part8_photo_thumbnail;
    public static final int photo_highlight = R.id.part8_photo_highlight;
    public static final int photo_title = R.id.part8_photo_title;
    public static final int photo_frame = R.id.part8_photo_frame;
    // RemotePhotoAdapter
    public static final int remote_thumbnail = R.id.part8_remote_thumbnail;
    /**
     * remote_selection_ring reads part8_remote_ring, remote_loading_icon reads
     * part8_remote_loading and remote_progress_text reads part8_remote_progress. Only
     * remote_thumbnail keeps its whole name after the prefix.
     */
    public static final int remote_selection_ring = R.id.part8_remote_ring;
    public static final int remote_loading_icon = R.id.part8_remote_loading;
    public static final int remote_progress_text = R.id.part8_remote_progress;

    // EditorSettingActivity
    public static final int editor_menu_quality_recyclerview = R.id.editor_menu_quality_recyclerview;
    /**
     * The EditorSettingActivity fields keep their resource names. Quality, format, size and style
     * each have a list id and a title id, while storage has a title id and a layout id instead of
     * a list.
     */
    public static final int editor_menu_format_recyclerview = R.id.editor_menu_format_recyclerview;
    public static final int editor_menu_size_recyclerview = R.id.editor_menu_size_recyclerview;
    public static final int editor_menu_style_recyclerview = R.id.editor_menu_style_recyclerview;
    /**
     * editor_menu_path_arrow and editor_menu_path_textview are separate ids.
     */
    public static final int editor_menu_path_arrow = R.id.editor_menu_path_arrow;
    public static final int editor_menu_path_textview = R.id.editor_menu_path_textview;
    public static final int editor_menu_back = R.id.editor_menu_back;
    public static final int editor_menu_title = R.id.editor_menu_title;
    public static final int editor_menu_save = R.id.editor_menu_save;
    public static final int editor_menu_header_layout = R.id.editor_menu_header_layout;
    public static final int editor_menu_footer_layout = R.id.editor_menu_footer_layout;
    public static final int editor_menu_quality_title = R.id.editor_menu_quality_title;
    public static final int editor_menu_format_title = R.id.editor_menu_format_title;
    public static final int editor_menu_size_title = R.id.editor_menu_size_title;
    public static final int editor_menu_storage_title = R.id.editor_menu_storage_title;
    public static final int editor_menu_style_title = R.id.editor_menu_style_title;
    public static final int editor_menu_storage_layout = R.id.editor_menu_storage_layout;

    // StorageActivity and its adapters
    public static final int storageBack = R.id.storage_back;
    /**
     * The StorageActivity fields are camel-case names for snake_case resources: storageFolderList
     * reads storage_folder_list, and fileIcon, fileName and fileCheckBox read file_icon, file_name
     * and file_check_box.
     */
    public static final int storagePath = R.id.storage_path;
    public static final int storageShortcut = R.id.storage_shortcut;
    public static final int storageFolderList = R.id.storage_folder_list;
    public static final int storageRoot = R.id.storage_root;
    public static final int storagePathList = R.id.storage_path_list;
    public static final int fileIcon = R.id.file_icon;
    public static final int fileName = R.id.file_name;
    public static final int fileCheckBox = R.id.file_check_box;
    public static final int path_label = R.id.path_label;
    public static final int path_icon = R.id.path_icon;

    // ZoomImageActivity
    public static final int zoomThumbnail = R.id.zoom_thumbnail;
    /**
     * Each ZoomImageActivity field is the camel-case form of a zoom_ resource.
     */
    public static final int zoomImage = R.id.zoom_image;
    public static final int zoomClose = R.id.zoom_close;
    public static final int zoomRoot = R.id.zoom_root;

    // TypeSwitchDialog
    public static final int collageImage = R.id.type_switch_collage_badge;
    /**
     * Each of the four types (collage, free, poster and splicing) has four ids: Image reads the
     * type's _badge id, Layout its _layout id, TabIcon its _icon id and TabText its _text id. The
     * Image fields therefore read badge ids, not the tab icons.
     */
    public static final int collageLayout = R.id.type_switch_collage_layout;
    public static final int collageTabIcon = R.id.type_switch_collage_icon;
    public static final int collageTabText = R.id.type_switch_collage_text;
    public static final int freeImage = R.id.type_switch_free_badge;
    public static final int freeLayout = R.id.type_switch_free_layout;
    public static final int freeTabIcon = R.id.type_switch_free_icon;
    public static final int freeTabText = R.id.type_switch_free_text;
    public static final int posterImage = R.id.type_switch_poster_badge;
    public static final int posterLayout = R.id.type_switch_poster_layout;
    public static final int posterTabIcon = R.id.type_switch_poster_icon;
    public static final int posterTabText = R.id.type_switch_poster_text;
    public static final int splicingImage = R.id.type_switch_splicing_badge;
    public static final int splicingLayout = R.id.type_switch_splicing_layout;
    public static final int splicingTabIcon = R.id.type_switch_splicing_icon;
    public static final int splicingTabText = R.id.type_switch_splicing_text;
    /**
     * panelLayout and closeLayout read type_switch_panel and type_switch_close and fall outside
     * the per-type pattern.
     */
    public static final int panelLayout = R.id.type_switch_panel;
    public static final int closeLayout = R.id.type_switch_close;

    // CategoryOperateFragment, FreeOperateFragment, PosterOperateFragment and IconTextAdapter
    public static final int operateRecyclerView = R.id.operate_recycler_view;
    /**
     * item_icon, item_label and item_container keep generic resource names. findViewById searches
     * only the view it is called on, so another layout that reuses these names does not clash.
     */
    public static final int item_icon = R.id.item_icon;
    public static final int item_label = R.id.item_label;
    public static final int item_container = R.id.item_container;

    // CategoryMainFragment
    public static final int main_menu_list = R.id.main_menu_list;
    public static final int main_menu_toggle = R.id.main_menu_toggle;
    public static final int main_menu_background = R.id.main_menu_background;
    public static final int main_menu_item_title = R.id.main_menu_item_title;
    public static final int main_menu_item_icon = R.id.main_menu_item_icon;

    // ConfirmDialog2, OptionDialog, CancelOperateDialog
    public static final int CONFIRM2_CONFIRM_BUTTON = R.id.confirm2_confirm;
    /**
     * CONFIRM2_CONFIRM_BUTTON and CONFIRM2_CANCEL_BUTTON read confirm2_confirm and
     * confirm2_cancel, and first_item, second_item and title_text read option_first_item,
     * option_second_item and option_title.
     */
    public static final int CONFIRM2_CANCEL_BUTTON = R.id.confirm2_cancel;
    public static final int first_item = R.id.option_first_item;
    public static final int second_item = R.id.option_second_item;
    public static final int title_text = R.id.option_title;
    /**
     * The three CANCEL_OPERATE_ fields read cancel_operate_confirm, cancel_operate_cancel and
     * cancel_operate_container.
     */
    public static final int CANCEL_OPERATE_CONFIRM = R.id.cancel_operate_confirm;
    public static final int CANCEL_OPERATE_CANCEL = R.id.cancel_operate_cancel;
    public static final int CANCEL_OPERATE_CONTAINER = R.id.cancel_operate_container;

    // CategoryTuneFragment
    public static final int tune_root = R.id.tune_root;
    /**
     * The tune fields keep their resource names. The main slider has title, value, zero and seek
     * bar ids, and the grain panel has a label, value and seek bar for amount, the same three for
     * size, and a reset.
     */
    public static final int tune_list = R.id.tune_list;
    public static final int tune_slider_container = R.id.tune_slider_container;
    public static final int tune_slider_title = R.id.tune_slider_title;
    public static final int tune_value = R.id.tune_value;
    public static final int tune_zero = R.id.tune_zero;
    public static final int tune_seek_bar = R.id.tune_seek_bar;
    public static final int tune_grain_panel = R.id.tune_grain_panel;
    public static final int tune_grain_reset = R.id.tune_grain_reset;
    public static final int tune_grain_amount_label = R.id.tune_grain_amount_label;
    public static final int tune_grain_amount_value = R.id.tune_grain_amount_value;
    public static final int tune_grain_amount_seek_bar = R.id.tune_grain_amount_seek_bar;
    public static final int tune_grain_size_label = R.id.tune_grain_size_label;
    public static final int tune_grain_size_value = R.id.tune_grain_size_value;
    public static final int tune_grain_size_seek_bar = R.id.tune_grain_size_seek_bar;
    public static final int tune_tools = R.id.tune_tools;
    public static final int tune_close = R.id.tune_close;
    public static final int tune_apply = R.id.tune_apply;

    // ProgressItemAdapter
    public static final int progress_item_text = R.id.progress_item_text;
    public static final int progress_item_circle = R.id.progress_item_circle;

    // WhiteBalanceFragment
    public static final int WB_PANEL = R.id.wb_panel;
    /**
     * The upper-case WB_ fields read lower-case wb_ resources for the panel, cancel, confirm,
     * preset, manual and label.
     */
    public static final int WB_CANCEL = R.id.wb_cancel;
    public static final int WB_CONFIRM = R.id.wb_confirm;
    public static final int WB_PRESET = R.id.wb_preset;
    public static final int WB_MANUAL = R.id.wb_manual;
    public static final int WB_LABEL = R.id.wb_label;

    // CategoryVignetteFragment
    public static final int VIGNETTE_PANEL = R.id.vignette_panel;
    /**
     * The VIGNETTE_ fields read vignette_ resources. Strength and radius each have a seek bar id
     * and a text id, which read the _seek_bar and _text resources.
     */
    public static final int VIGNETTE_CANCEL = R.id.vignette_cancel;
    public static final int VIGNETTE_CONFIRM = R.id.vignette_confirm;
    public static final int VIGNETTE_RESET = R.id.vignette_reset;
    public static final int VIGNETTE_TITLE = R.id.vignette_title;
    public static final int VIGNETTE_SUBTITLE = R.id.vignette_subtitle;
    public static final int VIGNETTE_LABEL = R.id.vignette_label;
    public static final int VIGNETTE_STRENGTH_SEEKBAR = R.id.vignette_strength_seek_bar;
    public static final int VIGNETTE_STRENGTH_TEXT = R.id.vignette_strength_text;
    public static final int VIGNETTE_RADIUS_SEEKBAR = R.id.vignette_radius_seek_bar;
    public static final int VIGNETTE_RADIUS_TEXT = R.id.vignette_radius_text;

    // CurvesFragment
    public static final int curvesRoot = R.id.curves_root;
    /**
     * curvesConfirm through curvesCompare are camel-case forms of curves_ resources.
     */
    public static final int curvesConfirm = R.id.curves_confirm;
    public static final int curvesCancel = R.id.curves_cancel;
    public static final int curvesTitle = R.id.curves_title;
    public static final int curvesReset = R.id.curves_reset;
    public static final int curvesUndo = R.id.curves_undo;
    public static final int curvesCompare = R.id.curves_compare;
    /**
     * Each channel (rgb, red, green and blue) has three ids: the channel view, its Icon and its
     * Indicator, which read curves_channel, curves_channel_icon and curves_channel_indicator with
     * the channel's name in place of channel. curvesChannelBar reads curves_channel_bar.
     */
    public static final int curvesRgb = R.id.curves_rgb;
    public static final int curvesRgbIcon = R.id.curves_rgb_icon;
    public static final int curvesRgbIndicator = R.id.curves_rgb_indicator;
    public static final int curvesRed = R.id.curves_red;
    public static final int curvesRedIcon = R.id.curves_red_icon;
    public static final int curvesRedIndicator = R.id.curves_red_indicator;
    public static final int curvesGreen = R.id.curves_green;
    public static final int curvesGreenIcon = R.id.curves_green_icon;
    public static final int curvesGreenIndicator = R.id.curves_green_indicator;
    public static final int curvesBlue = R.id.curves_blue;
    public static final int curvesBlueIcon = R.id.curves_blue_icon;
    public static final int curvesBlueIndicator = R.id.curves_blue_indicator;
    public static final int curvesChannelBar = R.id.curves_channel_bar;

    // ItemListAdapter
    public static final int checkedText = R.id.layer_item_text;
    /**
     * checkedText reads layer_item_text and actionButton reads layer_item_action, so these field
     * names do not follow the resource names.
     */
    public static final int actionButton = R.id.layer_item_action;

    // FilterEditFragment
    public static final int filter_layout_root = R.id.filter_layout_root;
    /**
     * The FilterEditFragment fields keep their resource names. filter_item_panel and
     * filter_tool_panel are separate ids, and the intensity seek bar and its value have ids of
     * their own.
     */
    public static final int filter_cancel = R.id.filter_cancel;
    public static final int filter_ok = R.id.filter_ok;
    public static final int filter_item_list = R.id.filter_item_list;
    public static final int filter_title = R.id.filter_title;
    public static final int filter_category_list = R.id.filter_category_list;
    public static final int filter_item_panel = R.id.filter_item_panel;
    public static final int filter_reset = R.id.filter_reset;
    public static final int filter_intensity_seek_bar = R.id.filter_intensity_seek_bar;
    public static final int filter_intensity_value = R.id.filter_intensity_value;
    public static final int filter_tool_panel = R.id.filter_tool_panel;

    // CategoryAdapter, FilterAdapter
    public static final int category_icon = R.id.category_icon;
    /**
     * The category_ fields, filter_item_icon and filter_item_frame keep their resource names, and
     * category_overlay is a view id separate from category_icon.
     */
    public static final int category_label = R.id.category_label;
    public static final int category_overlay = R.id.category_overlay;
    public static final int category_container = R.id.category_container;
    public static final int filter_item_icon = R.id.filter_item_icon;
    public static final int filter_item_frame = R.id.filter_item_frame;

    // CropFragment
    public static final int saveButton = R.id.crop_save_button;
    /**
     * Each CropFragment field drops the crop_ prefix and turns the rest into camel case:
     * saveButton reads crop_save_button and ratioIcon reads crop_ratio_icon.
     */
    public static final int cropButton = R.id.crop_crop_button;
    public static final int ratioToggleButton = R.id.crop_ratio_toggle_button;
    public static final int flipHorizontalButton = R.id.crop_flip_horizontal_button;
    public static final int flipVerticalButton = R.id.crop_flip_vertical_button;
    public static final int ratioListButton = R.id.crop_ratio_list_button;
    public static final int resetCropButton = R.id.crop_reset_crop_button;
    public static final int rotateButton = R.id.crop_rotate_button;
    public static final int rotatePanel = R.id.crop_rotate_panel;
    /**
     * resetWidthButton and resetHeightButton are separate ids, and width and height each have a
     * seek bar id and a value text id.
     */
    public static final int resetWidthButton = R.id.crop_reset_width_button;
    public static final int resetHeightButton = R.id.crop_reset_height_button;
    public static final int resetLayout = R.id.crop_reset_layout;
    public static final int titleText = R.id.crop_title_text;
    public static final int adjustPanel = R.id.crop_adjust_panel;
    public static final int widthSeekBar = R.id.crop_width_seek_bar;
    public static final int heightSeekBar = R.id.crop_height_seek_bar;
    public static final int widthValueText = R.id.crop_width_value_text;
    public static final int heightValueText = R.id.crop_height_value_text;
    public static final int rotateSeekBar = R.id.crop_rotate_seek_bar;
    public static final int ratioPanel = R.id.crop_ratio_panel;
    /**
     * rotateResetButton, rotateSeekBar and rotateValueText are separate from resetCropButton, so
     * the rotation reset and the crop reset are found as different views.
     */
    public static final int rotateResetButton = R.id.crop_rotate_reset_button;
    public static final int rotateValueText = R.id.crop_rotate_value_text;
    public static final int bottomBar = R.id.crop_bottom_bar;
    public static final int ratioRecycler = R.id.crop_ratio_recycler;
    public static final int ratioIcon = R.id.crop_ratio_icon;

    // TextEditorFragment
    public static final int main_panel = R.id.text_editor_main_panel;
    /**
     * The TextEditorFragment fields mix naming styles. Some keep the resource name, such as
     * text_editor_keyboard, and most drop the text_editor_ prefix. Others change words:
     * back_button reads text_editor_back, main_panel reads text_editor_main_panel, tab_layout
     * reads text_editor_tabs and color_recycler reads text_editor_colors.
     */
    public static final int back_button = R.id.text_editor_back;
    public static final int text_editor_keyboard = R.id.text_editor_keyboard;
    public static final int text_editor_font_tab = R.id.text_editor_font_tab;
    public static final int text_editor_color_tab = R.id.text_editor_color_tab;
    /**
     * spacing_radio reads text_editor_spacing_tab, so the field says radio where the resource says
     * tab.
     */
    public static final int spacing_radio = R.id.text_editor_spacing_tab;
    public static final int text_editor_preset_tab = R.id.text_editor_preset_tab;
    public static final int font_list = R.id.text_editor_font_list;
    public static final int color_panel = R.id.text_editor_color_panel;
    public static final int tab_layout = R.id.text_editor_tabs;
    public static final int color_recycler = R.id.text_editor_colors;
    /**
     * secondary_label and secondary_panel read text_editor_offset_label and
     * text_editor_offset_panel, and panel_title reads text_editor_value_title.
     */
    public static final int secondary_label = R.id.text_editor_offset_label;
    /**
     * Each shadow axis, x and y, has a seek id, a text id and a progress id, six ids in all.
     */
    public static final int shadow_x_seek = R.id.text_editor_shadow_x_seek;
    public static final int shadow_y_seek = R.id.text_editor_shadow_y_seek;
    public static final int shadow_x_text = R.id.text_editor_shadow_x_text;
    public static final int shadow_y_text = R.id.text_editor_shadow_y_text;
    public static final int panel_title = R.id.text_editor_value_title;
    public static final int value_seek = R.id.text_editor_value_seek;
    public static final int secondary_panel = R.id.text_editor_offset_panel;
    public static final int extra_panel = R.id.text_editor_extra_panel;
    public static final int reset_icon = R.id.text_editor_reset;
    /**
     * style_recycler reads text_editor_box_styles and reset_icon reads text_editor_reset.
     */
    public static final int style_recycler = R.id.text_editor_box_styles;
    public static final int shadow_x_progress = R.id.text_editor_shadow_x_progress;
    public static final int shadow_y_progress = R.id.text_editor_shadow_y_progress;
    public static final int align_panel = R.id.text_editor_align_panel;
    /**
     * Letter spacing, line spacing and size each pair a seek id with a text id.
     */
    public static final int letter_spacing_seek = R.id.text_editor_letter_spacing_seek;
    public static final int letter_spacing_text = R.id.text_editor_letter_spacing_text;
    public static final int line_spacing_seek = R.id.text_editor_line_spacing_seek;
    public static final int line_spacing_text = R.id.text_editor_line_spacing_text;
    public static final int text_editor_size_seek = R.id.text_editor_size_seek;
    public static final int text_editor_size_text = R.id.text_editor_size_text;
    /**
     * The three align buttons read text_editor_align_start, text_editor_align_center and
     * text_editor_align_end, while text_editor_across and text_editor_down keep their names.
     */
    public static final int align_start_button = R.id.text_editor_align_start;
    public static final int align_center_button = R.id.text_editor_align_center;
    public static final int align_end_button = R.id.text_editor_align_end;
    public static final int text_editor_across = R.id.text_editor_across;
    public static final int text_editor_down = R.id.text_editor_down;
    /**
     * toolbar_layout and extra_bar read text_editor_toolbar and text_editor_extra_bar, and
     * extra_panel above reads text_editor_extra_panel.
     */
    public static final int toolbar_layout = R.id.text_editor_toolbar;
    public static final int extra_bar = R.id.text_editor_extra_bar;
    public static final int spacing_panel = R.id.text_editor_spacing_panel;
    public static final int text_editor_align_label = R.id.text_editor_align_label;
    public static final int size_label = R.id.text_editor_size_label;
    public static final int text_editor_palette = R.id.text_editor_palette;
    public static final int text_editor_palette_icon = R.id.text_editor_palette_icon;
    public static final int text_editor_palette_text = R.id.text_editor_palette_text;
    /**
     * color_preview reads text_editor_picker and open_color_button reads text_editor_open_colors,
     * so neither field name matches its resource.
     */
    public static final int color_preview = R.id.text_editor_picker;
    public static final int open_color_button = R.id.text_editor_open_colors;
    /**
     * The last six ids carry no text_editor_ prefix. tab_icon and tab_indicator read text_tab_
     * ids, while text_background_swatch, text_background_container, text_font_name and
     * brush_color_swatch keep their names. By prefix they match LayoutRes.item_text_tab,
     * item_text_background, item_text_font and item_brush_color.
     */
    public static final int tab_icon = R.id.text_tab_icon;
    public static final int tab_indicator = R.id.text_tab_indicator;
    public static final int text_background_swatch = R.id.text_background_swatch;
    public static final int text_background_container = R.id.text_background_container;
    public static final int text_font_name = R.id.text_font_name;
    public static final int brush_color_swatch = R.id.brush_color_swatch;
    // ColorPopup of the photo editor
    // LayerAdapter
    public static final int layer_thumb_preview = R.id.layer_thumb_preview;
    /**
     * layer_thumb_visibility and layer_thumb_delete are separate ids beside layer_thumb_preview.
     */
    public static final int layer_thumb_visibility = R.id.layer_thumb_visibility;
    public static final int layer_thumb_delete = R.id.layer_thumb_delete;
    // CollageLayoutFragment and ThumbnailAdapter
    public static final int multipleCollageBorder = R.id.collage_layout_border;
    /**
     * multipleCollageBorder, multipleCollageEdit and multipleCollageRecycler read
     * collage_layout_border, collage_layout_edit and collage_layout_recycler, and
     * collage_layout_ratio keeps its name. thumb_image, thumb_title and thumb_container read
     * collage_thumb_ ids.
     */
    public static final int collage_layout_ratio = R.id.collage_layout_ratio;
    public static final int multipleCollageEdit = R.id.collage_layout_edit;
    public static final int multipleCollageRecycler = R.id.collage_layout_recycler;
    public static final int thumb_image = R.id.collage_thumb_image;
    public static final int thumb_title = R.id.collage_thumb_title;
    public static final int thumb_container = R.id.collage_thumb_container;
    // BorderPageFragment
    public static final int sb_out = R.id.border_page_out;
    /**
     * The BorderPageFragment fields use prefixes such as sb_, tv_progress_, iv_progress_ and
     * layout_progress_ that the border_page_ resources lack: sb_out reads border_page_out,
     * tv_progress_out_value reads border_page_out_value and iv_progress_out reads
     * border_page_out_icon.
     */
    public static final int sb_in = R.id.border_page_in;
    public static final int sb_fillet = R.id.border_page_fillet;
    public static final int group_quadrangle = R.id.border_page_quadrangle;
    public static final int tv_progress_out_value = R.id.border_page_out_value;
    public static final int tv_progress_in_value = R.id.border_page_in_value;
    public static final int tv_progress_fillet_value = R.id.border_page_fillet_value;
    /**
     * layout_progress_out_in reads border_page_out_in, layout_progress_fillet reads
     * border_page_fillet_layout and child_container reads border_page_container. group_quadrangle
     * reads border_page_quadrangle.
     */
    public static final int layout_progress_out_in = R.id.border_page_out_in;
    public static final int layout_progress_fillet = R.id.border_page_fillet_layout;
    public static final int child_container = R.id.border_page_container;
    public static final int iv_progress_out = R.id.border_page_out_icon;
    public static final int iv_progress_in = R.id.border_page_in_icon;
    public static final int iv_progress_fillet = R.id.border_page_fillet_icon;
    // LayoutSelectFragment2 and LayoutSelectAdapter
    public static final int layoutRecycler = R.id.layout_select_recycler;
    /**
     * layoutRecycler, layoutRoot and layoutItemImage read layout_select_recycler,
     * layout_select_root and layout_select_image.
     */
    public static final int layoutRoot = R.id.layout_select_root;
    public static final int layoutItemImage = R.id.layout_select_image;
    // PosterCoverFragment, SplicingCoverFragment and their adapters
    public static final int shopIcon = R.id.cover_shop_icon;
    /**
     * posterRecycler reads cover_recycler, and the layout fields read cover_panel, cover_top,
     * cover_content and cover_options without the word layout. toggleButton reads cover_toggle and
     * shopButtonLayout reads cover_shop_button.
     */
    public static final int posterRecycler = R.id.cover_recycler;
    public static final int coverPanelLayout = R.id.cover_panel;
    public static final int coverTopLayout = R.id.cover_top;
    public static final int contentLayout = R.id.cover_content;
    public static final int toggleButton = R.id.cover_toggle;
    public static final int optionLayout = R.id.cover_options;
    public static final int shopButtonLayout = R.id.cover_shop_button;
    public static final int coverImage = R.id.cover_image;
    /**
     * posterCoverImage is the same id as coverImage, and posterSelectedMark below is the same id
     * as coverSelectedMark, so either name of a pair finds the same view in a given row.
     */
    public static final int posterCoverImage = R.id.cover_image;
    public static final int coverSelectedMark = R.id.cover_selected_mark;
    public static final int posterSelectedMark = R.id.cover_selected_mark;

    // FreeBackgroundFragment, FreeBackgroundAdapter
    public static final int free_background_panel = R.id.free_background_panel;
    /**
     * The free_background_ fields keep their resource names. Colour and blur each have a panel id
     * and a title id, and the picker has a title id and a close id.
     */
    public static final int free_background_colors = R.id.free_background_colors;
    public static final int free_background_bottom = R.id.free_background_bottom;
    public static final int free_background_shop = R.id.free_background_shop;
    public static final int free_background_custom = R.id.free_background_custom;
    public static final int free_background_recycler = R.id.free_background_recycler;
    public static final int free_background_expand = R.id.free_background_expand;
    public static final int free_background_color_recycler = R.id.free_background_color_recycler;
    public static final int free_background_color_panel = R.id.free_background_color_panel;
    public static final int free_background_color_title = R.id.free_background_color_title;
    public static final int free_background_blur_panel = R.id.free_background_blur_panel;
    /**
     * free_background_seekbar has no blur in its name, although it sits among the blur ids, so
     * search for it by its full name.
     */
    public static final int free_background_seekbar = R.id.free_background_seekbar;
    public static final int free_background_blur_title = R.id.free_background_blur_title;
    public static final int free_background_blur_value = R.id.free_background_blur_value;
    public static final int free_background_blur = R.id.free_background_blur;
    public static final int free_background_root = R.id.free_background_root;
    public static final int free_background_cancel = R.id.free_background_cancel;
    public static final int free_background_ok = R.id.free_background_ok;
    public static final int free_background_free_panel = R.id.free_background_free_panel;
    public static final int free_background_picker = R.id.free_background_picker;
    public static final int free_background_picker_close = R.id.free_background_picker_close;
    public static final int free_background_picker_title = R.id.free_background_picker_title;
    public static final int free_background_thumbnail = R.id.free_background_thumbnail;

    // CollageEditFragment
    public static final int editor_collage_edit_close = R.id.editor_collage_edit_close;
    /**
     * The CollageEditFragment fields keep their resource names. The outer, inner and fillet
     * borders each have a view id, a seek bar id and a value id, and ll_border_inner and
     * ll_border_fillet are ids of their own.
     */
    public static final int editor_collage_edit_recycler = R.id.editor_collage_edit_recycler;
    public static final int editor_collage_edit_ok = R.id.editor_collage_edit_ok;
    public static final int editor_collage_edit_content = R.id.editor_collage_edit_content;
    public static final int editor_borderOuterSeekBar = R.id.editor_borderOuterSeekBar;
    public static final int editor_borderInnerSeekBar = R.id.editor_borderInnerSeekBar;
    public static final int editor_borderFilletSeekBar = R.id.editor_borderFilletSeekBar;
    /**
     * editor_borderInnerGroup is an id of its own, apart from the inner seek bar, the inner value
     * and ll_border_inner.
     */
    public static final int editor_borderInnerGroup = R.id.editor_borderInnerGroup;
    public static final int editor_borderOuterValue = R.id.editor_borderOuterValue;
    public static final int editor_borderInnerValue = R.id.editor_borderInnerValue;
    public static final int editor_borderFilletValue = R.id.editor_borderFilletValue;
    public static final int ll_border_fillet = R.id.ll_border_fillet;
    public static final int ll_border_inner = R.id.ll_border_inner;
    public static final int editor_borderOuter = R.id.editor_borderOuter;
    public static final int editor_borderInner = R.id.editor_borderInner;
    public static final int editor_borderFillet = R.id.editor_borderFillet;
    public static final int ll_collage_edit_border = R.id.ll_collage_edit_border;
    /**
     * editor_collage_edit_radio_recycler is a separate id from editor_collage_edit_recycler.
     */
    public static final int editor_collage_edit_radio_recycler = R.id.editor_collage_edit_radio_recycler;

    // BackgroundAdapter
    public static final int background_thumbnail = R.id.background_thumbnail;
    /**
     * The four BackgroundAdapter fields keep their resource names.
     */
    public static final int background_checkmark = R.id.background_checkmark;
    public static final int background_container = R.id.background_container;
    public static final int background_overlay = R.id.background_overlay;

    // ThumbAdapter, FilterThumbAdapter
    public static final int thumbImage = R.id.part9_thumb_image;
    /**
     * thumbImage and thumbBorder read part9_thumb_ ids, and filterImage and filterBorder read
     * part9_filter_thumb_ ids. By prefix they pair with LayoutRes.thumbItem and filterThumbItem.
     */
    public static final int thumbBorder = R.id.part9_thumb_border;
    public static final int filterImage = R.id.part9_filter_thumb_image;
    public static final int filterBorder = R.id.part9_filter_thumb_border;
}
