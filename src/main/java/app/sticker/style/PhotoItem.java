package app.sticker.style;

import android.graphics.Bitmap;
import android.graphics.Xfermode;

/**
 * A blend mode thumbnail of the double exposure panel: the picture, the picked overlay, the mode's
 * name, transfer mode and index, the overlay's alpha and path, and the picture blended with it.
 */
public class PhotoItem {
    public Bitmap bitmap;
    public Bitmap overlayBitmap;
    public Bitmap blendedBitmap;
    public String name;
    public int alpha;
    public String path;
    public Xfermode xfermode;
    public int index;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getOverlayBitmap() {
        return overlayBitmap;
    }

    public void setOverlayBitmap(Bitmap overlayBitmap) {
        this.overlayBitmap = overlayBitmap;
    }

    public Bitmap getBlendedBitmap() {
        return blendedBitmap;
    }

    public void setBlendedBitmap(Bitmap blendedBitmap) {
        this.blendedBitmap = blendedBitmap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Xfermode getXfermode() {
        return xfermode;
    }

    public void setXfermode(Xfermode xfermode) {
        this.xfermode = xfermode;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
