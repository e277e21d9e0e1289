/*
 * Names the shop's colour resources the way its screens refer to them. Many names share one
 * resource: every dark background, navigation bar and status bar name, plus background_default,
 * immersiveStatusBar and defaultBackground, reads shop_background_dark, and the white ones read
 * shop_background_white.
 */
package res;

/** Colours of the shop screens. */
public final class ColorRes {
    public static final int BACKGROUND_DARK = R.color.shop_background_dark;
    public static final int BACKGROUND_WHITE = R.color.shop_background_white;
    public static final int NAV_BAR_DARK = R.color.shop_background_dark;
    public static final int NAV_BAR_WHITE = R.color.shop_background_white;
    public static final int STATUS_BAR_DARK = R.color.shop_background_dark;
    public static final int STATUS_BAR_WHITE = R.color.shop_background_white;
    public static final int TEXT_DARK = R.color.shop_text_dark;
    public static final int TEXT_LIGHT = R.color.shop_text_light;
    /**
     * The accent colour, used as the primary.
     */
    public static final int colorPrimary = R.color.shop_accent;
    /**
     * Despite the hex-like name, the colour is whatever shop_progress defines.
     */
    public static final int color5FC19D = R.color.shop_progress;
    public static final int colorTextSubtitle = R.color.shop_placeholder;
    public static final int darkBackground = R.color.shop_background_dark;
    public static final int whiteBackground = R.color.shop_background_white;
    public static final int darkNavigationBar = R.color.shop_background_dark;
    public static final int lightNavigationBar = R.color.shop_background_white;
    public static final int darkStatusBar = R.color.shop_background_dark;
    public static final int lightStatusBar = R.color.shop_background_white;
    public static final int background_default = R.color.shop_background_dark;
    public static final int background_white = R.color.shop_background_white;
    public static final int immersiveStatusBar = R.color.shop_background_dark;
    public static final int defaultBackground = R.color.shop_background_dark;
    /**
     * The bottom area's white is a resource of its own, not shop_background_white.
     */
    public static final int whiteBottomBackground = R.color.shop_bottom_white;
    /**
     * Picker item colours come in two pairs, default and style, each selected and normal.
     */
    public static final int defaultSelected = R.color.shop_picker_selected;
    public static final int defaultNormal = R.color.shop_picker_normal;
    public static final int styleSelected = R.color.shop_picker_style_selected;
    public static final int styleNormal = R.color.shop_picker_style_normal;

    /**
     * Only holds constants, so it cannot be instantiated.
     */
    private ColorRes() {
    }
}
