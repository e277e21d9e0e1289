/*
 * A Robolectric test for the dual exposure panel. It starts the editor on a red 40x40 picture,
 * opens the panel with that bitmap as its source and hands it a blue picture as if picked. It then
 * polls until all seven blend thumbnails exist. It checks the screen and multiply results at one
 * pixel.
 */
package com.fenvaro.lib.photos.editor.view;

import com.fenvaro.lib.photos.editor.EditorStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import app.sticker.style.PhotoItem;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.editor.PhotoEditorConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DualExposureFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a 40x40 PNG of one solid colour into a new temp file and returns that file.
     */
    private File picture(int color) throws Exception {
        File file = tmp.newFile();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        EditorStart.png(file, bitmap);
        return file;
    }

    /** The picked picture is blended over the photo in each of the seven modes' thumbnails. */
    @Test
    public void thePickedPictureIsBlendedInEachModesThumbnail() throws Exception {
        // This builder gets a file Uri for the red picture.
        PhotoEditorActivity editor = EditorStart.start(EditorStart.builder(List.of(Uri.fromFile(picture(Color.RED)))));

        // The source bitmap is set before the panel is opened.
        DualExposureFragment panel = new DualExposureFragment();
        panel.setSourceBitmap(editor.editorView.getBitmap());
        editor.openPanel(panel);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture(Color.BLUE).getPath());
        // Calls onActivityResult directly with request code 88, RESULT_OK and the blue file's path
        // as the only entry under "key-select-paths".
        panel.onActivityResult(88, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key-select-paths", picked));
        // Thumbnails appear later, so this waits up to 500 rounds of 10 ms until there are seven
        // items and the last has a blended bitmap.
        for (int i = 0; i < 500 && (panel.adapter.getItemCount() < 7 || ((PhotoItem) panel.adapter.items.get(6)).getBlendedBitmap() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(7, panel.adapter.getItemCount());
        assertEquals("Multiply", ((PhotoItem) panel.adapter.items.get(6)).getName());
        // Screen keeps the red and adds the blue; multiply of red and blue is black.
        int screen = ((PhotoItem) panel.adapter.items.get(1)).getBlendedBitmap().getPixel(5, 5);
        // Screen of red (255,0,0) and blue (0,0,255) gives (255,0,255), and multiply gives
        // (0,0,0); the 200 and 40 thresholds leave room for rounding. The hex value is the failure
        // message.
        int multiply = ((PhotoItem) panel.adapter.items.get(6)).getBlendedBitmap().getPixel(5, 5);
        assertTrue(Integer.toHexString(screen), Color.red(screen) > 200 && Color.blue(screen) > 200);
        assertTrue(Integer.toHexString(multiply), Color.red(multiply) < 40 && Color.blue(multiply) < 40);
    }
}
