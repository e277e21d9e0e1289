/*
 * Maps the colour names that editor screens use to colour resource ids of app.R, so a screen reads
 * a colour through a field here rather than through R directly. Many names point at one resource:
 * the four panel_white colours (text_icon, background, thumb and progress) alone back over twenty
 * fields, across the brush, mosaic, skin, filter and cutout groups. The fields hold ids, not
 * colour values. A caller resolves each id through Resources or ContextCompat, so a qualified
 * colour resource, such as one for night mode, changes what the caller gets.
 */
package app;

/**
 * The colours that the code names, each read from R.
 */
public final class ColorRes {
    /**
     * Private, so this class, which holds only static ids, cannot be instantiated.
     */
    private ColorRes() {
    }

    // CategoryBrushFragment
    public static final int brush_default_color = R.color.brush_default;
    /**
     * The selected-icon tint reads photo_editor_accent rather than editor_theme_color, so the two
     * colours can differ.
     */
    public static final int icon_selected_color = R.color.photo_editor_accent;
    /**
     * These four white_theme fields point at the same panel_white colours as the MosaicFragment,
     * SkinSmoothFragment and EditorCutoutView groups, so editing one of those colour resources
     * recolours all of those screens together.
     */
    public static final int white_theme_icon_color = R.color.panel_white_text_icon;
    public static final int white_theme_background_color = R.color.panel_white_background;
    public static final int white_theme_thumb_color = R.color.panel_white_thumb;
    public static final int white_theme_track_color = R.color.panel_white_progress;

    // MosaicFragment
    public static final int editor_seekbar_thumb_color = R.color.panel_white_thumb;
    public static final int editor_seekbar_progress_color = R.color.panel_white_progress;
    public static final int editor_white_mode_text_color = R.color.panel_white_text_icon;
    public static final int editor_white_mode_background_color = R.color.panel_white_background;

    // SkinSmoothFragment, RosyWhitenFragment
    public static final int editor_icon_unselected = R.color.panel_white_unselected;
    /**
     * editor_white_mode_selected and white_mode_text both read panel_white_text_icon, so a
     * selected icon in white mode takes the same colour as white-mode text.
     */
    public static final int editor_white_mode_selected = R.color.panel_white_text_icon;
    public static final int editor_white_mode_thumb = R.color.panel_white_thumb;
    public static final int editor_white_mode_progress = R.color.panel_white_progress;
    public static final int white_mode_text = R.color.panel_white_text_icon;
    public static final int white_mode_background = R.color.panel_white_background;
    public static final int white_mode_thumb = R.color.panel_white_thumb;
    public static final int white_mode_progress = R.color.panel_white_progress;

    /**
     * accent, a few lines below, reads the same editor_theme_color resource, so both names always
     * give one colour.
     */
    public static final int editor_theme_color = R.color.editor_theme_color;
    public static final int editor_text_color_black = R.color.editor_text_color_black;
    public static final int editor_default_background_color_white = R.color.editor_default_background_color_white;
    /**
     * defaultBackground, styleWhiteAccent and styleWhiteBackground read storage_ resources, and
     * whiteThemeTint and whiteThemeHighlight read type_switch_ resources. All five are separate
     * from the panel_white set.
     */
    public static final int defaultBackground = R.color.storage_default_background;
    public static final int styleWhiteAccent = R.color.storage_white_accent;
    public static final int accent = R.color.editor_theme_color;
    public static final int styleWhiteBackground = R.color.storage_white_background;
    public static final int whiteThemeTint = R.color.type_switch_white_tint;
    public static final int whiteThemeHighlight = R.color.type_switch_white_highlight;
    // CutoutTitleAdapter
    public static final int title_selected = R.color.part8_cutout_title_selected;
    /**
     * title_default and title_normal point at separate resources despite their close names, so
     * choose between them by the resource name rather than the field name.
     */
    public static final int title_default = R.color.part8_cutout_title_default;
    public static final int title_normal = R.color.part8_cutout_title_normal;
    // DualExposureFragment and PhotoAdapter
    public static final int title_styled = R.color.part8_photo_title_styled;
    /**
     * selectedIcon, whiteSeekThumb and whiteSeekProgress all reuse part8_dual_selected_text, so
     * the dual-exposure selected text, icon, thumb and progress draw in one colour. Giving the
     * seek bar a colour of its own takes a new resource and a change to these fields.
     */
    public static final int selectedText = R.color.part8_dual_selected_text;
    public static final int selectedIcon = R.color.part8_dual_selected_text;
    public static final int defaultTabTint = R.color.part8_dual_tab_tint;
    public static final int whitePrimary = R.color.part8_dual_white_primary;
    public static final int whiteSecondary = R.color.part8_dual_white_secondary;
    public static final int whiteSeekThumb = R.color.part8_dual_selected_text;
    public static final int whiteSeekProgress = R.color.part8_dual_selected_text;

    // CategoryMainFragment
    public static final int main_menu_white_background = R.color.main_menu_white_background;
    /**
     * The main menu has its own main_menu_ colour set, independent of the panel_white colours.
     * white_icon_color and white_background_color near the end of the class reuse
     * main_menu_white_icon and main_menu_white_background.
     */
    public static final int main_menu_white_icon = R.color.main_menu_white_icon;
    public static final int main_menu_white_title = R.color.main_menu_white_title;
    public static final int main_menu_multiple_selected = R.color.main_menu_multiple_selected;
    public static final int main_menu_title = R.color.main_menu_title;
    public static final int main_menu_selected = R.color.main_menu_selected;
    public static final int main_menu_white_selected_icon = R.color.main_menu_white_selected_icon;
    public static final int main_menu_white_unselected = R.color.main_menu_white_unselected;

    // PointSeekBar, ProgressView, CancelOperateDialog
    public static final int pointSeekBarPoint = R.color.point_seek_bar_point;
    public static final int progressForward = R.color.progress_forward;
    public static final int progressReverse = R.color.progress_reverse;
    public static final int progressCircleBg = R.color.progress_circle_background;
    public static final int progressFill = R.color.progress_fill;
    /**
     * TEXT_ICON and PANEL are two more aliases, of panel_white_text_icon and
     * panel_white_background.
     */
    public static final int TEXT_ICON = R.color.panel_white_text_icon;
    public static final int PANEL = R.color.panel_white_background;

    // EditorCutoutView
    public static final int shadow = R.color.cutout_shadow;
    /**
     * panel_white_thumb and THUMB name one resource, and so do panel_white_progress and PROGRESS.
     */
    public static final int panel_white_thumb = R.color.panel_white_thumb;
    public static final int panel_white_progress = R.color.panel_white_progress;
    public static final int THUMB = R.color.panel_white_thumb;
    public static final int PROGRESS = R.color.panel_white_progress;
    public static final int tune_white_circle_background = R.color.tune_white_circle_background;
    public static final int tune_white_reverse_progress = R.color.tune_white_reverse_progress;
    public static final int tune_selected_text = R.color.tune_selected_text;
    public static final int tune_text = R.color.tune_text;
    public static final int whiteThemeBackground = R.color.panel_white_background;
    /**
     * brush_default repeats brush_default_color from the CategoryBrushFragment group; both read
     * the brush_default colour.
     */
    public static final int brush_default = R.color.brush_default;
    public static final int brush_glow = R.color.brush_glow;
    public static final int focus_highlight = R.color.focus_highlight;
    public static final int brush_outline = R.color.brush_outline;
    public static final int collage_border = R.color.collage_border;
    public static final int layer_border = R.color.layer_border;
    public static final int layer_border_highlight = R.color.layer_border_highlight;
    /**
     * stroke_normal and element_stroke alias layer_border, and stroke_highlight and highlight
     * alias layer_border_highlight, so these strokes share their colours with layer_border and
     * layer_border_highlight.
     */
    public static final int stroke_normal = R.color.layer_border;
    public static final int stroke_highlight = R.color.layer_border_highlight;
    public static final int highlight = R.color.layer_border_highlight;
    public static final int element_stroke = R.color.layer_border;
    // FilterEditFragment
    public static final int editor_white_mode_color = R.color.panel_white_text_icon;
    public static final int editor_white_mode_background = R.color.panel_white_background;
    // CropFragment
    public static final int colorNormal = R.color.crop_normal;
    /**
     * The crop screen's colours come only from crop_ resources and share none with the panel_white
     * set.
     */
    public static final int colorAccent = R.color.crop_accent;
    public static final int colorIconSelected = R.color.crop_icon_selected;
    public static final int colorProgressBackground = R.color.crop_progress_background;
    public static final int colorLightForeground = R.color.crop_light_foreground;
    public static final int colorLightBackground = R.color.crop_light_background;
    // TextEditorFragment and TextBackgroundAdapter
    public static final int tab_selected = R.color.text_editor_tab_selected;
    /**
     * The text editor's white theme reads text_editor_white_ resources, not panel_white ones, so
     * its look can differ from the other editor panels.
     */
    public static final int align_selected = R.color.text_editor_align_selected;
    public static final int selected = R.color.text_editor_box_selected;
    public static final int white_theme_icon = R.color.text_editor_white_icon;
    public static final int white_theme_background = R.color.text_editor_white_background;
    public static final int white_theme_thumb = R.color.text_editor_white_thumb;
    public static final int white_theme_progress = R.color.text_editor_white_progress;
    // BorderPageFragment and LayoutSelectFragment2, white style
    public static final int white_icon_color = R.color.main_menu_white_icon;
    public static final int white_background_color = R.color.main_menu_white_background;
    // PosterCoverFragment, SplicingCoverFragment
    public static final int iconTint = R.color.cover_icon_tint;
    /**
     * iconTint and textColorDefault read the cover screens' own cover_ resources.
     */
    public static final int textColorDefault = R.color.cover_text_default;
}
