/*
 * Two integer arrays and the index constants into them: indices 0 to 3 cover the four entries of
 * attrArrayA, and 0 to 5 the six of attrArrayF.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class StyleableIds {
    public static final int[] attrArrayA = new int[]{2130968990, 2130969683, 2130969765, 2130969846};
    public static final int[] attrArrayF = new int[]{2130968652, 2130969713, 2130969782, 2130969925, 2130970103, 2130970245};
    public static final int styleIndexB = 0;
    public static final int styleIndexC = 1;
    public static final int styleIndexD = 2;
    public static final int styleIndexE = 3;
    /**
     * Counting restarts at 0 here for attrArrayF.
     */
    public static final int styleIndexG = 0;
    public static final int styleIndexH = 1;
    public static final int styleIndexI = 2;
    public static final int styleIndexJ = 3;
    public static final int styleIndexK = 4;
    public static final int styleIndexL = 5;
}
