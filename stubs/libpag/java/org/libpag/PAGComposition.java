// Stand-in for libpag (org.libpag, a PAG animation renderer with native code), which can't be had here:
// a composition of no size with no layers.
package org.libpag;

public class PAGComposition extends PAGLayer {
    public int width() {
        return 0;
    }

    public int height() {
        return 0;
    }

    public void removeAllLayers() {
    }
}
