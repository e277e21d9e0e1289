/*
 * Checks CropParameter's geometry: cutting out a crop given as fractions of the view, fitting a
 * straightened image inside its frame, moving the crop corner to the origin, and how mirroring
 * combines with a quarter turn.
 */
package app.crop;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropParameterTest {

    @Test
    public void cropOfTheMiddleQuarterCutsThatPartOut() {
        CropParameter parameter = new CropParameter();
        // The view is the unit square, and the crop runs from 0.25 to 0.75 on both axes, that is
        // the middle half of each side.
        parameter.setViewAndCrop(new RectF(0, 0, 1, 1), new RectF(0.25f, 0.25f, 0.75f, 0.75f));
        Bitmap source = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);

        Bitmap cropped = parameter.cropBitmap(source, true);
        // 0.5 of 800 gives 400 pixels for each side.
        assertEquals(400, cropped.getWidth());
        assertEquals(400, cropped.getHeight());
        assertEquals(true, parameter.isCropped());
    }

    @Test
    public void straightenedImageFitsInsideItsFrame() {
        CropParameter parameter = new CropParameter();
        parameter.setStraighten(45f);
        RectF fit = parameter.computeFitRect(100, 100);
        // Turned by 45 degrees, a square fits inside a 100 frame at side 100 divided by the square
        // root of 2, about 70.71. Centred, that leaves (100 - 70.71) / 2 = 14.64 on each side.
        assertEquals(14.64f, fit.left, 0.01f);
        assertEquals(85.36f, fit.right, 0.01f);
    }

    @Test
    public void translateToCropMovesTheCropCornerToTheOrigin() {
        CropParameter parameter = new CropParameter();
        parameter.setViewAndCrop(new RectF(0, 0, 1, 1), new RectF(0.25f, 0.25f, 0.75f, 0.75f));
        Matrix matrix = new Matrix();
        RectF rect = parameter.translateToCrop(matrix, new RectF(0, 0, 800, 800));
        // The fractions scale with the 800 by 800 rectangle: 0.25 and 0.75 give 200 and 600.
        assertEquals(new RectF(200, 200, 600, 600), rect);
        float[] corner = {200, 200};
        matrix.mapPoints(corner);
        // After the call, the matrix holds a shift of minus 200, so the crop corner maps to the
        // origin.
        assertEquals(0f, corner[0], 0f);
    }

    @Test
    public void flipsSwapWhenTheImageIsTurnedAQuarter() {
        CropParameter parameter = new CropParameter();
        parameter.setMirror(MirrorMode.HORIZONTAL);
        parameter.setRotation(Rotation.NINETY);
        Matrix matrix = new Matrix();
        parameter.applyMirror(matrix, 50, 50);
        float[] point = {50, 0};
        matrix.mapPoints(point);
        // A vertical flip about (50, 50): x stays, y mirrors.
        assertEquals(50f, point[0], 0f);
        // Mirroring y about 50 takes 0 to 2 times 50 minus 0, which is 100.
        assertEquals(100f, point[1], 0f);
    }
}
