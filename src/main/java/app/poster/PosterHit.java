package app.poster;

import android.graphics.RectF;

/**
 * Where a poster text was last drawn, so a tap there finds it.
 */
public class PosterHit {
    public PosterElement element;
    public final RectF rect = new RectF();

    public PosterElement getElement() {
        return element;
    }

    public void setElement(PosterElement element) {
        this.element = element;
    }

    public RectF getRect() {
        return rect;
    }

    public void setRect(RectF rect) {
        this.rect.set(rect);
    }
}
