/*
 * Gives fixed int values to named text resources, laid out like the drawing-resource table:
 * hard-coded values for each letter in upper and lower case, then fields copied from R.string
 * under headings. All fields are static and final and the class has no methods, so the values can
 * only be read. Several names here also appear in DrawableResources, which matters when both
 * classes are imported statically.
 */
package app;

/**
 * Abstract with no constructor of its own, so it cannot be created with new; fields are read as
 * StringResources followed by the field name.
 */
public abstract class StringResources {
	/**
	 * Upper-case letters have only a base field and _0. Each column rises with the letter:
	 * STRING_A is 2131952151, STRING_B is 2131952168, and from M to S the step is exactly one,
	 * 2131952205 to 2131952211.
	 */
	public static final int STRING_A = 2131952151;
	/**
	 * The upper-case _0 column starts at 2131952264, just above STRING_LOWER_Z_0 (2131952260), and
	 * ends with STRING_Z_0 at 2131952316.
	 */
	public static final int STRING_A_0 = 2131952264;
	public static final int STRING_B = 2131952168;
	public static final int STRING_B_0 = 2131952265;
	public static final int STRING_C = 2131952178;
	public static final int STRING_C_0 = 2131952266;
	public static final int STRING_D = 2131952179;
	/**
	 * The _0 column jumps by 16 between C_0 (2131952266) and this field.
	 */
	public static final int STRING_D_0 = 2131952282;
	public static final int STRING_E = 2131952180;
	public static final int STRING_E_0 = 2131952284;
	public static final int STRING_F = 2131952183;
	public static final int STRING_F_0 = 2131952286;
	public static final int STRING_G = 2131952185;
	public static final int STRING_G_0 = 2131952287;
	public static final int STRING_H = 2131952196;
	public static final int STRING_H_0 = 2131952288;
	public static final int STRING_I = 2131952197;
	public static final int STRING_I_0 = 2131952289;
	public static final int STRING_J = 2131952199;
	public static final int STRING_J_0 = 2131952291;
	public static final int STRING_K = 2131952203;
	public static final int STRING_K_0 = 2131952292;
	public static final int STRING_L = 2131952204;
	public static final int STRING_L_0 = 2131952296;
	public static final int STRING_M = 2131952205;
	public static final int STRING_M_0 = 2131952299;
	public static final int STRING_N = 2131952206;
	public static final int STRING_N_0 = 2131952300;
	public static final int STRING_O = 2131952207;
	public static final int STRING_O_0 = 2131952301;
	public static final int STRING_P = 2131952208;
	public static final int STRING_P_0 = 2131952303;
	public static final int STRING_Q = 2131952209;
	public static final int STRING_Q_0 = 2131952304;
	public static final int STRING_R = 2131952210;
	public static final int STRING_R_0 = 2131952305;
	public static final int STRING_S = 2131952211;
	public static final int STRING_S_0 = 2131952306;
	public static final int STRING_T = 2131952213;
	public static final int STRING_T_0 = 2131952307;
	public static final int STRING_U = 2131952215;
	public static final int STRING_U_0 = 2131952308;
	public static final int STRING_V = 2131952216;
	public static final int STRING_V_0 = 2131952309;
	public static final int STRING_W = 2131952217;
	public static final int STRING_W_0 = 2131952311;
	public static final int STRING_X = 2131952218;
	public static final int STRING_X_0 = 2131952314;
	public static final int STRING_Y = 2131952219;
	public static final int STRING_Y_0 = 2131952315;
	public static final int STRING_Z = 2131952220;
	public static final int STRING_Z_0 = 2131952316;

	/**
	 * Lower-case letters a to l have a base, _0 and _1; m to z end at _0. As with the drawable
	 * table, STRING_LOWER_Z at 2131952150 sits one below STRING_A at 2131952151.
	 */
	public static final int STRING_LOWER_A = 2131951651;
	/**
	 * Across the table the values ascend in this order: lower-case bases, upper-case bases,
	 * lower-case _0, upper-case _0, lower-case _1. LOWER_A_0 is 2131952221, one above STRING_Z at
	 * 2131952220.
	 */
	public static final int STRING_LOWER_A_0 = 2131952221;
	/**
	 * The lower-case _1 column, a to l, starts at 2131952323, above STRING_Z_0, and spreads
	 * widely, reaching 2131952958 at LOWER_L_1.
	 */
	public static final int STRING_LOWER_A_1 = 2131952323;
	public static final int STRING_LOWER_B = 2131951661;
	public static final int STRING_LOWER_B_0 = 2131952224;
	public static final int STRING_LOWER_B_1 = 2131952326;
	public static final int STRING_LOWER_C = 2131951663;
	public static final int STRING_LOWER_C_0 = 2131952227;
	public static final int STRING_LOWER_C_1 = 2131952375;
	public static final int STRING_LOWER_D = 2131951752;
	public static final int STRING_LOWER_D_0 = 2131952228;
	public static final int STRING_LOWER_D_1 = 2131952494;
	public static final int STRING_LOWER_E = 2131951786;
	public static final int STRING_LOWER_E_0 = 2131952233;
	public static final int STRING_LOWER_E_1 = 2131952495;
	public static final int STRING_LOWER_F = 2131951787;
	public static final int STRING_LOWER_F_0 = 2131952234;
	public static final int STRING_LOWER_F_1 = 2131952554;
	public static final int STRING_LOWER_G = 2131951841;
	public static final int STRING_LOWER_G_0 = 2131952235;
	public static final int STRING_LOWER_G_1 = 2131952576;
	public static final int STRING_LOWER_H = 2131951885;
	/**
	 * From h to u the _0 column steps by exactly one, from 2131952236 here to 2131952249 at
	 * LOWER_U_0.
	 */
	public static final int STRING_LOWER_H_0 = 2131952236;
	public static final int STRING_LOWER_H_1 = 2131952583;
	public static final int STRING_LOWER_I = 2131951915;
	public static final int STRING_LOWER_I_0 = 2131952237;
	public static final int STRING_LOWER_I_1 = 2131952591;
	public static final int STRING_LOWER_J = 2131951925;
	public static final int STRING_LOWER_J_0 = 2131952238;
	public static final int STRING_LOWER_J_1 = 2131952826;
	public static final int STRING_LOWER_K = 2131951999;
	public static final int STRING_LOWER_K_0 = 2131952239;
	public static final int STRING_LOWER_K_1 = 2131952865;
	public static final int STRING_LOWER_L = 2131952007;
	public static final int STRING_LOWER_L_0 = 2131952240;
	public static final int STRING_LOWER_L_1 = 2131952958;
	public static final int STRING_LOWER_M = 2131952030;
	public static final int STRING_LOWER_M_0 = 2131952241;
	public static final int STRING_LOWER_N = 2131952043;
	public static final int STRING_LOWER_N_0 = 2131952242;
	public static final int STRING_LOWER_O = 2131952044;
	public static final int STRING_LOWER_O_0 = 2131952243;
	public static final int STRING_LOWER_P = 2131952050;
	public static final int STRING_LOWER_P_0 = 2131952244;
	public static final int STRING_LOWER_Q = 2131952055;
	public static final int STRING_LOWER_Q_0 = 2131952245;
	public static final int STRING_LOWER_R = 2131952061;
	public static final int STRING_LOWER_R_0 = 2131952246;
	public static final int STRING_LOWER_S = 2131952119;
	public static final int STRING_LOWER_S_0 = 2131952247;
	public static final int STRING_LOWER_T = 2131952121;
	public static final int STRING_LOWER_T_0 = 2131952248;
	public static final int STRING_LOWER_U = 2131952131;
	public static final int STRING_LOWER_U_0 = 2131952249;
	public static final int STRING_LOWER_V = 2131952146;
	public static final int STRING_LOWER_V_0 = 2131952250;
	public static final int STRING_LOWER_W = 2131952147;
	public static final int STRING_LOWER_W_0 = 2131952252;
	public static final int STRING_LOWER_X = 2131952148;
	public static final int STRING_LOWER_X_0 = 2131952256;
	public static final int STRING_LOWER_Y = 2131952149;
	public static final int STRING_LOWER_Y_0 = 2131952258;
	public static final int STRING_LOWER_Z = 2131952150;
	public static final int STRING_LOWER_Z_0 = 2131952260;

	// Read from R
	public static final int editor_menu_quality_144p = R.string.editor_menu_quality_144p;
	/**
	 * From here fields copy R.string instead of holding literals; callers have these values copied
	 * in at compile time only if the R fields are themselves constants.
	 */
	public static final int editor_menu_quality_72p = R.string.editor_menu_quality_72p;
	public static final int editor_menu_quality_30p = R.string.editor_menu_quality_30p;
	public static final int editor_dialog_style_black = R.string.editor_dialog_style_black;
	public static final int editor_dialog_style_white = R.string.editor_dialog_style_white;
	public static final int editor_setting_save_completed = R.string.editor_setting_save_completed;
	public static final int editor_style_change_title = R.string.editor_style_change_title;
	public static final int editor_style_change_content = R.string.editor_style_change_content;
	/** The multiple-sticker panel's three types */
	public static final int stickerFirstType = R.string.part8_sticker_type_1;
	/**
	 * stickerFirstType, stickerSecondType and stickerThirdType share their names with three
	 * DrawableResources fields. When both classes' members are statically imported on demand, an
	 * unqualified use of these names is ambiguous and fails to compile, so qualify them with the
	 * class name.
	 */
	public static final int stickerSecondType = R.string.part8_sticker_type_2;
	public static final int stickerThirdType = R.string.part8_sticker_type_3;
	/** DualExposureFragment */
	public static final int hintChangeImage = R.string.part8_dual_change;
	public static final int hintAddImage = R.string.part8_dual_pick;
	public static final int opacityTitle = R.string.part8_dual_opacity;
	public static final int sizeTitle = R.string.part8_dual_size;
	public static final int pickImageFirst = R.string.part8_dual_pick_first;
	public static final int modeNormal = R.string.part8_mode_normal;
	public static final int modeScreen = R.string.part8_mode_screen;
	public static final int modeLighten = R.string.part8_mode_lighten;
	public static final int modeDarken = R.string.part8_mode_darken;
	public static final int modeOverlay = R.string.part8_mode_overlay;
	public static final int modeAdd = R.string.part8_mode_add;
	public static final int modeMultiply = R.string.part8_mode_multiply;
	/** ConfirmDialog's default title */
	public static final int editor_confirm_title = R.string.editor_confirm_title;
	/** ConfirmDialog's default picture title */
	public static final int editor_confirm_image_title = R.string.editor_confirm_image_title;
	// Layer types of the overlay layers: the name each shows in the layer list
	public static final int LAYER_TYPE_DUAL_EXPOSURE = R.string.layer_dual_exposure;
	/**
	 * Unlike LAYER_TYPE_DUAL_EXPOSURE, these two use lower-case names; all three copy layer_
	 * entries from R.string.
	 */
	public static final int sticker_layer = R.string.layer_sticker;
	public static final int text_layer = R.string.layer_text;
	// CategoryOperateFragment, FreeOperateFragment, PosterOperateFragment
	public static final int operateApply = R.string.operate_apply;
	public static final int operateCommit = R.string.operate_commit;
	public static final int operateRotateLeft = R.string.operate_rotate_left;
	public static final int operateRotateRight = R.string.operate_rotate_right;
	public static final int operateReset = R.string.operate_reset;
	public static final int operateFlip = R.string.operate_flip;
	public static final int operateZoomIn = R.string.operate_zoom_in;
	public static final int operateZoomOut = R.string.operate_zoom_out;
	/**
	 * zoomMaxReached and zoomMinReached copy operate_zoom_max and operate_zoom_min, separate
	 * entries from the zoom-in and zoom-out labels above.
	 */
	public static final int zoomMaxReached = R.string.operate_zoom_max;
	public static final int zoomMinReached = R.string.operate_zoom_min;
	// CategoryMainFragment
	public static final int menu_filter = R.string.menu_filter;
	/**
	 * Every menu_ name here also names a field in DrawableResources, with menu_particle placed
	 * last in this list. As with the sticker types, on-demand static imports of both classes make
	 * these names ambiguous.
	 */
	public static final int menu_sticker = R.string.menu_sticker;
	public static final int menu_text = R.string.menu_text;
	public static final int menu_effect = R.string.menu_effect;
	public static final int menu_collage = R.string.menu_collage;
	public static final int menu_mosaic = R.string.menu_mosaic;
	public static final int menu_adjust = R.string.menu_adjust;
	public static final int menu_cutout = R.string.menu_cutout;
	public static final int menu_blur = R.string.menu_blur;
	public static final int menu_fill = R.string.menu_fill;
	public static final int menu_watermark = R.string.menu_watermark;
	public static final int menu_eraser = R.string.menu_eraser;
	public static final int menu_background = R.string.menu_background;
	public static final int menu_sticker_wall = R.string.menu_sticker_wall;
	public static final int menu_motion = R.string.menu_motion;
	public static final int menu_diffuse = R.string.menu_diffuse;
	public static final int menu_tattoo = R.string.menu_tattoo;
	public static final int menu_snap = R.string.menu_snap;
	public static final int menu_reborder = R.string.menu_reborder;
	public static final int menu_template = R.string.menu_template;
	public static final int menu_portrait = R.string.menu_portrait;
	public static final int menu_particle = R.string.menu_particle;
	public static final int brush_default_text = R.string.brush_default_text;
	/**
	 * Field names and R names differ here: single_image_layer copies layer_image, collage copies
	 * layer_collage, and swap_element_failed copies poster_swap_failed.
	 */
	public static final int single_image_layer = R.string.layer_image;
	public static final int collage = R.string.layer_collage;
	public static final int swap_hint = R.string.collage_swap_hint;
	public static final int swap_element_failed = R.string.poster_swap_failed;
	/**
	 * editor_filter_bw and editor_filter_art copy entries with the filter_category_ prefix.
	 */
	public static final int editor_filter_bw = R.string.filter_category_bw;
	public static final int editor_filter_art = R.string.filter_category_art;
	// TextEditorFragment
	public static final int text_opacity = R.string.text_editor_opacity;
	public static final int text_outline_size = R.string.text_editor_outline_size;
	public static final int text_glow_size = R.string.text_editor_glow_size;
	// ConfirmClearDialog
	public static final int layer_clear_title = R.string.layer_clear_title;
	public static final int layer_clear_message = R.string.layer_clear_message;
	// MosaicFragment
	public static final int editor_mosaic_degree = R.string.editor_mosaic_degree;
	public static final int editor_mosaic_size = R.string.editor_mosaic_size;
	// CollageLayoutFragment
	public static final int collageBorder = R.string.collage_border;
	/**
	 * collageRatio, like collageBorder, shares its R entry with a field further down:
	 * collage_border and collage_ratio each back two fields, which therefore hold equal values.
	 */
	public static final int collageRatio = R.string.collage_ratio;
	public static final int collageEdit = R.string.collage_edit;
	// PosterOperateFragment
	public static final int flipHorizontal = R.string.operate_flip_horizontal;
	/**
	 * flipHorizontal and flipVertical are separate R entries from the single operateFlip label
	 * above, so the three values differ.
	 */
	public static final int flipVertical = R.string.operate_flip_vertical;

	// CollageEditFragment's tabs
	public static final int editor_collage_border = R.string.collage_border;
	/**
	 * Of these three tab fields, only editor_collage_background has an R entry of its own; the
	 * border and ratio tabs reuse collage_border and collage_ratio.
	 */
	public static final int editor_collage_background = R.string.editor_collage_background;
	public static final int editor_collage_ratio = R.string.collage_ratio;
}
