package app.cutout.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

/**
 * Bitmap helpers of the cutout views: decoding a resource and finding the visible content.
 */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Whether any pixel sampled every step pixels is not fully opaque. */
    public static boolean hasTransparency(Bitmap bitmap, int step) {
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                if ((bitmap.getPixel(x, y) >>> 24) != 0xFF) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Bounds of the pixels sampled every step pixels that are not fully transparent; empty when none is. */
    public static RectF getOpaqueBounds(Bitmap bitmap, int step) {
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = -1, bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                if ((bitmap.getPixel(x, y) >>> 24) != 0) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return right < 0 ? new RectF() : new RectF(left, top, right + 1, bottom + 1);
    }
}
