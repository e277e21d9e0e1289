/*
 * Holds string resource ids: one set in a static block, one read from app.R.
 */
package app.resources;

public abstract class StringRes {

    public static final int stringResourceId;

    static {
        stringResourceId = 2131952142;
    }

    public static final int cutoutHint = app.R.string.cutout_hint;
}
