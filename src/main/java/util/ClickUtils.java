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

    /**
     * Whether filters holds a CurveFilter of type.
     */
    public static boolean containsFilter(ImageProcess.FilterType type, List filters) {
        return findFilter(type, filters) != null;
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
}
