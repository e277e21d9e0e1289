/*
 * Checks that with the AI mask in use, the cutout view's save task keeps only the source pixels
 * the mask covers and makes the rest transparent. The work happens in a copy, so the source bitmap
 * stays unchanged.
 */
package com.fenvaro.lib.photos.editor.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorCutoutViewTest {

    /**
     * Lays the view out at 200x200 inside a plain activity before handing it the bitmap.
     */
    private EditorCutoutView view(Bitmap source) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditorCutoutView view = new EditorCutoutView(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setBitmap(source);
        return view;
    }

    @Test
    public void aiMaskHandedInKeepsOnlyWhatItCovers() {
        Bitmap source = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        Bitmap mask = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // White covers only the left half of the mask, columns 0 to 9.
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 10; x++) {
                mask.setPixel(x, y, Color.WHITE);
            }
        }
        EditorCutoutView view = view(source);
        view.setAiBitmap(mask);
        view.setUseAi(true);

        // Runs the task's background step on the test thread and expects 1. Pixel (3, 7) in the
        // covered half stays red, pixel (15, 7) in the uncovered half becomes transparent, and the
        // source stays red.
        assertEquals(1, (int) view.new SaveTask().doInBackground());
        assertEquals(Color.RED, view.copyBitmap.getPixel(3, 7));
        assertEquals(0, Color.alpha(view.copyBitmap.getPixel(15, 7)));
        assertEquals(Color.RED, source.getPixel(15, 7));
    }
}
