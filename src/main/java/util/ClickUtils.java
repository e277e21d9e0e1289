package util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Small window and status bar helpers of the editor screens.
 */
public final class ClickUtils {
    private ClickUtils() {
    }

    /**
     * Colours the status and navigation bars with the colour resource colorRes.
     */
    public static void setTheme(Activity activity, int colorRes) {
        int color = activity.getResources().getColor(colorRes);
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    /**
     * Dark status bar icons on a light bar when light is true.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Lets the navigation bar show over the content once the window insets are known.
     */
    public static void applyWindowInsets(Activity activity) {
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }
}
