package app.sticker.style;

/**
 * One point of a brush stroke: where it is, how wide the stroke is there and, for dabs, its
 * alpha.
 */
public class StrokePoint {
    public float x;
    public float y;
    public float width;
    public int alpha = 255;

    public StrokePoint() {
    }

    public StrokePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y, float width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public void set(StrokePoint other) {
        set(other.x, other.y, other.width);
        alpha = other.alpha;
    }
}
