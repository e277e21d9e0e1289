/*
 * Computes touch targets and midpoints for the four edges of a crop quad. Both update methods take
 * an 8-float corner array laid out as pairs (x0,y0) to (x3,y3), named in updateMidpoints as
 * top-left, bottom-left, top-right and bottom-right. Handle A, B, C and D each center on the same
 * corner pair as midpoint A, B, C and D, so handle X is a square around midpoint X. The two
 * methods are independent and store results in reused objects, so callers must run both after the
 * corners change to keep them in step.
 */
package app.editor.crop;

import android.content.res.Resources;
import android.graphics.RectF;

import app.resources.DimenRes;

public class HandleLayout {
    public RectF getEdgeHandleD() {
        return edgeHandleD;
    }

    public RectF getEdgeHandleA() {
        return edgeHandleA;
    }

    public float getHandleSize() {
        return handleSize;
    }

    public RectF getEdgeHandleC() {
        return edgeHandleC;
    }

    public RectF getEdgeHandleB() {
        return edgeHandleB;
    }

    public FloatPoint getMidpointD() {
        return midpointD;
    }

    public RectF edgeHandleA = new RectF();
    public RectF edgeHandleB = new RectF();
    public RectF edgeHandleC = new RectF();
    public RectF edgeHandleD = new RectF();

    public float handleSize;

    // Half the side length of each square touch area around an edge midpoint
    public float touchSize;

    public FloatPoint getMidpointA() {
        return midpointA;
    }

    public FloatPoint getMidpointC() {
        return midpointC;
    }

    public FloatPoint getMidpointB() {
        return midpointB;
    }

    public FloatPoint midpointC = new FloatPoint();
    public FloatPoint midpointB = new FloatPoint();
    public FloatPoint midpointD = new FloatPoint();


    public FloatPoint midpointA = new FloatPoint();

    public HandleLayout(Resources resources) {
        this.handleSize = resources.getDimension(DimenRes.cropHandleSize);
        // Squares are 2 × touchSize wide, four times handleSize; with a handle size of 10 each
        // square is 40 wide.
        this.touchSize = handleSize * 2f;
    }

    /**
     * corners needs at least 8 entries, or indexing throws; the RectF objects are reused, not
     * replaced.
     */
    public void updateEdgeHandles(float[] corners) {
        // The local names here do not match the corner names in updateMidpoints; the code averages
        // index pairs (0,4), (0,2), (2,6) and (6,4).
        float topMidX = (corners[4] + corners[0]) * 0.5f;
        float topMidY = (corners[5] + corners[1]) * 0.5f;
        float leftMidX = (corners[0] + corners[2]) * 0.5f;
        float leftMidY = (corners[1] + corners[3]) * 0.5f;
        float rightMidX = (corners[2] + corners[6]) * 0.5f;
        float rightMidY = (corners[3] + corners[7]) * 0.5f;
        float bottomMidX = (corners[6] + corners[4]) * 0.5f;
        float bottomMidY = (corners[7] + corners[5]) * 0.5f;

        // Example: corners [0,0, 0,100, 200,0, 200,100] give a center of (100,0) for A; with
        // touchSize 20, edgeHandleA becomes (80,-20,120,20).
        this.edgeHandleA.set(topMidX - touchSize, topMidY - touchSize, topMidX + touchSize, topMidY + touchSize);
        this.edgeHandleB.set(leftMidX - touchSize, leftMidY - touchSize, leftMidX + touchSize, leftMidY + touchSize);
        this.edgeHandleC.set(rightMidX - touchSize, rightMidY - touchSize, rightMidX + touchSize, rightMidY + touchSize);
        this.edgeHandleD.set(bottomMidX - touchSize, bottomMidY - touchSize, bottomMidX + touchSize, bottomMidY + touchSize);
    }

    /**
     * Takes the same corner layout as updateEdgeHandles and fills the four reused FloatPoint
     * objects.
     */
    public void updateMidpoints(float[] corners) {
        float topLeftX = corners[0];
        float topLeftY = corners[1];
        float bottomLeftX = corners[2];
        float bottomLeftY = corners[3];
        float bottomRightX = corners[6];
        float bottomRightY = corners[7];
        float topRightX = corners[4];
        float topRightY = corners[5];

        // Example: with corners [0,0, 0,100, 200,0, 200,100], A = (100,0), B = (0,50), C =
        // (100,100) and D = (200,50).
        this.midpointA.setPosition((topRightX + topLeftX) * 0.5f, (topRightY + topLeftY) * 0.5f);
        this.midpointB.setPosition((topLeftX + bottomLeftX) * 0.5f, (topLeftY + bottomLeftY) * 0.5f);
        this.midpointC.setPosition((bottomLeftX + bottomRightX) * 0.5f, (bottomLeftY + bottomRightY) * 0.5f);
        this.midpointD.setPosition((bottomRightX + topRightX) * 0.5f, (bottomRightY + topRightY) * 0.5f);
    }
}
