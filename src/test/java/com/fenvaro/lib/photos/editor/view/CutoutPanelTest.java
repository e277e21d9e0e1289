/*
 * Robolectric tests for the cutout panel's eraser, plus static helpers that
 * CutoutBackgroundPanelTest also calls. open(File) starts the editor on a 100x100 red PNG,
 * openCutout finds the menu row titled "Cutout" and taps it, and stroke drags a horizontal line
 * across the cutout view. One test checks that a stroke clears pixels and that OK hands the result
 * to the editor; the other steps through undo and redo and checks which button is enabled.
 */
package com.fenvaro.lib.photos.editor.view;

import com.fenvaro.lib.photos.editor.EditorStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import com.fenvaro.lib.photos.editor.R;
import com.fenvaro.lib.photos.editor.widget.EditorCutoutView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import util.ClickUtils;

import java.io.File;
import java.util.List;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutPanelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each test gets its own temp file for the picture.
     */
    private PhotoEditorActivity open() throws Exception {
        return open(tmp.newFile());
    }

    /** The editor started as a caller starts it, on a red picture written to file. */
    static PhotoEditorActivity open(File file) throws Exception {
        // Static, so helper callers in other test classes also get the click guard reset.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", Long.MIN_VALUE);
        // Robolectric's paused AsyncTask runs tasks on the given executor; Runnable::run makes
        // them run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return EditorStart.start(EditorStart.builder(List.of(EditorStart.png(file, bitmap))));
    }

    /**
     * Finds the row by its title rather than a fixed position; each pass idles and lays the list
     * out again before reading a holder. If no title matches, nothing is tapped.
     */
    static CutoutFragment openCutout(PhotoEditorActivity editor) {
        RecyclerView list = editor.mainMenu.categoryList;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 3000, 200);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // contentEquals compares by characters, because getText returns a CharSequence that
            // need not be a String.
            if ("Cutout".contentEquals(((TextView) row.findViewById(R.id.main_menu_item_title)).getText())) {
                row.performClick();
                break;
            }
        }
        CutoutFragment panel = (CutoutFragment) editor.currentTool;
        shadowOf(Looper.getMainLooper()).idle();
        return panel;
    }

    /**
     * DOWN at x = 0, then 20 MOVE events every 10 px up to 200 with event time t + x, then UP at t
     * + 300; the final idle lets drawing posted by the view finish.
     */
    static void stroke(EditorCutoutView view, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int x = 10; x <= 200; x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 200, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anEraserStrokeClearsThePictureAndOkHandsItBack() throws Exception {
        PhotoEditorActivity editor = open();
        CutoutFragment panel = openCutout(editor);
        EditorCutoutView view = panel.cutoutView;
        // The panel has to open in operate mode 1 for the stroke below to have its tested effect.
        assertEquals(1, view.getOperateMode());

        stroke(view, 150);
        // The stroke must be recorded before OK is tapped.
        assertTrue(view.hasCutouts());
        panel.getView().findViewById(R.id.cutout_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(editor.currentTool);
        Bitmap result = editor.editorView.getBitmap();
        // The result is the picture as shown, fitted into the view.
        int size = result.getWidth();
        assertEquals(size, result.getHeight());
        boolean cleared = false;
        // Any pixel below half alpha counts as erased.
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // The eraser's edge is blurred, so its stroke is cleared in part.
                cleared |= Color.alpha(result.getPixel(x, y)) < 128;
            }
        }
        assertTrue(cleared);
        // Row 1 at the centre column is far from the stroke at y = 150, so it keeps the source's
        // red.
        assertEquals(Color.RED, result.getPixel(size / 2, 1));
    }

    @Test
    public void undoTakesTheStrokeBackAndRedoReturnsIt() throws Exception {
        CutoutFragment panel = openCutout(open());
        EditorCutoutView view = panel.cutoutView;
        View undo = panel.getView().findViewById(R.id.cutout_undo);
        View redo = panel.getView().findViewById(R.id.cutout_redo);
        // Undo starts disabled; after one stroke, undo and redo swap their enabled states at each
        // tap.
        assertFalse(undo.isEnabled());

        stroke(view, 150);
        assertTrue(undo.isEnabled());
        undo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.hasCutouts());
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        redo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.hasCutouts());
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
    }
}
