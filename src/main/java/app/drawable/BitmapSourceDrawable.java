/*
 * Wraps an optional bitmap as a drawable that stretches it over its bounds with bitmap filtering.
 * It reports the bitmap's size as its intrinsic size and applies alpha and color filter through
 * one shared paint.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable over a bitmap that may come later: until it is set, the drawable draws nothing and
 * getBitmap() is null.
 */
public class BitmapSourceDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // invalidateSelf asks the attached callback, if any, to redraw, so a swapped bitmap shows
        // without the owner calling invalidate.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            // A null source rect takes the whole bitmap, scaled to the bounds on each axis
            // separately, so aspect is not kept.
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells the host there is no intrinsic size while no bitmap is set.
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the bitmap holds, so the host never assumes the
        // drawable covers what lies behind it.
        return PixelFormat.TRANSLUCENT;
    }
}
