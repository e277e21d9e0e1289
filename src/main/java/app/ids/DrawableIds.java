package app.ids;

/**
 * Compile-time constant; a changed value reaches callers only after they recompile.
 */
public abstract class DrawableIds {
    public static final int drawableRes = 2131232249;
}
