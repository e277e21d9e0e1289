package filter;

import android.graphics.Bitmap;

/** Hears the bitmap an EffectProcessor rendered. */
public interface ProcessCallback {
    void onBitmapReady(Bitmap bitmap);
}
