/*
 * Holds a raw list of points, a Path, a current index, a start and end index, and the shapes of a
 * cutout group. Each value is set and read through plain accessors with no checks, so nothing
 * keeps startIndex, endIndex and index in order. cutoutShapeItem has no accessor and is reached
 * only as a public field.
 */
package app.editor.crop;

import android.graphics.Path;

import java.util.List;

public class PathState {
    /**
     * Raw List, so the type of each element is up to the caller and is not checked when read.
     */
    public List points;

    public int index;

    public List getPoints() {
        return points;
    }

    public int getIndex() {
        return index;
    }

    public int startIndex;

    public int endIndex;

    /** The shapes of a cutout shape group (CutoutShapeLoader). */
    public List<PathSegment> cutoutShapeItem;


    public Path getPath() {
        return path;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public Path path;

    public void setPoints(List points) {
        this.points = points;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

}
