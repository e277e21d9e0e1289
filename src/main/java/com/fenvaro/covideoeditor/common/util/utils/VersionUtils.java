/*
 * Checks the running Android API level: static tests against Q, R and Tiramisu, and an instance
 * test against any level through INSTANCE.
 */
package com.fenvaro.covideoeditor.common.util.utils;

import android.os.Build;

public final class VersionUtils {

    public static final VersionUtils INSTANCE = new VersionUtils();

    public static final boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
    public static final boolean isAndroidR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static final boolean isAndroidT() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * An instance method, unlike the other checks, so callers reach it through INSTANCE. Example:
     * 30 on an API 33 device gives true.
     */
    public final boolean isAtLeastSdk(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
