package app.cutout.util;

import android.graphics.Path;

/**
 * A path drawn in the cutout views, started empty or as a copy of another path.
 */
public class CutoutPath extends Path {
    public CutoutPath(Path src) {
        super(src);
    }
}
