/*
 * Holds one int layout resource id, set in a static initializer.
 */
package app.resources;

public abstract class LayoutRes {

    public static final int layoutResourceId;

    static {
        layoutResourceId = 2130903040;
    }
}
