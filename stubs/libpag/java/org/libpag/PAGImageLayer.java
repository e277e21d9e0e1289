// Stand-in for libpag's PAGImageLayer (see PAGLayer).
package org.libpag;

public class PAGImageLayer extends PAGLayer {
    private PAGImage image;

    @Override
    public int layerType() { return LayerTypeImage; }
    public long contentDuration() { return duration; }
    public void setImage(PAGImage image) { this.image = image; }
    /**
     * Null; libpag returns the image's bytes.
     */
    public java.nio.ByteBuffer imageBytes() { return null; }
}
