// Stand-in for libpag's PAGImage (see PAGLayer): remembers where the picture comes from.
package org.libpag;

import android.graphics.Bitmap;

public class PAGImage {
    public final String path;
    public final int textureId;

    private PAGImage(String path, int textureId) {
        this.path = path;
        this.textureId = textureId;
    }

    public static PAGImage FromPath(String path) { return new PAGImage(path, -1); }
    /**
     * Bitmap ignored here; libpag builds the image from its pixels.
     */
    public static PAGImage FromBitmap(Bitmap bitmap) { return new PAGImage(null, -1); }
    public static PAGImage FromTexture(int textureId, int textureTarget, int width, int height, boolean flipY) {
        return new PAGImage(null, textureId);
    }
}
