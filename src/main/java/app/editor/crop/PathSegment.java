/*
 * Holds a Path with an index and a count; all three are set through setters, and only index and
 * path have getters.
 */
package app.editor.crop;

import android.graphics.Path;

public class PathSegment {
    public int index;

    public int count;

    public int getIndex() {
        return index;
    }

    public Path getPath() {
        return path;
    }

    public Path path;

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPath(Path path) {
        this.path = path;
    }
}
