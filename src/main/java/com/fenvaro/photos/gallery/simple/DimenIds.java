/*
 * Three fixed integer constants under dimension names, written as literals.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class DimenIds {
    public static final int dimenA = 2130969011;
    public static final int dimenB = 2130969849;
    public static final int dimenC = 2130969978;
}
