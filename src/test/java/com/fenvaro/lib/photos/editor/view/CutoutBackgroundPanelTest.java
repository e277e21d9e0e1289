/*
 * A single Robolectric test covers the cutout background panel from end to end: it seeds the
 * download database with one server background, erases a stroke through a red picture, then picks
 * that background and checks the composite. Opening the editor, opening the cutout panel and
 * drawing the stroke reuse CutoutPanelTest's static helpers. Completion is found by polling, first
 * for list rows and download work through ShopTestSupport, then for the editor's bitmap to change.
 */
package com.fenvaro.lib.photos.editor.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.sticker.ShopTestSupport;
import app.sticker.dao.DownloadDatabaseHelper;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.editor.R;

import model.CutoutBackground;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutBackgroundPanelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aPickedServerPictureIsDownloadedAndShowsBehindTheCutout() throws Exception {
        // The returned Context is used both for the database helper and for waiting on the
        // download work.
        Context context = ShopTestSupport.start();
        CutoutBackground item = new CutoutBackground(1, "cutout_background", "cutout/bg1.png");
        item.setThumbPath("cutout/bg1.png");
        item.setGroupName("cutout");
        item.setVersionCode("1");
        // The insert runs through ShopTestSupport.db as a lambda that returns a value, so it ends
        // by returning null.
        ShopTestSupport.db(() -> {
            DownloadDatabaseHelper.getInstance(context).getDao().upsert(Arrays.asList(item));
            return null;
        });
        // The helpers give a 100x100 red picture and a horizontal stroke at y = 150.
        PhotoEditorActivity editor = CutoutPanelTest.open(tmp.newFile());
        CutoutFragment cutout = CutoutPanelTest.openCutout(editor);
        CutoutPanelTest.stroke(cutout.cutoutView, 150);
        cutout.getView().findViewById(R.id.cutout_background).performClick();
        shadowOf(getMainLooper()).idle();

        CutoutBackgroundFragment panel = (CutoutBackgroundFragment) editor.currentTool;
        RecyclerView titles = panel.getView().findViewById(R.id.cutout_background_titles);
        ShopTestSupport.awaitRows(titles);
        // Title row 1 is tapped so that the photo list shows that group; its first row is then
        // picked.
        titles.getChildAt(1).findViewById(ViewIds.background_title_adapter).performClick();
        RecyclerView photos = panel.getView().findViewById(R.id.cutout_background_photos);
        ShopTestSupport.awaitRows(photos);
        photos.getChildAt(0).performClick();
        // Waits for the work keyed by the item's path before the result is looked for.
        ShopTestSupport.awaitWork(context, "cutout/bg1.png");
        // Up to 500 rounds of idle plus 20 ms sleep, about ten seconds, until the editor's bitmap
        // is no longer the same object as the panel's cutout, meaning the composite has replaced
        // it.
        for (int i = 0; i < 500 && editor.editorView.getBitmap() == panel.cutout; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }

        // Where the stroke cleared the picture most, the server's grey picture shows through; the
        // rest stays red.
        Bitmap result = editor.editorView.getBitmap();
        // The scan finds the cutout pixel with the lowest alpha; strict less-than keeps the first
        // such pixel, starting from (0,0).
        int clearedX = 0, clearedY = 0;
        for (int x = 0; x < result.getWidth(); x++) {
            for (int y = 0; y < result.getHeight(); y++) {
                if (Color.alpha(panel.cutout.getPixel(x, y)) < Color.alpha(panel.cutout.getPixel(clearedX, clearedY))) {
                    clearedX = x;
                    clearedY = y;
                }
            }
        }
        int alpha = Color.alpha(panel.cutout.getPixel(clearedX, clearedY));
        // The chosen pixel must be at least half cleared, or the background would barely show.
        assertTrue(alpha < 128);
        int shown = result.getPixel(clearedX, clearedY);
        assertEquals(255, Color.alpha(shown));
        // Red has no green, so any green comes from the background, weighted by the missing alpha:
        // alpha 0 expects 40, alpha 102 expects 40 * 153 / 255 = 24, within 2.
        assertEquals(40 * (255 - alpha) / 255f, Color.green(shown), 2);
        // Row 1 at mid width is far from the stroke at y = 150, so it stays pure opaque red.
        assertEquals(Color.RED, result.getPixel(result.getWidth() / 2, 1));
    }
}
