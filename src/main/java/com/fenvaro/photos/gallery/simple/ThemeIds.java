package com.fenvaro.photos.gallery.simple;

/** The gallery's day and night themes. */
public final class ThemeIds {
    public static final int dayTheme = R.style.theme_day;
    public static final int nightTheme = R.style.theme_night;
}
