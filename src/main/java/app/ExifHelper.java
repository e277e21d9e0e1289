package app;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * exif Handle
 */
public abstract class ExifHelper {
    /**
     * Get the exif data structure for the original image
     * @param img stream of the original image
     */
    public static ExifInterface readExif(InputStream img) throws IOException {
        // The stream is not closed here, so the caller still owns it.
        return new ExifInterface(img);
    }
}
