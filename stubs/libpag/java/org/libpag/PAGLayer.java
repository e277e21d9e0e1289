// Stand-in for libpag (org.libpag, a PAG animation renderer with native code), which can't be had here:
// a layer that belongs to no composition and has no markers.
package org.libpag;

import android.graphics.RectF;

public class PAGLayer {
    public static final int LayerTypeImage = 5;

    PAGComposition parent;

    public int editableIndex() {
        return -1;
    }

    public PAGComposition parent() {
        return parent;
    }

    public RectF getBounds() {
        return new RectF();
    }

    public PAGMarker[] markers() {
        return new PAGMarker[0];
    }
}
