package app.config;

import android.graphics.RectF;

public final class Defaults {
    /** The empty rectangle that editor, layer and brush bounds start from. */
    public static final RectF DEFAULT_RECT = new RectF(0f, 0f, 0f, 0f);
    /** The same empty rectangle, under the name the image elements use. */
    public static final RectF DEFAULT_BOUNDS = DEFAULT_RECT;

    private Defaults() {
    }
}
