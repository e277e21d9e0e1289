/*
 * Three fixed int view identifiers kept as shared constants.
 */
package app.ads;

public abstract class ViewIds {
    public static final int viewPrimary = 2131296376;
    public static final int viewSecondary = 2131296377;
    public static final int viewTertiary = 2131296380;
}
