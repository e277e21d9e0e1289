/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here; an ad
 * network that cannot be reached). See MobileAds: every load ends in "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

/**
 * There is no ad network: every load answers on the main looper with the error "no fill". Only a
 * test's own call to {@link #setTestFill} lets loads succeed, with ads that show nothing.
 */
public class MobileAds {
    private static boolean testFill;

    public static void initialize(Context context) {}

    /** For tests only: whether loads succeed with empty ads. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /** Stand-in plumbing: answers a load on the main looper. */
    public static void answer(Runnable onLoaded, AdLoadCallback<?> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (testFill) {
                onLoaded.run();
            } else {
                failed.onAdFailedToLoad(LoadAdError.NO_FILL);
            }
        });
    }

    public static void answer(Runnable onLoaded, AdListener failed) {
        answer(onLoaded, new AdLoadCallback<Object>() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                failed.onAdFailedToLoad(error);
            }
        });
    }

    /** Stand-in plumbing: a full-screen ad that shows nothing is shown, then dismissed. */
    public static void showAndDismiss(Supplier<FullScreenContentCallback> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback c = callback.get();
            if (c != null) {
                c.onAdShowedFullScreenContent();
                c.onAdDismissedFullScreenContent();
            }
        });
    }
}
