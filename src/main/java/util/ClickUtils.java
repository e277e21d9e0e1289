package util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import filter.ImageProcess;
import image.filter.curves.CurveFilter;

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

    /**
     * Hides the status bar when fullScreen is true, and the navigation bar too when hideNavigation
     * is true.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen, boolean hideNavigation) {
        View decor = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (hideNavigation) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Lets the content run under a transparent status bar.
     */
    public static void setTranslucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether the editor may switch to the layout pageName. For the "collageSplicing" function
     * the other layouts belong to the companion app packageName, so the switch is allowed only
     * when that app is installed; every other function may switch.
     */
    public static boolean checkSwitchAllowed(Activity activity, String editType, String packageName, String from,
                                             String action, String tipContent, List<?> images, String tipTitle,
                                             int icon, String pageName, String appLabel, boolean containEraser) {
        return !"collageSplicing".equals(editType) || isAppInstalled(activity, packageName);
    }

    /**
     * The marks on the companion app's layouts are hidden once that app is installed.
     */
    public static boolean isModeBadgeHidden(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static long lastClickTime = Long.MIN_VALUE;

    /**
     * Lets a tap through when at least interval milliseconds have passed since the last tap let
     * through, so that a double tap acts once.
     */
    public static boolean isClickAllowed(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != Long.MIN_VALUE && now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * Whether the layout lists take their right-to-left row layouts, as the default locale reads.
     */
    public static boolean isAlternateLayout() {
        return android.text.TextUtils.getLayoutDirectionFromLocale(java.util.Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** Decodes a bitmap from the app's assets; null when it can't be read. */
    public static Bitmap loadAssetBitmap(AssetManager assets, String path) {
        try (InputStream stream = assets.open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    /** The width of the text's longest line, in whole pixels. */
    public static int measureLineWidth(String text, android.graphics.Paint paint) {
        int width = 0;
        for (String line : text.split("\n")) {
            width = Math.max(width, (int) paint.measureText(line));
        }
        return width;
    }

    /** The width of the whole text on one line, in whole pixels. */
    public static int measureWidth(String text, android.graphics.Paint paint) {
        return (int) paint.measureText(text);
    }

    /** Counts the characters that a wide font draws wider than the others (capital letters). */
    public static int countExtraWidthChars(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isUpperCase(text.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    /** One character a line, for vertical text. */
    public static String toVerticalText(String text) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                builder.append('\n');
            }
            builder.append(text.charAt(i));
        }
        return builder.toString();
    }

    /** Whether the GPU processing of pictures is available (OpenGL ES 3.1, from Android 7). */
    public static boolean isFeatureAvailable() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N;
    }

    /** Whether the list holds a filter with the given id. */
    public static boolean containsFilter(filter.ImageProcess.FilterType id, List<image.filter.curves.CurveFilter> list) {
        for (image.filter.curves.CurveFilter filter : list) {
            if (filter.getFilterId() == id) {
                return true;
            }
        }
        return false;
    }

    /** A text size in sp, in whole pixels. */
    public static int toPixelSize(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The width of the text, in whole pixels. */
    public static int measureText(android.graphics.Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    /** The time now in the given pattern (HH:mm when none). */
    public static String formatTime(String pattern) {
        return formatDate(0, pattern == null || pattern.isEmpty() ? "HH:mm" : pattern);
    }

    public static String getDate() {
        return formatDate(0, "yyyy-MM-dd");
    }

    public static String getTime() {
        return formatDate(0, "HH:mm");
    }

    /** The date days from today in the given pattern (yyyy-MM-dd when none). */
    public static String formatDate(int days, String pattern) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.DAY_OF_MONTH, days);
        String format = pattern == null || pattern.isEmpty() ? "yyyy-MM-dd" : pattern;
        return new java.text.SimpleDateFormat(format, java.util.Locale.getDefault()).format(calendar.getTime());
    }

    /** The text an empty poster text slot shows. */
    public static String getPlaceholder() {
        return "Your text";
    }

    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /** A sample text for a new picture caption, picked at random. */
    public static String randomText() {
        String[] samples = {"Good times", "Memories", "Today", "Together"};
        return samples[new java.util.Random().nextInt(samples.length)];
    }

    /**
     * The first CurveFilter of type in filters, null when there is none.
     */
    public static CurveFilter findFilter(ImageProcess.FilterType type, List filters) {
        if (filters != null) {
            for (Object item : filters) {
                if (item instanceof CurveFilter && ((CurveFilter) item).getFilterId() == type) {
                    return (CurveFilter) item;
                }
            }
        }
        return null;
    }

    /**
     * Whether filters holds a CurveFilter of type.
     */
    public static boolean containsFilterType(ImageProcess.FilterType type, List filters) {
        return findFilter(type, filters) != null;
    }
}
