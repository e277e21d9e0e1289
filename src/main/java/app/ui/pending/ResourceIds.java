/*
 * Two fixed integer resource identifiers; as compile-time constants, their values are inlined
 * wherever they are used.
 */
package app.ui.pending;

public abstract class ResourceIds {
    public static final int primaryResId = 2131297617;
    public static final int secondaryResId = 2131298036;
}
