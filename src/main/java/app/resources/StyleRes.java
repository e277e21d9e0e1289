/*
 * Holds one int style resource id, set in a static initializer.
 */
package app.resources;

public abstract class StyleRes {

    public static final int styleResourceId;

    static {
        styleResourceId = 2132017506;
    }
}
