package app.res2;

/**
 * Holds one layout resource id as a compile-time constant.
 */
public abstract class ResourceIds {
    public static final int layoutId = 2131100109;
}
