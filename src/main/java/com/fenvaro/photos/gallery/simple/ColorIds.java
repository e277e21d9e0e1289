/*
 * Three literal color values plus three R.color references used for a dialog's backgrounds and
 * button text.
 */
package com.fenvaro.photos.gallery.simple;

public abstract class ColorIds {
    public static final int colorA = 2131099678;
    public static final int colorB = 2131099800;
    public static final int colorC = 2131099865;

    // The video error dialog's background, night and day.
    public static final int dialogBackgroundNight = R.color.gallery_dialog_background_night;
    public static final int dialogBackgroundDay = R.color.gallery_dialog_background_day;
    /**
     * A single button text color, with no night and day split like the backgrounds above.
     */
    public static final int dialogButtonText = R.color.gallery_dialog_button_text;
}
