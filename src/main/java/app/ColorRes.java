package app;

/**
 * The colours that the code names, each read from R.
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int editor_theme_color = R.color.editor_theme_color;
    public static final int editor_text_color_black = R.color.editor_text_color_black;
    public static final int editor_default_background_color_white = R.color.editor_default_background_color_white;
    public static final int defaultBackground = R.color.storage_default_background;
    public static final int styleWhiteAccent = R.color.storage_white_accent;
    public static final int styleWhiteBackground = R.color.storage_white_background;
    public static final int whiteThemeTint = R.color.type_switch_white_tint;
    public static final int whiteThemeHighlight = R.color.type_switch_white_highlight;
}
