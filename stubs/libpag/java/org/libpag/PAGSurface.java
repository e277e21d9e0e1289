// Stand-in for libpag's PAGSurface (see PAGLayer): a texture target that is never drawn to.
package org.libpag;

public class PAGSurface {
    public final int textureId;

    private PAGSurface(int textureId) { this.textureId = textureId; }

    public static PAGSurface FromTexture(int textureId, int width, int height) { return new PAGSurface(textureId); }
    public static PAGSurface FromTextureForAsyncThread(int textureId, int width, int height) { return new PAGSurface(textureId); }
    public void updateSize() { }
}
