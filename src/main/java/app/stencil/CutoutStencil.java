package app.stencil;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * A stencil that the cut-out stickers are fitted into: its mask picture and the bounds it takes
 * on the canvas.
 */
public class CutoutStencil {
    public Bitmap mask;
    public RectF bounds;

    public CutoutStencil(Bitmap mask, RectF bounds) {
        this.mask = mask;
        this.bounds = bounds;
    }

    public Bitmap getMask() {
        return mask;
    }

    public RectF getBounds() {
        return bounds;
    }
}
