/*
 * Drives the custom sticker page end to end under Robolectric with native graphics. Solid-colour
 * PNGs are written to a temporary folder, a photo editor is opened on two of them, and the page is
 * handed a third as a picked result. The test then finds the cutout dialog, confirms it and waits
 * until the editor has a sticker layer. Idling the main looper between steps runs the work each
 * step posts.
 */
package sticker.ui2;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import com.fenvaro.lib.photos.editor.R;

import cutout.CutoutDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.List;
import java.util.ArrayList;

import app.editor.overlay.StickerElement;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCustomShowFragmentTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call makes a new file in the temporary folder, so the red, blue and green pictures
     * never share a path; the 60x60 bitmap is filled with one colour before EditorStart.png writes
     * it.
     */
    private File picture(int color) throws Exception {
        File file = tmp.newFile();
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        EditorStart.png(file, bitmap);
        return file;
    }

    /** A picked picture goes through the cutout dialog onto the picture as a sticker and into the user's page. */
    @Test
    public void aPickedPictureIsCutOutSavedAndPutOnThePicture() throws Exception {
        // Paused AsyncTask work now runs directly on the calling thread, so background steps
        // finish within the later idle calls instead of waiting on an executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        PhotoEditorActivity editor = EditorStart.start(EditorStart.builder(
                List.of(Uri.fromFile(picture(Color.RED)), Uri.fromFile(picture(Color.BLUE)))));

        StickerCustomShowFragment page = StickerCustomShowFragment.newInstance("custom", "default", Color.BLACK, Color.WHITE);
        editor.openPanel(page);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = page.getView().findViewById(res.ShopIds.stickerRecyclerView);
        // Only the add entry.
        assertEquals(1, grid.getAdapter().getItemCount());

        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture(Color.GREEN).getPath());
        page.onActivityResult(3, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key-select-paths", picked));
        shadowOf(Looper.getMainLooper()).idle();
        CutoutDialogFragment dialog = null;
        // Keeps the last CutoutDialogFragment among the parent manager's fragments; if none was
        // added, dialog stays null and the click below throws.
        for (Fragment fragment : page.getParentFragmentManager().getFragments()) {
            if (fragment instanceof CutoutDialogFragment) {
                dialog = (CutoutDialogFragment) fragment;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        dialog.panel.getView().findViewById(R.id.cutout_ok).performClick();
        // Up to 300 rounds of 10 ms, about three seconds, idling the main looper each time so work
        // posted back from other threads can set stickerLayer; the loop stops as soon as it is
        // set.
        for (int i = 0; i < 300 && editor.stickerLayer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The cut-out picture is saved in the user's stickers folder, shown first in the page and
        // put on the picture.
        StickerElement element = (StickerElement) editor.stickerLayer.getElements().get(0);
        String path = element.getSticker().getLocalPath();
        assertTrue(path, path.contains("/stickerCustom/") && new File(path).length() > 0);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }
}
