package app.ext;

import android.view.WindowManager;

/** Window attribute setters. */
public final class WindowAttributesHelper {
    private WindowAttributesHelper() {
    }

    /** Sets how the window lays out around a display cutout (API 28+). */
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams attributes, int mode) {
        attributes.layoutInDisplayCutoutMode = mode;
    }
}
