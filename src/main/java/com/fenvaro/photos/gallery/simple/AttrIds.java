/*
 * Four fixed integer constants under attribute names, written as literals rather than resource
 * references.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class AttrIds {
    public static final int attrA = 2130771968;
    public static final int attrB = 2130771969;
    public static final int attrC = 2130771970;
    public static final int attrD = 2130771973;
}
