/*
 * Holds one fixed integer constant, written as a literal rather than a resource reference.
 */
package com.fenvaro.photos.gallery.data;

public abstract class ResourceIds {
    public static final int resId = 2131165610;
}
