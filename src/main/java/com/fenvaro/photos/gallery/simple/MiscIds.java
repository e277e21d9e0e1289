/*
 * Two literal values and three menu references; detailMoreMenu and menuDefaultSource resolve to
 * the same menu, menuOtherSource to another.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class MiscIds {
    public static final int miscA = 2131623938;
    public static final int miscB = 2131623940;

    public static final int detailMoreMenu = R.menu.g_miscellaneous_media_menu;
    public static final int menuDefaultSource = R.menu.g_miscellaneous_media_menu;
    public static final int menuOtherSource = R.menu.part7b_cutout_other_source;
}
