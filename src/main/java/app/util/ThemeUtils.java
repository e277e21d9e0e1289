/*
 * Reports dark mode only when the app-wide night mode is set to always-night; following the system
 * counts as not dark.
 */
package app.util;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app's day/night choice.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static boolean isDarkMode() {
        return AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }
}
