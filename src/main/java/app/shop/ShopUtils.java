/*
 * Static helpers for the shop screens: intent extra keys, picking a storage directory, window and
 * layout changes, click throttling and a network check. lastClickTime, shopEnabled and cachePath
 * are mutable statics shared by every caller in the process. isFastClick both reads and updates
 * lastClickTime. getShopDir falls back to internal storage whenever it can't obtain an external
 * path.
 */
package app.shop;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.File;
import java.io.IOException;

import app.ext.WindowAttributesHelper;

public abstract class ShopUtils {
    /**
     * Intent extra keys; sender and receiver must use the same field so that the strings match.
     */
    public static String EXTRA_IMAGE_PATH = "shop_image_path";
    public static String EXTRA_EDITOR_TYPE = "shop_editor_type";
    public static String EXTRA_STYLE_TYPE = "shop_style_type";
    public static String EXTRA_IMAGE_SIZE = "shop_image_size";
    public static String EXTRA_SELECT_POSITION = "shop_select_position";
    public static String EXTRA_FILE_NAME = "shop_file_name";
    public static String EXTRA_REQUEST_CODE = "shop_request_code";
    public static String EXTRA_RECYCLE_SET_LOCATION = "isRecycleSetLocation";
    public static String EXTRA_IS_HOT_POSTER = "isHotPoster";
    public static String EXTRA_IS_IMMERSIVE_STATUS_BAR = "isImmersiveStatusBar";
    public static String EXTRA_SHOW_DOWNLOAD_ICON = "key_is_show_download_icon";
    public static String EXTRA_IS_FROM_EDITOR = "key_is_from_editor";
    /**
     * Empty until assigned; getCachePath returns it unchanged.
     */
    public static String cachePath = "";
    /**
     * Time in milliseconds of the last click that isFastClick accepted; 0 means no click has been
     * accepted yet.
     */
    public static long lastClickTime;
    public static boolean shopEnabled;

    public static String getShopDir(Context context, String directory) {
        String shopDir = null;
        // A null context returns null before any storage is touched.
        if (context == null) {
            return shopDir;
        }
        try {
            // External storage is tried when it is mounted or when it is not removable.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                File file = context.getExternalFilesDir(directory);
                if (file != null) {
                    if (file.exists()) {
                        shopDir = file.getPath();
                    } else {
                        try {
                            // Only a successful createNewFile makes this path the result; a false
                            // return or an IOException leaves shopDir null.
                            if (file.createNewFile()) {
                                shopDir = file.getPath();
                            }
                        } catch (IOException e) {
                            Log.e("ShopUtils", "IOException  " + e.getMessage());
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            // A NullPointerException from the storage calls is logged and also ends in the
            // internal fallback below.
            Log.e("ShopUtils", "NullPointerException " + e.getMessage());
        }
        if (shopDir == null) {
            // Falls back to the app's internal files directory whenever no external path was set.
            return context.getFilesDir().getPath();
        }
        return shopDir;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if it is not found, the id
        // is 0 and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static String getCachePath() {
        return cachePath;
    }

    /**
     * 设置沉浸式状态栏，并将状态栏和导航栏设为指定颜色
     *
     * @param activity 目标Activity
     * @param colorId  颜色资源id
     */
    public static void setTransparentStatusBar(Activity activity, int colorId) {
        Window window = activity.getWindow();
        int sdkInt = Build.VERSION.SDK_INT;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // The display cutout mode only exists from Android P; short-edges lets content draw into
        // the cutout area.
        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            WindowAttributesHelper.setLayoutInDisplayCutoutMode(attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            // The attributes were changed on an object taken from the window, and they apply only
            // once they are set back.
            window.setAttributes(attributes);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // These flags let content lay out beneath the status bar with stable insets;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colors set below to be drawn.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Both bars get the same color, resolved from the resource id.
        window.setNavigationBarColor(activity.getResources().getColor(colorId));
        window.setStatusBarColor(activity.getResources().getColor(colorId));
    }

    public static boolean isFastClick(long duration) {
        long currentTime = System.currentTimeMillis();
        // For example, with duration 500, clicks at 1000 ms and then 1300 ms make the second call
        // return true while lastClickTime stays 1000; a click at 1600 returns false and moves it
        // to 1600, so rejected clicks don't extend the window.
        if (lastClickTime > 0 && currentTime - lastClickTime < duration) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static boolean isShopEnabled() {
        return shopEnabled;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // The system service is looked up through the application context.
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // Returns true only when an active network exists and reports itself available.
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public static void setTopMargin(View view, int margin) {
        // The view's parent must give it LinearLayout params, or this cast throws
        // ClassCastException.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) view.getLayoutParams();
        p.topMargin = margin;
        view.setLayoutParams(p);
    }
}
