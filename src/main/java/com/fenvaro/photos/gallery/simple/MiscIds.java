package com.fenvaro.photos.gallery.simple;

/**
 * Inlined compile-time constants; rebuild callers after any change.
 */
public abstract class MiscIds {
    public static final int miscA = 2131623938;
    public static final int miscB = 2131623940;
}
