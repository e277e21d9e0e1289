package app.sticker.style;

import android.graphics.Path;

/**
 * The outlines of a cut-out picture (CutoutProcessor): the stroke path round it, the path of its
 * shape and the rounded edge.
 */
public class PathResult {
    public final Path strokePath;
    public final Path maskPath;
    public final Path edgePath;

    public PathResult(Path strokePath, Path maskPath, Path edgePath) {
        this.strokePath = strokePath;
        this.maskPath = maskPath;
        this.edgePath = edgePath;
    }

    public Path getStrokePath() {
        return strokePath;
    }

    public Path getMaskPath() {
        return maskPath;
    }

    public Path getEdgePath() {
        return edgePath;
    }
}
