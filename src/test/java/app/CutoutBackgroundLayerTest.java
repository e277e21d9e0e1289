/*
 * Checks that a CutoutBackgroundLayer added after a StickerLayer sits at index 0, and that its
 * picture, then its colour, shows in the final bitmap. The test uses a 200 by 100 editor frame and
 * lays the background out on it. It writes a 40 by 20 blue PNG to a temporary file and runs the
 * load task by hand. Then FinalBitmapProvider renders the editor and one pixel near the
 * bottom-right corner is read.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;

import app.layer.CutoutBackgroundLayer;
import app.layer.StickerLayer;
import app.loader.BackgroundLoadTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutBackgroundLayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pickedPictureFillsTheBackgroundUnderTheStickers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StickerLayerTest.Editor editor = new StickerLayerTest.Editor(context);
        editor.updateFrame(false, 0, 0, 200, 100, false);
        editor.getLayers().addLayer(new StickerLayer(context, editor));
        CutoutBackgroundLayer background = new CutoutBackgroundLayer(context, editor);
        editor.getLayers().addLayer(background);
        // Added second but found at index 0.
        assertSame(background, editor.getLayers().getLayer(0));
        RectF frame = new RectF(0, 0, 200, 100);
        // Lays the layer out on the whole frame before any picture is loaded; the returned flag is
        // not checked.
        background.isInsideBounds(frame, frame, frame, false);

        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BackgroundLoadTask task = background.loadUri(Uri.fromFile(file));
        // Loading and delivery both run on the test thread, in that order, so the picture is in
        // place before rendering.
        task.deliverResult(task.loadDrawable());

        FinalBitmapProvider provider = new FinalBitmapProvider(() -> null);
        provider.setEditor(editor);
        // (190, 90) lies far outside the picture's own 40 by 20 pixels, so blue there shows it was
        // drawn across the frame.
        assertEquals(Color.BLUE, provider.getFinalBitmap().getPixel(190, 90));

        background.setColor(Color.GREEN);
        // The colour now fills the same point the picture covered.
        assertEquals(Color.GREEN, provider.getFinalBitmap().getPixel(190, 90));
    }
}
