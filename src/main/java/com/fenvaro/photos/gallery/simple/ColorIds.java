package com.fenvaro.photos.gallery.simple;

/**
 * Same inlining rule: changing a value needs every user recompiled.
 */
public abstract class ColorIds {
    public static final int colorA = 2131099678;
    public static final int colorB = 2131099800;
    public static final int colorC = 2131099865;
}
