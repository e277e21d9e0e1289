// Stand-in for libpag (org.libpag, a PAG animation renderer with native code), which can't be had here:
// an image layer with nothing to show.
package org.libpag;

public class PAGImageLayer extends PAGLayer {
}
