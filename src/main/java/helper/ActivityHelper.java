/*
 * Resolves colour resources through ContextCompat; the private constructor keeps the class from
 * being instantiated.
 */
package helper;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Small helpers of the editor screens.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
