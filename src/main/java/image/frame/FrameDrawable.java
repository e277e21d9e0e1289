package image.frame;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * An animated picture drawn one frame at a time (a moving sticker).
 */
public abstract class FrameDrawable extends Drawable {
    /**
     * The frame to show now, null while none is decoded.
     */
    public abstract Bitmap getFrameBitmap();
}
