package app.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import app.sticker.style.PathResult;

/**
 * Finds the outline of a cut-out picture: the picture is read as a grid of step x step cells, a
 * cell counting as inside when any of its pixels is not fully transparent, and the borders
 * between inside and outside cells are joined into closed paths in the picture's coordinates.
 */
public final class CutoutProcessor {
    private CutoutProcessor() {
    }

    /**
     * The mask path follows the cells' borders, the edge path is the same outline rounded off, and
     * the stroke path is the outline of the cells grown by one cell all round. Null for a missing
     * or recycled picture.
     */
    public static PathResult extractPaths(Context context, Bitmap bitmap, int step) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        step = Math.max(step, 1);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int columns = (width + step - 1) / step;
        int rows = (height + step - 1) / step;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boolean[] inside = new boolean[columns * rows];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) != 0) {
                    inside[(y / step) * columns + x / step] = true;
                }
            }
        }
        // One cell of margin on each side, so the grown outline has room.
        int gridColumns = columns + 2;
        int gridRows = rows + 2;
        boolean[] grid = new boolean[gridColumns * gridRows];
        boolean[] grown = new boolean[gridColumns * gridRows];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                if (inside[y * columns + x]) {
                    grid[(y + 1) * gridColumns + x + 1] = true;
                    for (int dy = 0; dy <= 2; dy++) {
                        for (int dx = 0; dx <= 2; dx++) {
                            grown[(y + dy) * gridColumns + x + dx] = true;
                        }
                    }
                }
            }
        }
        List<int[]> outline = traceOutlines(grid, gridColumns, gridRows);
        Path maskPath = new Path();
        Path edgePath = new Path();
        Path strokePath = new Path();
        for (int[] loop : outline) {
            addPolygon(maskPath, loop, step, width, height);
            addRounded(edgePath, loop, step, width, height);
        }
        for (int[] loop : traceOutlines(grown, gridColumns, gridRows)) {
            addPolygon(strokePath, loop, step, Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        return new PathResult(strokePath, maskPath, edgePath);
    }

    /**
     * The closed loops of the borders between inside and outside cells, each as the grid corners
     * where it turns (x, y pairs). Borders run clockwise round what is inside, so holes run the
     * other way and stay empty when the paths are filled.
     */
    public static List<int[]> traceOutlines(boolean[] grid, int columns, int rows) {
        int stride = columns + 1;
        // Each corner has at most two borders leaving it (where two inside cells touch diagonally).
        SparseArray<int[]> next = new SparseArray<>();
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                if (!grid[y * columns + x]) {
                    continue;
                }
                if (y == 0 || !grid[(y - 1) * columns + x]) {
                    addEdge(next, y * stride + x, y * stride + x + 1);
                }
                if (x == columns - 1 || !grid[y * columns + x + 1]) {
                    addEdge(next, y * stride + x + 1, (y + 1) * stride + x + 1);
                }
                if (y == rows - 1 || !grid[(y + 1) * columns + x]) {
                    addEdge(next, (y + 1) * stride + x + 1, (y + 1) * stride + x);
                }
                if (x == 0 || !grid[y * columns + x - 1]) {
                    addEdge(next, (y + 1) * stride + x, y * stride + x);
                }
            }
        }
        List<int[]> loops = new ArrayList<>();
        for (int i = 0; i < next.size(); i++) {
            int start = next.keyAt(i);
            while (hasEdge(next.valueAt(i))) {
                List<Integer> corners = new ArrayList<>();
                int from = start;
                do {
                    int to = takeEdge(next.get(from));
                    corners.add(from);
                    from = to;
                } while (from != start);
                loops.add(dropStraightPoints(corners, stride));
            }
        }
        return loops;
    }

    private static void addEdge(SparseArray<int[]> next, int from, int to) {
        int[] ends = next.get(from);
        if (ends == null) {
            next.put(from, new int[]{to, -1});
        } else {
            ends[1] = to;
        }
    }

    private static boolean hasEdge(int[] ends) {
        return ends[0] >= 0 || ends[1] >= 0;
    }

    private static int takeEdge(int[] ends) {
        int slot = ends[0] >= 0 ? 0 : 1;
        int to = ends[slot];
        ends[slot] = -1;
        return to;
    }

    private static int[] dropStraightPoints(List<Integer> corners, int stride) {
        int count = corners.size();
        List<Integer> kept = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int previous = corners.get((i + count - 1) % count);
            int current = corners.get(i);
            int following = corners.get((i + 1) % count);
            int dx1 = current % stride - previous % stride;
            int dy1 = current / stride - previous / stride;
            int dx2 = following % stride - current % stride;
            int dy2 = following / stride - current / stride;
            if (dx1 * dy2 - dy1 * dx2 != 0) {
                kept.add(current);
            }
        }
        int[] points = new int[kept.size() * 2];
        for (int i = 0; i < kept.size(); i++) {
            points[i * 2] = kept.get(i) % stride;
            points[i * 2 + 1] = kept.get(i) / stride;
        }
        return points;
    }

    /** Grid corners to picture pixels: the margin cell is taken off and the picture's edge kept. */
    private static float toPixel(int corner, int step, int limit) {
        return Math.min((corner - 1) * step, limit);
    }

    private static void addPolygon(Path path, int[] loop, int step, int width, int height) {
        for (int i = 0; i < loop.length; i += 2) {
            float x = toPixel(loop[i], step, width);
            float y = toPixel(loop[i + 1], step, height);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    /** The loop drawn through the middles of its sides, with its corners as control points. */
    private static void addRounded(Path path, int[] loop, int step, int width, int height) {
        int count = loop.length / 2;
        for (int i = 0; i <= count; i++) {
            int j = i % count;
            int k = (i + 1) % count;
            float x = toPixel(loop[j * 2], step, width);
            float y = toPixel(loop[j * 2 + 1], step, height);
            float midX = (x + toPixel(loop[k * 2], step, width)) / 2;
            float midY = (y + toPixel(loop[k * 2 + 1], step, height)) / 2;
            if (i == 0) {
                path.moveTo(midX, midY);
            } else {
                path.quadTo(x, y, midX, midY);
            }
        }
        path.close();
    }
}
