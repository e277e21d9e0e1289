package app.shop;

import android.graphics.BitmapFactory;

/**
 * Tells the files of the user's own stickers folder that are pictures.
 */
public final class StickerFileChecker {
    private StickerFileChecker() {
    }

    public static boolean isValidSticker(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
