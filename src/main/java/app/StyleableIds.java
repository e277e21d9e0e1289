/*
 * Gives custom views the styleable arrays and indices from app.R. PointSeekBar and ProgressView
 * are attribute arrays for obtainStyledAttributes, and each Name_attr int is an index into the
 * TypedArray that call returns.
 */
package app;

/**
 * The styleable attribute sets that the code names, each read from R.
 */
public final class StyleableIds {
    private StyleableIds() {
    }

    /**
     * An index matches only its own array, so PointSeekBar_ indices must be read from a TypedArray
     * built from PointSeekBar.
     */
    public static final int[] PointSeekBar = R.styleable.PointSeekBar;
    public static final int PointSeekBar_pointCount = R.styleable.PointSeekBar_pointCount;
    public static final int PointSeekBar_pointColor = R.styleable.PointSeekBar_pointColor;
    public static final int[] ProgressView = R.styleable.ProgressView;
    public static final int ProgressView_strokeWidth = R.styleable.ProgressView_strokeWidth;
    public static final int ProgressView_forwardProgressColor = R.styleable.ProgressView_forwardProgressColor;
    public static final int ProgressView_reverseProgressColor = R.styleable.ProgressView_reverseProgressColor;
    public static final int ProgressView_circleBgColor = R.styleable.ProgressView_circleBgColor;
    public static final int ProgressView_startAngle = R.styleable.ProgressView_startAngle;
}
