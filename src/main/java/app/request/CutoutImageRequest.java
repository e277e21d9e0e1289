package app.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.editor.BaseDrawableLoader;

/**
 * Loads a cut-out picture from its file, halved until its longest side fits maxSize; null when it
 * can't be read.
 */
public class CutoutImageRequest extends BaseDrawableLoader {
    public final Context context;
    public final String path;
    public final int maxSize;

    public CutoutImageRequest(Context context, String path, int maxSize) {
        this.context = context;
        this.path = path;
        this.maxSize = maxSize;
    }

    @Override
    public Object loadDrawable() {
        return decode(path, maxSize);
    }

    /** The picture at path, halved until its longest side fits maxSize; null when it can't be read. */
    public static Bitmap decode(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSize) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
