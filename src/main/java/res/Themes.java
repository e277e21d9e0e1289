/*
 * Gives each host a light and a dark detail theme. All three hosts, media, camera and file
 * manager, share the same two styles, DetailTheme_Light and DetailTheme_Dark.
 */
package res;

/** The detail activities' day and night themes. */
public final class Themes {
    public static final int mediaLight = R.style.DetailTheme_Light;
    public static final int mediaDark = R.style.DetailTheme_Dark;
    public static final int cameraLight = R.style.DetailTheme_Light;
    public static final int cameraDark = R.style.DetailTheme_Dark;
    public static final int fileManagerLight = R.style.DetailTheme_Light;
    public static final int fileManagerDark = R.style.DetailTheme_Dark;
}
