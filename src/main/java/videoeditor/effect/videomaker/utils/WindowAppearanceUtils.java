/*
 * Reports whether the light-icon flags are set in a window's decor view system UI visibility. The
 * navigation check returns false below API 26, where that flag does not exist.
 */
package videoeditor.effect.videomaker.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

public abstract class WindowAppearanceUtils
{
    public static boolean isLightNavigationBar(Window window)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0;
    }

    public static boolean isLightStatusBar(Window window)
    {
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }
}
