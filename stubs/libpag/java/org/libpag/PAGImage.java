// Stand-in for libpag (org.libpag, a PAG animation renderer with native code), which can't be had here:
// an image that holds no pixels.
package org.libpag;

public class PAGImage {
    public static PAGImage FromPath(String path) {
        return new PAGImage();
    }

    public static PAGImage FromTexture(int textureId, int textureTarget, int width, int height, boolean flipY) {
        return new PAGImage();
    }
}
