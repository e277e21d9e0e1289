/*
 * Exposes the CircleProgressView attribute array and the indices of strokeWidth and arcColor
 * within it, for reading them from a TypedArray.
 */
package res;

/** Styleable attributes of the shop views. */
public final class Styleable {
    public static final int[] CircleProgressView = R.styleable.CircleProgressView;
    public static final int CircleProgressView_strokeWidth = R.styleable.CircleProgressView_strokeWidth;
    public static final int CircleProgressView_arcColor = R.styleable.CircleProgressView_arcColor;

    private Styleable() {
    }
}
