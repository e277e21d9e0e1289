/*
 * Gives fixed int values to named drawing resources so that other code can reach them all through
 * one class. The upper part hard-codes a value for each letter of the alphabet, in upper and lower
 * case, with numbered variants; the lower part copies entries out of R.drawable, grouped under
 * headings. Every field is static and final, so each keeps one value for the life of the class,
 * and no method exists to change or compute one.
 */
package app;

/**
 * Abstract and without a constructor of its own, so new DrawableResources() does not compile;
 * fields are read statically, as in DrawableResources.menu_filter.
 */
public abstract class DrawableResources {
	/**
	 * Each upper-case letter has a base field plus _0, _1 and _2, except X, Y and Z, which end at
	 * _1. Within a column the values rise with the letter: DRAWABLE_A is 2131231247, DRAWABLE_B is
	 * 2131231248, and the step widens to 3 between DRAWABLE_E and DRAWABLE_F at 2131231254.
	 */
	public static final int DRAWABLE_A = 2131231247;
	/**
	 * Every hard-coded field is a constant expression, so Java copies its literal into each class
	 * that reads it at compile time; after a number here changes, those classes must be rebuilt or
	 * they keep the old value.
	 */
	public static final int DRAWABLE_A_0 = 2131231703;
	/**
	 * The upper-case _1 column has no gaps: A_1 is 2131231866 and each later letter adds one, so
	 * Z_1 is 2131231891. It starts one above DRAWABLE_LOWER_Z_1, which is 2131231865.
	 */
	public static final int DRAWABLE_A_1 = 2131231866;
	/**
	 * The upper-case _2 column starts at 2131232264, one above DRAWABLE_LOWER_Z_2, and rises
	 * unevenly to DRAWABLE_W_2 at 2131232307; from P_2 at 2131232300 onward it steps by exactly
	 * one.
	 */
	public static final int DRAWABLE_A_2 = 2131232264;
	public static final int DRAWABLE_B = 2131231248;
	public static final int DRAWABLE_B_0 = 2131231716;
	public static final int DRAWABLE_B_1 = 2131231867;
	public static final int DRAWABLE_B_2 = 2131232267;
	public static final int DRAWABLE_C = 2131231249;
	public static final int DRAWABLE_C_0 = 2131231717;
	public static final int DRAWABLE_C_1 = 2131231868;
	public static final int DRAWABLE_C_2 = 2131232269;
	public static final int DRAWABLE_D = 2131231250;
	public static final int DRAWABLE_D_0 = 2131231718;
	public static final int DRAWABLE_D_1 = 2131231869;
	public static final int DRAWABLE_D_2 = 2131232271;
	public static final int DRAWABLE_E = 2131231251;
	public static final int DRAWABLE_E_0 = 2131231744;
	public static final int DRAWABLE_E_1 = 2131231870;
	public static final int DRAWABLE_E_2 = 2131232272;
	public static final int DRAWABLE_F = 2131231254;
	/**
	 * From F_0 onward the _0 column steps by one per letter, from 2131231819 here to 2131231839 at
	 * Z_0; before it, the gap from E_0 at 2131231744 is 75.
	 */
	public static final int DRAWABLE_F_0 = 2131231819;
	public static final int DRAWABLE_F_1 = 2131231871;
	public static final int DRAWABLE_F_2 = 2131232274;
	public static final int DRAWABLE_G = 2131231259;
	public static final int DRAWABLE_G_0 = 2131231820;
	public static final int DRAWABLE_G_1 = 2131231872;
	public static final int DRAWABLE_G_2 = 2131232276;
	public static final int DRAWABLE_H = 2131231264;
	public static final int DRAWABLE_H_0 = 2131231821;
	public static final int DRAWABLE_H_1 = 2131231873;
	public static final int DRAWABLE_H_2 = 2131232278;
	public static final int DRAWABLE_I = 2131231265;
	public static final int DRAWABLE_I_0 = 2131231822;
	public static final int DRAWABLE_I_1 = 2131231874;
	public static final int DRAWABLE_I_2 = 2131232283;
	public static final int DRAWABLE_J = 2131231266;
	public static final int DRAWABLE_J_0 = 2131231823;
	public static final int DRAWABLE_J_1 = 2131231875;
	public static final int DRAWABLE_J_2 = 2131232285;
	public static final int DRAWABLE_K = 2131231267;
	public static final int DRAWABLE_K_0 = 2131231824;
	public static final int DRAWABLE_K_1 = 2131231876;
	public static final int DRAWABLE_K_2 = 2131232286;
	public static final int DRAWABLE_L = 2131231268;
	public static final int DRAWABLE_L_0 = 2131231825;
	public static final int DRAWABLE_L_1 = 2131231877;
	public static final int DRAWABLE_L_2 = 2131232295;
	public static final int DRAWABLE_M = 2131231281;
	public static final int DRAWABLE_M_0 = 2131231826;
	public static final int DRAWABLE_M_1 = 2131231878;
	public static final int DRAWABLE_M_2 = 2131232296;
	public static final int DRAWABLE_N = 2131231282;
	public static final int DRAWABLE_N_0 = 2131231827;
	public static final int DRAWABLE_N_1 = 2131231879;
	public static final int DRAWABLE_N_2 = 2131232298;
	public static final int DRAWABLE_O = 2131231283;
	public static final int DRAWABLE_O_0 = 2131231828;
	public static final int DRAWABLE_O_1 = 2131231880;
	public static final int DRAWABLE_O_2 = 2131232299;
	public static final int DRAWABLE_P = 2131231286;
	public static final int DRAWABLE_P_0 = 2131231829;
	public static final int DRAWABLE_P_1 = 2131231881;
	public static final int DRAWABLE_P_2 = 2131232300;
	public static final int DRAWABLE_Q = 2131231289;
	public static final int DRAWABLE_Q_0 = 2131231830;
	public static final int DRAWABLE_Q_1 = 2131231882;
	public static final int DRAWABLE_Q_2 = 2131232301;
	public static final int DRAWABLE_R = 2131231296;
	public static final int DRAWABLE_R_0 = 2131231831;
	public static final int DRAWABLE_R_1 = 2131231883;
	public static final int DRAWABLE_R_2 = 2131232302;
	public static final int DRAWABLE_S = 2131231297;
	public static final int DRAWABLE_S_0 = 2131231832;
	public static final int DRAWABLE_S_1 = 2131231884;
	public static final int DRAWABLE_S_2 = 2131232303;
	public static final int DRAWABLE_T = 2131231298;
	public static final int DRAWABLE_T_0 = 2131231833;
	public static final int DRAWABLE_T_1 = 2131231885;
	public static final int DRAWABLE_T_2 = 2131232304;
	public static final int DRAWABLE_U = 2131231311;
	public static final int DRAWABLE_U_0 = 2131231834;
	public static final int DRAWABLE_U_1 = 2131231886;
	public static final int DRAWABLE_U_2 = 2131232305;
	public static final int DRAWABLE_V = 2131231312;
	public static final int DRAWABLE_V_0 = 2131231835;
	public static final int DRAWABLE_V_1 = 2131231887;
	public static final int DRAWABLE_V_2 = 2131232306;
	public static final int DRAWABLE_W = 2131231320;
	public static final int DRAWABLE_W_0 = 2131231836;
	public static final int DRAWABLE_W_1 = 2131231888;
	public static final int DRAWABLE_W_2 = 2131232307;
	/**
	 * X, Y and Z end at _1, so for these three letters _1 is the highest suffix, unlike A to W and
	 * every lower-case letter.
	 */
	public static final int DRAWABLE_X = 2131231324;
	public static final int DRAWABLE_X_0 = 2131231837;
	public static final int DRAWABLE_X_1 = 2131231889;
	public static final int DRAWABLE_Y = 2131231328;
	public static final int DRAWABLE_Y_0 = 2131231838;
	public static final int DRAWABLE_Y_1 = 2131231890;
	public static final int DRAWABLE_Z = 2131231331;
	public static final int DRAWABLE_Z_0 = 2131231839;
	public static final int DRAWABLE_Z_1 = 2131231891;

	/**
	 * Lower-case letters all have the full set through _2. Each lower-case column sits just below
	 * its upper-case twin: DRAWABLE_LOWER_Z is 2131231246 and DRAWABLE_A is 2131231247.
	 */
	public static final int DRAWABLE_LOWER_A = 2131231168;
	/**
	 * Across both blocks the values ascend column by column: lower-case bases, upper-case bases,
	 * lower-case _0, upper-case _0, and so on up to upper-case _2. For example, LOWER_A_0 at
	 * 2131231342 lies above DRAWABLE_Z at 2131231331.
	 */
	public static final int DRAWABLE_LOWER_A_0 = 2131231342;
	/**
	 * LOWER_A_1 through LOWER_Z_1 run from 2131231840 to 2131231865, one apart, which links
	 * DRAWABLE_Z_0 below (2131231839) to DRAWABLE_A_1 above (2131231866) with no gap.
	 */
	public static final int DRAWABLE_LOWER_A_1 = 2131231840;
	/**
	 * Lower-case _2 values run one apart from a (2131231892) to p (2131231907), then jump to
	 * 2131232088 at q; from t they step by one or two, ending with z at 2131232263.
	 */
	public static final int DRAWABLE_LOWER_A_2 = 2131231892;
	public static final int DRAWABLE_LOWER_B = 2131231170;
	public static final int DRAWABLE_LOWER_B_0 = 2131231343;
	public static final int DRAWABLE_LOWER_B_1 = 2131231841;
	public static final int DRAWABLE_LOWER_B_2 = 2131231893;
	public static final int DRAWABLE_LOWER_C = 2131231172;
	public static final int DRAWABLE_LOWER_C_0 = 2131231348;
	public static final int DRAWABLE_LOWER_C_1 = 2131231842;
	public static final int DRAWABLE_LOWER_C_2 = 2131231894;
	public static final int DRAWABLE_LOWER_D = 2131231173;
	public static final int DRAWABLE_LOWER_D_0 = 2131231349;
	public static final int DRAWABLE_LOWER_D_1 = 2131231843;
	public static final int DRAWABLE_LOWER_D_2 = 2131231895;
	public static final int DRAWABLE_LOWER_E = 2131231174;
	public static final int DRAWABLE_LOWER_E_0 = 2131231350;
	public static final int DRAWABLE_LOWER_E_1 = 2131231844;
	public static final int DRAWABLE_LOWER_E_2 = 2131231896;
	public static final int DRAWABLE_LOWER_F = 2131231176;
	public static final int DRAWABLE_LOWER_F_0 = 2131231354;
	public static final int DRAWABLE_LOWER_F_1 = 2131231845;
	public static final int DRAWABLE_LOWER_F_2 = 2131231897;
	public static final int DRAWABLE_LOWER_G = 2131231178;
	public static final int DRAWABLE_LOWER_G_0 = 2131231361;
	public static final int DRAWABLE_LOWER_G_1 = 2131231846;
	public static final int DRAWABLE_LOWER_G_2 = 2131231898;
	public static final int DRAWABLE_LOWER_H = 2131231184;
	public static final int DRAWABLE_LOWER_H_0 = 2131231363;
	public static final int DRAWABLE_LOWER_H_1 = 2131231847;
	public static final int DRAWABLE_LOWER_H_2 = 2131231899;
	public static final int DRAWABLE_LOWER_I = 2131231189;
	public static final int DRAWABLE_LOWER_I_0 = 2131231364;
	public static final int DRAWABLE_LOWER_I_1 = 2131231848;
	public static final int DRAWABLE_LOWER_I_2 = 2131231900;
	public static final int DRAWABLE_LOWER_J = 2131231190;
	public static final int DRAWABLE_LOWER_J_0 = 2131231365;
	public static final int DRAWABLE_LOWER_J_1 = 2131231849;
	public static final int DRAWABLE_LOWER_J_2 = 2131231901;
	public static final int DRAWABLE_LOWER_K = 2131231191;
	public static final int DRAWABLE_LOWER_K_0 = 2131231366;
	public static final int DRAWABLE_LOWER_K_1 = 2131231850;
	public static final int DRAWABLE_LOWER_K_2 = 2131231902;
	public static final int DRAWABLE_LOWER_L = 2131231195;
	public static final int DRAWABLE_LOWER_L_0 = 2131231367;
	public static final int DRAWABLE_LOWER_L_1 = 2131231851;
	public static final int DRAWABLE_LOWER_L_2 = 2131231903;
	public static final int DRAWABLE_LOWER_M = 2131231206;
	public static final int DRAWABLE_LOWER_M_0 = 2131231368;
	public static final int DRAWABLE_LOWER_M_1 = 2131231852;
	public static final int DRAWABLE_LOWER_M_2 = 2131231904;
	public static final int DRAWABLE_LOWER_N = 2131231210;
	public static final int DRAWABLE_LOWER_N_0 = 2131231372;
	public static final int DRAWABLE_LOWER_N_1 = 2131231853;
	public static final int DRAWABLE_LOWER_N_2 = 2131231905;
	public static final int DRAWABLE_LOWER_O = 2131231211;
	public static final int DRAWABLE_LOWER_O_0 = 2131231380;
	public static final int DRAWABLE_LOWER_O_1 = 2131231854;
	public static final int DRAWABLE_LOWER_O_2 = 2131231906;
	public static final int DRAWABLE_LOWER_P = 2131231217;
	/**
	 * The gaps in the lower-case _0 column widen here: LOWER_O_0 is 2131231380, this field is
	 * 2131231485, and LOWER_Q_0 is 2131231515.
	 */
	public static final int DRAWABLE_LOWER_P_0 = 2131231485;
	public static final int DRAWABLE_LOWER_P_1 = 2131231855;
	public static final int DRAWABLE_LOWER_P_2 = 2131231907;
	public static final int DRAWABLE_LOWER_Q = 2131231228;
	public static final int DRAWABLE_LOWER_Q_0 = 2131231515;
	public static final int DRAWABLE_LOWER_Q_1 = 2131231856;
	public static final int DRAWABLE_LOWER_Q_2 = 2131232088;
	public static final int DRAWABLE_LOWER_R = 2131231236;
	public static final int DRAWABLE_LOWER_R_0 = 2131231553;
	public static final int DRAWABLE_LOWER_R_1 = 2131231857;
	public static final int DRAWABLE_LOWER_R_2 = 2131232090;
	public static final int DRAWABLE_LOWER_S = 2131231238;
	public static final int DRAWABLE_LOWER_S_0 = 2131231624;
	public static final int DRAWABLE_LOWER_S_1 = 2131231858;
	public static final int DRAWABLE_LOWER_S_2 = 2131232091;
	public static final int DRAWABLE_LOWER_T = 2131231239;
	public static final int DRAWABLE_LOWER_T_0 = 2131231626;
	public static final int DRAWABLE_LOWER_T_1 = 2131231859;
	public static final int DRAWABLE_LOWER_T_2 = 2131232255;
	public static final int DRAWABLE_LOWER_U = 2131231241;
	public static final int DRAWABLE_LOWER_U_0 = 2131231695;
	public static final int DRAWABLE_LOWER_U_1 = 2131231860;
	public static final int DRAWABLE_LOWER_U_2 = 2131232257;
	public static final int DRAWABLE_LOWER_V = 2131231242;
	public static final int DRAWABLE_LOWER_V_0 = 2131231696;
	public static final int DRAWABLE_LOWER_V_1 = 2131231861;
	public static final int DRAWABLE_LOWER_V_2 = 2131232258;
	public static final int DRAWABLE_LOWER_W = 2131231243;
	public static final int DRAWABLE_LOWER_W_0 = 2131231697;
	public static final int DRAWABLE_LOWER_W_1 = 2131231862;
	public static final int DRAWABLE_LOWER_W_2 = 2131232260;
	public static final int DRAWABLE_LOWER_X = 2131231244;
	public static final int DRAWABLE_LOWER_X_0 = 2131231698;
	public static final int DRAWABLE_LOWER_X_1 = 2131231863;
	public static final int DRAWABLE_LOWER_X_2 = 2131232261;
	public static final int DRAWABLE_LOWER_Y = 2131231245;
	public static final int DRAWABLE_LOWER_Y_0 = 2131231699;
	public static final int DRAWABLE_LOWER_Y_1 = 2131231864;
	public static final int DRAWABLE_LOWER_Y_2 = 2131232262;
	public static final int DRAWABLE_LOWER_Z = 2131231246;
	public static final int DRAWABLE_LOWER_Z_0 = 2131231700;
	public static final int DRAWABLE_LOWER_Z_1 = 2131231865;
	public static final int DRAWABLE_LOWER_Z_2 = 2131232263;

	// Read from R
	public static final int checkBoxButton = R.drawable.photo_editor_check_box;
	/**
	 * Unlike the blocks above, these fields copy R.drawable instead of holding literals. If the R
	 * fields are constants, their values are copied into this class and its callers at compile
	 * time; otherwise each value is read from R when this class is initialised.
	 */
	public static final int settingOptionSelected = R.drawable.photo_editor_option_selected;
	public static final int settingOptionNormal = R.drawable.photo_editor_option_normal;
	public static final int typeSwitchItemBackground = R.drawable.type_switch_item_background;
	// CategoryMainFragment
	public static final int menu_filter = R.drawable.menu_filter;
	/**
	 * Holds the same int as stickerFirstType below, since both copy R.drawable.menu_sticker. A
	 * test against one also matches the other, and the two could not serve as separate case labels
	 * in one switch.
	 */
	public static final int menu_sticker = R.drawable.menu_sticker;
	public static final int menu_text = R.drawable.menu_text;
	public static final int menu_effect = R.drawable.menu_effect;
	public static final int menu_collage = R.drawable.menu_collage;
	public static final int menu_mosaic = R.drawable.menu_mosaic;
	public static final int menu_adjust = R.drawable.menu_adjust;
	public static final int menu_cutout = R.drawable.menu_cutout;
	public static final int menu_blur = R.drawable.menu_blur;
	public static final int menu_fill = R.drawable.menu_fill;
	public static final int menu_particle = R.drawable.menu_particle;
	public static final int menu_watermark = R.drawable.menu_watermark;
	public static final int menu_eraser = R.drawable.menu_eraser;
	public static final int menu_background = R.drawable.menu_background;
	public static final int menu_sticker_wall = R.drawable.menu_sticker_wall;
	public static final int menu_motion = R.drawable.menu_motion;
	public static final int menu_diffuse = R.drawable.menu_diffuse;
	public static final int menu_tattoo = R.drawable.menu_tattoo;
	public static final int menu_snap = R.drawable.menu_snap;
	public static final int menu_reborder = R.drawable.menu_reborder;
	public static final int menu_template = R.drawable.menu_template;
	public static final int menu_portrait = R.drawable.menu_portrait;
	public static final int menu_multiple = R.drawable.menu_multiple;
	/** Grey and white squares tiled behind a cutout with no background */
	public static final int background_pattern = R.drawable.cutout_background_pattern;

	/**
	 * Comes from cutout_transparent_tile, a different R entry from background_pattern's
	 * cutout_background_pattern, so the two fields hold different values and can be changed
	 * independently.
	 */
	public static final int cutoutBackground = R.drawable.cutout_transparent_tile;
	/** The handles of a cut-out sticker: delete at its top left, turn and resize at its bottom right */
	public static final int cutout_delete = R.drawable.cutout_delete;
	public static final int cutout_rotate = R.drawable.cutout_rotate;
	/** The multiple-sticker panel's three types, and its rows' selected and normal backgrounds */
	public static final int stickerFirstType = R.drawable.menu_sticker;
	/**
	 * stickerSecondType and stickerThirdType likewise equal menu_sticker_wall and menu_multiple,
	 * so all three panel types share their images with main-menu fields.
	 */
	public static final int stickerSecondType = R.drawable.menu_sticker_wall;
	public static final int stickerThirdType = R.drawable.menu_multiple;
	/**
	 * This pair copies the same two R entries as bg_category_selected and bg_category_normal, so
	 * the two pairs are equal ints and editing filter_category_bg_selected or
	 * filter_category_bg_normal changes both.
	 */
	public static final int bg_item_selected = R.drawable.filter_category_bg_selected;
	public static final int bg_item_normal = R.drawable.filter_category_bg_normal;
	public static final int photo_selected_bg = R.drawable.part8_photo_selected;
	/**
	 * Each of the four seek-bar tracks is its own R entry: progress in a default and a white form,
	 * then hue and temperature.
	 */
	public static final int tune_seek_bar_progress = R.drawable.tune_seek_bar_progress;
	public static final int tune_seek_bar_progress_white = R.drawable.tune_seek_bar_progress_white;
	public static final int tune_seek_bar_hue = R.drawable.tune_seek_bar_hue;
	public static final int tune_seek_bar_temperature = R.drawable.tune_seek_bar_temperature;
	public static final int editorTextEdit = R.drawable.editor_text_edit;
	public static final int editorTextDelete = R.drawable.editor_text_delete;
	/**
	 * The field names start with ic_handle, but the R entries they copy start with collage_handle;
	 * search by the R name to find the image itself.
	 */
	public static final int ic_handle_horizontal_dark = R.drawable.collage_handle_horizontal_dark;
	public static final int ic_handle_vertical_dark = R.drawable.collage_handle_vertical_dark;
	public static final int bg_category_selected = R.drawable.filter_category_bg_selected;
	public static final int bg_category_normal = R.drawable.filter_category_bg_normal;
	// CropFragment
	public static final int selectedBackground = R.drawable.crop_ratio_background;
	// TextEditorFragment
	public static final int tab_text = R.drawable.text_tab_text;
	public static final int tab_outline = R.drawable.text_tab_outline;
	public static final int tab_glow = R.drawable.text_tab_glow;
	public static final int tab_shadow = R.drawable.text_tab_shadow;
	/**
	 * text_background_1 to text_background_5 map one to one onto text_box_1 to text_box_5, with
	 * the same numbers.
	 */
	public static final int text_background_1 = R.drawable.text_box_1;
	public static final int text_background_2 = R.drawable.text_box_2;
	public static final int text_background_3 = R.drawable.text_box_3;
	public static final int text_background_4 = R.drawable.text_box_4;
	public static final int text_background_5 = R.drawable.text_box_5;
	public static final int radio_background = R.drawable.text_radio_background;
	public static final int color_preview_idle = R.drawable.text_picker_idle;
	public static final int color_preview_active = R.drawable.text_picker_active;
	// SkinSmoothFragment
	public static final int editor_white_bottom_background = R.drawable.panel_white_bottom;
	// MosaicFragment
	public static final int editor_ic_undo_styled = R.drawable.mosaic_undo_styled;
	/**
	 * editor_ic_undo_styled and this field copy the same R entries as brush_undo_themed and
	 * brush_redo_themed, so those pairs hold equal values.
	 */
	public static final int editor_ic_redo_styled = R.drawable.mosaic_redo_styled;
	public static final int editor_mosaic_preset_one = R.drawable.mosaic_preset_one;
	public static final int editor_mosaic_preset_two = R.drawable.mosaic_preset_two;
	public static final int editor_mosaic_preset_three = R.drawable.mosaic_preset_three;
	// EffectAdapter
	public static final int bg_effect_selected = R.drawable.effect_bg_selected;
	/**
	 * Selected, tinted and normal are three separate R entries, so an effect item's three
	 * backgrounds hold three different values.
	 */
	public static final int bg_effect_tinted = R.drawable.effect_bg_tinted;
	public static final int bg_effect_normal = R.drawable.effect_bg_normal;
	// CategoryBrushFragment
	public static final int brush_preview_normal = R.drawable.brush_preview_normal;
	public static final int brush_preview_selected = R.drawable.brush_preview_selected;
	public static final int brush_undo_themed = R.drawable.mosaic_undo_styled;
	public static final int brush_redo_themed = R.drawable.mosaic_redo_styled;
	/**
	 * brush_tool_0 to brush_tool_4 copy R entries of the same names, so each field's suffix,
	 * counted from 0, matches its R suffix.
	 */
	public static final int brush_tool_0 = R.drawable.brush_tool_0;
	public static final int brush_tool_1 = R.drawable.brush_tool_1;
	public static final int brush_tool_2 = R.drawable.brush_tool_2;
	public static final int brush_tool_3 = R.drawable.brush_tool_3;
	public static final int brush_tool_4 = R.drawable.brush_tool_4;
	// CollageLayoutFragment and ThumbnailAdapter
	public static final int borderNone = R.drawable.collage_border_none;
	/**
	 * The border sizes run none, small, medium and large, each copied from the collage_border
	 * entry named by the same word.
	 */
	public static final int borderSmall = R.drawable.collage_border_small;
	public static final int borderMedium = R.drawable.collage_border_medium;
	public static final int borderLarge = R.drawable.collage_border_large;
	public static final int collageRatio = R.drawable.collage_ratio;
	public static final int collageEdit = R.drawable.collage_edit;
	public static final int collageCustom = R.drawable.collage_custom;
	// PosterCoverFragment, SplicingCoverFragment and their adapters
	public static final int toggleIcon = R.drawable.p9b_cover_toggle;
	/**
	 * The R entries keep a p9b_cover_ prefix that these field names drop.
	 */
	public static final int toggleIconDark = R.drawable.p9b_cover_toggle_dark;
	public static final int coverPlaceholder = R.drawable.p9b_cover_placeholder;

	// FreeBackgroundFragment's expand button, default and white style
	public static final int free_background_expand = R.drawable.free_background_expand;
	/**
	 * The default and white forms are separate R entries, so either image can be replaced without
	 * touching the other.
	 */
	public static final int free_background_expand_white = R.drawable.free_background_expand_white;
}
