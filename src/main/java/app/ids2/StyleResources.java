/*
 * Maps the gallery's dialog and detail-screen themes, light and dark, to R.style ids that callers
 * pass wherever a theme id is taken.
 */
package app.ids2;

import videoeditor.effect.videomaker.R;

/** The gallery's dialog themes, light and dark. */
public final class StyleResources {
    public static final int dialogThemeLight = R.style.dialog_theme_light;
    public static final int dialogThemeDark = R.style.dialog_theme_dark;
    public static final int theme_light = R.style.DetailTheme_Light;
    public static final int theme_dark = R.style.DetailTheme_Dark;
}
