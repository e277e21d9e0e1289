/*
 * Checks CutoutProcessor.extractPaths, which traces a bitmap's non-transparent pixels into a mask
 * path, a stroke path and an edge path, working in square cells of the given step. covers
 * rasterises a path into a Region and tests one point; bounds takes the path's exact bounds.
 */
package app.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import app.sticker.style.PathResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutProcessorTest {

    private static boolean covers(Path path, int x, int y) {
        Region region = new Region();
        // The clip region must contain the whole path or the parts outside are dropped; every mask
        // here fits well inside -100 to 100.
        region.setPath(path, new Region(-100, -100, 100, 100));
        return region.contains(x, y);
    }

    private static RectF bounds(Path path) {
        RectF rect = new RectF();
        path.computeBounds(rect, true);
        return rect;
    }

    @Test
    public void outlinesFollowTheOpaquePixelsAndLeaveHolesOpen() {
        // A ring: 12 x 12 opaque square at (8, 8) with a 4 x 4 transparent hole in its middle,
        // and a half transparent dot apart from it at (30, 4).
        Bitmap mask = Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888);
        for (int y = 8; y < 20; y++) {
            for (int x = 8; x < 20; x++) {
                mask.setPixel(x, y, Color.RED);
            }
        }
        for (int y = 12; y < 16; y++) {
            for (int x = 12; x < 16; x++) {
                mask.setPixel(x, y, Color.TRANSPARENT);
            }
        }
        // This dot has a non-zero alpha below full, so it still counts as shown.
        mask.setPixel(30, 4, 0x40FFFFFF);

        // A step of 1 makes every pixel its own cell.
        PathResult result = CutoutProcessor.extractPaths(null, mask, 1);
        Path shape = result.getMaskPath();
        // Left 8 and bottom 20 come from the ring. Top 4 comes from the dot's row, and right 31
        // from the dot at x 30 plus its one-pixel width.
        assertEquals(new RectF(8, 4, 31, 20), bounds(shape));
        assertTrue(covers(shape, 8, 8));
        assertTrue(covers(shape, 19, 19));
        assertTrue(covers(shape, 30, 4));
        // (13, 13) lies inside the transparent hole, so the ring's hole stays open in the path.
        assertFalse(covers(shape, 13, 13));
        // (25, 10) lies in the gap between the ring and the dot, so the two parts stay separate.
        assertFalse(covers(shape, 25, 10));
        // The stroke runs one cell outside the shape.
        assertEquals(new RectF(7, 3, 32, 21), bounds(result.getStrokePath()));
        assertTrue(covers(result.getStrokePath(), 7, 7));
        // The rounded edge stays within the shape's corners.
        RectF edge = bounds(result.getEdgePath());
        assertTrue(new RectF(8, 4, 31, 20).contains(edge));
    }

    @Test
    public void cellsOfStepPixelsCountWhenAnyPixelShowsAndStopAtThePictureEdge() {
        Bitmap mask = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        mask.setPixel(9, 9, Color.BLACK);
        // With a step of 4, the cells start at 0, 4 and 8. Pixel (9, 9) falls in the cell at (8,
        // 8), which is cut from 12 to the picture's edge at 10.
        PathResult result = CutoutProcessor.extractPaths(null, mask, 4);
        // The last cell starts at 8 and is cut to the picture's 10 pixels.
        assertEquals(new RectF(8, 8, 10, 10), bounds(result.getMaskPath()));

        Bitmap empty = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // A fully transparent mask gives a path that is empty but not null.
        assertTrue(CutoutProcessor.extractPaths(null, empty, 4).getMaskPath().isEmpty());
        empty.recycle();
        // A recycled bitmap gives no result at all.
        assertNull(CutoutProcessor.extractPaths(null, empty, 4));
    }
}
