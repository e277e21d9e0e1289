/*
 * Decodes a cutout background picture into a BitmapDrawable for the editor's loader base.
 * loadDrawable opens the source through the ContentResolver when type is 1 and treats it as a file
 * path otherwise, using the same sample size for both.
 */
package app.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import app.editor.BaseDrawableLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a cutout background picture, shrunk by sampleSize: type 1 reads a content or file uri,
 * other types a file path. A picture that can't be read gives null.
 */
public class BackgroundLoadTask extends BaseDrawableLoader {
    public final Context context;
    public final int type;
    public final String mode;
    public final String source;
    public final int sampleSize;

    public BackgroundLoadTask(Context context, int type, String mode, String source, int sampleSize) {
        this.context = context;
        this.type = type;
        this.mode = mode;
        this.source = source;
        this.sampleSize = sampleSize;
    }

    @Override
    public Object loadDrawable() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 are raised to 1, so 0 or a negative size decodes at full size; 4 keeps
        // one pixel in four along each side.
        options.inSampleSize = Math.max(sampleSize, 1);
        Bitmap bitmap;
        if (type == 1) {
            try (InputStream stream = context.getContentResolver().openInputStream(Uri.parse(source))) {
                bitmap = BitmapFactory.decodeStream(stream, null, options);
            } catch (IOException e) {
                // If the stream can't be opened or closed, the result is null, the same as for a
                // picture that can't be decoded.
                return null;
            }
        } else {
            bitmap = BitmapFactory.decodeFile(source, options);
        }
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
