/*
 * Names three shop drawables, the progress background, the preview placeholder and a white
 * background, for the shop code.
 */
package res;

/** Drawables of the shop screens. */
public final class DrawableRes {
    public static final int progress_background = R.drawable.shop_progress_background;
    public static final int preview_placeholder = R.drawable.shop_preview_placeholder;
    public static final int whiteBackground = R.drawable.shop_white_background;

    private DrawableRes() {
    }
}
