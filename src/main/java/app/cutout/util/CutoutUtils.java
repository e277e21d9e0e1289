/*
 * Static helpers for a photo cutout editor. They build timestamped PNG paths and save bitmaps
 * there, choose an output resolution, turn two-finger touch points into rotation and scale,
 * convert dp to pixels, tint a dialog's system bars and debounce clicks. saveBitmap ties the path
 * helpers together: it gets the app's Pictures directory from getExternalFilesPath, passes it to
 * createImagePath, then writes the bitmap. The static lastClickTime is shared by every caller of
 * isNotFastClick, so all click checks use one timer.
 */
package app.cutout.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class CutoutUtils
{

    /**
     * Time of the previous isNotFastClick call in milliseconds; it starts at 0, so the first call
     * passes for any realistic interval.
     */
    public static long lastClickTime;

    /**
     * Resolved once at class load; createImagePath only checks this and storageRoot for existence
     * as fallbacks and never creates them.
     */
    public static String cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/Camera";

    public static String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static String pngMimeType = "image/png";

    public static String defaultName = "default";

    // Builds the path of a new PNG file, falling back to the camera folder or the storage root
    public static String createImagePath(long time, String baseDir, String folder)
    {
        Date date = new Date(time);
        DateFormat.getDateInstance();
        // The quoted prefix is literal and the time goes down to the second, so two calls in the
        // same second build the same path and the later save overwrites the file.
        String fileName = new SimpleDateFormat("'CUTOUT'_yyyyMMdd_HHmmss", Locale.getDefault()).format(date);
        StringBuilder builder;
        if (TextUtils.isEmpty(folder))
        {
            builder = new StringBuilder(baseDir + "/cutout");
        }
        else
        {
            builder = new StringBuilder(baseDir + "/" + folder + "/");
        }
        File dir = new File(builder.toString());
        boolean exists = dir.exists();
        // If the folder exists, mkdirs is not called. Only when the folder is missing and cannot
        // be created does this fall back to the camera folder, then to the storage root, and it
        // throws if neither exists.
        if (!(exists ? exists : dir.mkdirs()))
        {
            builder = new StringBuilder(cameraDir);
            if (!new File(builder.toString()).exists())
            {
                builder = new StringBuilder(storageRoot);
                if (!new File(builder.toString()).exists())
                {
                    throw new IllegalStateException("Album dir is not exists and mkdirs() failed.");
                }
            }
        }
        builder.append(File.separatorChar);
        builder.append(fileName);
        builder.append(".png");
        return builder.toString();
    }

    public static float getRotationAngle(float x, float y, float x1, float y1, float x2, float y2)
    {
        // Angle of the vector from (x2,y2) to (x,y) minus the angle of the vector from (x1,y1) to
        // (x,y), in degrees. For example, (0,0), (-1,0), (0,-1) gives 90 - 0 = 90. The result is
        // not normalized and can span -360 to 360.
        return (float)Math.toDegrees(Math.atan2(y - y2, x - x2)) - (float)Math.toDegrees(Math.atan2(y - y1, x - x1));
    }

    public static float getScaleRatio(float x, float y, float x1, float y1, float x2, float y2)
    {
        // Distance to (x2,y2) over distance to (x1,y1); for example, (0,0), (3,4), (6,8) gives 10
        // / 5 = 2. A zero start distance yields Infinity or NaN instead of throwing.
        float startDistance = (float)Math.sqrt(Math.pow(x - x1, 2.0D) + Math.pow(y - y1, 2.0D));
        return (float)Math.sqrt(Math.pow(x - x2, 2.0D) + Math.pow(y - y2, 2.0D)) / startDistance;
    }

    public static int dp2px(Context context, float dp)
    {
        // Adding 0.5 before the cast rounds to nearest: density 2.75 and 10 dp give 27.5 + 0.5 =
        // 28.
        return (int)(context.getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    /**
     * Uses the app-specific external directory when storage is mounted or built in and the
     * directory resolves; otherwise it uses the internal files directory. A null context returns
     * null.
     */
    public static String getExternalFilesPath(Context context, String type)
    {
        String path = null;
        if (context == null)
        {
            return null;
        }
        try
        {
            if ("mounted".equals(Environment.getExternalStorageState()) || (!Environment.isExternalStorageRemovable()))
            {
                File dir = context.getExternalFilesDir(type);
                if (dir != null)
                {
                    if (dir.exists())
                    {
                        path = dir.getPath();
                    }
                    else
                    {
                        try
                        {
                            boolean created = dir.createNewFile();
                            if (created) {
                                path = dir.getPath();
                            }
                        }
                        catch (IOException e)
                        {
                            Log.e("Utils", "IOException  " + e.getMessage());
                        }
                    }
                }
            }
        }
        catch (NullPointerException e)
        {
            Log.e("Utils", "NullPointerException " + e.getMessage());
        }
        if (path != null) {
            return path;
        }
        return context.getFilesDir().getPath();
    }

    // Picks the output size from the longer side of the source, the mode and the limits
    public static int getOutputSize(int width, int height, int mode, int preferredSize, boolean ignoreLimit, int maxSize)
    {
        int size;
        if ((width > 0) && (height > 0))
        {
            // Buckets the longer side: below 720 gives 720, below 1080 gives 1080, below 1920
            // gives 1440, below 3000 gives 1920, else 3000. For example, 2000 x 1500 gives 1920.
            int longSide = Math.max(width, height);
            if (longSide < 720) {
                size = 720;
            } else if (longSide < 1080) {
                size = 1080;
            } else if (longSide < 1920) {
                size = 1440;
            } else if (longSide < 3000) {
                size = 1920;
            } else {
                size = 3000;
            }
        }
        else
        {
            size = 1080;
        }
        // With ignoreLimit, mode 1 gives 1080 when the bucket exceeds 1080, and mode 0 keeps
        // preferredSize only while it is below the bucket. Every other case gives 1920, and
        // maxSize is not applied.
        if (ignoreLimit)
        {
            if ((mode == 1) && (size > 1080)) {
                preferredSize = 1080;
            } else if ((mode != 0) || (size <= preferredSize)) {
                preferredSize = 1920;
            }
        }
        else
        {
            // Otherwise mode 1 caps the bucket at 1080, mode 0 takes the smaller of bucket and
            // preferredSize, and other modes take the bucket; the result is then clamped to
            // maxSize.
            if ((mode == 1) && (size > 1080)) {
                preferredSize = 1080;
            } else if ((mode != 0) || (size <= preferredSize)) {
                preferredSize = size;
            }
            if (preferredSize > maxSize) {
                preferredSize = maxSize;
            }
        }
        return preferredSize;
    }

    public static void setSystemBarColor(Dialog dialog, int color)
    {
        Window window = dialog.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The bar colors set below only show while the window draws the bar backgrounds itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
        window.setStatusBarColor(color);
    }

    // Returns true when at least the given number of milliseconds passed since the last call
    public static boolean isNotFastClick(int interval)
    {
        long now = System.currentTimeMillis();
        boolean passed;
        if (now - lastClickTime >= interval) {
            passed = true;
        } else {
            passed = false;
        }
        // The timestamp is updated even on failure, so calls spaced closer than the interval keep
        // failing until a long enough gap occurs.
        lastClickTime = now;
        return passed;
    }

    public static String saveBitmap(Context context, Bitmap bitmap, String folder)
    {
        if (bitmap != null)
        {
            // The path is returned whether or not the write succeeded, because write errors are
            // only logged. A null bitmap returns null without touching storage.
            String path = createImagePath(System.currentTimeMillis(), getExternalFilesPath(context, "Pictures"), folder);
            File file = new File(path);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
            {
                OutputStream stream = null;
                try
                {
                    stream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
                catch (SecurityException e)
                {
                    Log.e("Utils", "securityException = " + e.getMessage());
                }
                catch (Exception e)
                {
                    Log.e("Utils", "securityException = " + e.getMessage());
                }
                finally
                {
                    if (stream != null)
                    {
                        try
                        {
                            stream.close();
                        }
                        catch (IOException e)
                        {
                            Log.e("Utils", "IOException = " + e.getMessage());
                        }
                    }
                }
            }
            else
            {
                try (OutputStream stream = new FileOutputStream(file))
                {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    Log.e("Utils", "securityException e= " + e.getMessage());
                }
            }
            return path;
        }
        return null;
    }
}
