package app;

/**
 * Notified when bounds change
 */
public interface BoundsListener {
    /**
     * Receives the new left, top, right and bottom edges.
     */
    void onBoundsChanged(float l, float t, float r, float b);
}
