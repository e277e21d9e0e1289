/*
 * Drives the photo editor end to end under Robolectric. Solid-colour PNGs are written to a
 * temporary folder and passed through PhotoEditorConfig's builder, and the intent that
 * startEditor() asks the caller to start is used to build the editor activity. Tests then check
 * the mode picked from the launch options, the saved file's size, format and MediaStore folder,
 * and the closing of an unreadable picture. With native graphics, they also check that every
 * picture's colour shows both on the editor view and in the saved file. One test feeds synthetic
 * taps, a drag and a pinch, and checks how the selected collage element moves and scales.
 */
package com.fenvaro.lib.photos.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import app.editor.callback.EditorCallback;
import app.layer.CollageLayer;
import com.fenvaro.lib.photos.editor.activity.ZoomImageActivity;
import com.fenvaro.photos.gallery.testing.FakeMediaStore;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {
    /**
     * JUnit gives each test a fresh temporary folder and deletes it afterwards, so fixed names
     * such as a.png or out cannot collide between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Uri makeImage(String name, int width, int height) throws Exception {
        return makeImage(name, width, height, Color.RED);
    }

    private Uri makeImage(String name, int width, int height, int color) throws Exception {
        // A single flat colour lets holds() look for one exact pixel value, with no edges or
        // gradients to miss.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return EditorStart.png(tmp.newFile(name), bitmap);
    }

    /** Builds the editor's start intent the way the callers do, through ConfigBuilder and startEditor. */
    private Intent launch(PhotoEditorConfig.ConfigBuilder builder) {
        builder.createEditorLauncher().startEditor();
        // Robolectric records the started intent instead of running the activity, so callers must
        // build the editor from this intent themselves.
        return shadowOf(builder.context).getNextStartedActivity();
    }

    /**
     * With no arguments the list is empty, which is the case noPictureStartsNothing relies on.
     */
    private PhotoEditorConfig.ConfigBuilder builder(Uri... uris) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoEditorConfig.ConfigBuilder builder = new PhotoEditorConfig.ConfigBuilder(caller);
        ArrayList<Uri> list = new ArrayList<>();
        for (Uri uri : uris) {
            list.add(uri);
        }
        builder.setImageUris(list);
        return builder;
    }

    @Test
    public void opensThePickedPictureAndSavesItWithTheSettings() throws Exception {
        PhotoEditorConfig.ConfigBuilder builder = builder(makeImage("a.png", 400, 200));
        String folder = tmp.newFolder("out").getPath();
        builder.setSavePath(folder);
        // commit() writes synchronously, so the format and size settings are in place before the
        // editor reads them at launch.
        PreferenceManager.getDefaultSharedPreferences(builder.context).edit()
                .putString("save_image_format", "PNG").putInt("save_single_image_size", 100).commit();
        Intent intent = launch(builder);
        assertEquals(PhotoEditorActivity.class.getName(), intent.getComponent().getClassName());

        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        assertEquals(EditorCallback.EditorMode.Single, editor.getEditorMode());
        // The editor holds the picture at its full 400 px width; the size limit applies only to
        // the saved file.
        assertEquals(400, editor.editorView.getBitmap().getWidth());

        // the gallery's saving of edited media puts it in the MediaStore, in the chosen folder
        FakeMediaStore.Companion.serve(new ArrayList<>(), new ArrayList<>());
        editor.findViewById(R.id.editor_save).performClick();
        // The MediaStore was served empty lists just before the save, so the first image row is
        // expected to be the one this save added.
        Map<String, Object> row = FakeMediaStore.Companion.getImages().get(0);
        // Only the last name of the temporary folder, out, appears in the relative path, under
        // DCIM.
        assertEquals("DCIM/out", row.get(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals(new File(editor.savedPath).getName(), row.get(MediaStore.MediaColumns.DISPLAY_NAME));
        Bitmap saved = BitmapFactory.decodeFile(FakeMediaStore.Companion.file((Long) row.get(MediaStore.MediaColumns._ID)).getPath());
        // With size 100, the 400×200 picture is scaled by 100/400 = 0.25, so it is saved at 100×50
        // with its 2:1 shape kept.
        assertEquals(100, saved.getWidth());
        assertEquals(50, saved.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // The saved picture is shown full screen until it is closed.
        Intent zoomIntent = shadowOf(editor).getNextStartedActivity();
        // The full-screen viewer is told which file to show through the savePath extra, and that
        // must match the editor's savedPath.
        assertEquals(editor.savedPath, zoomIntent.getStringExtra("savePath"));
        ZoomImageActivity zoom = Robolectric.buildActivity(ZoomImageActivity.class, zoomIntent).setup().get();
        zoom.findViewById(R.id.zoom_close).performClick();
        assertTrue(zoom.isFinishing());
    }

    /** A single picture saves at its own size while that is within the size setting (1920 unless set). */
    @Test
    public void aSinglePictureSavesAtItsOwnSize() throws Exception {
        // At 1600×1200 the longer side stays under 1920, so the assertions expect no scaling.
        // Robolectric gives each test fresh preferences, so the size 100 from another test does
        // not apply here.
        PhotoEditorConfig.ConfigBuilder builder = builder(makeImage("a.png", 1600, 1200));
        builder.setSavePath(tmp.newFolder("out").getPath());
        PhotoEditorActivity editor = open(builder);
        // Running everything posted to the main looper during setup lets the editor finish loading
        // the picture before the save is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.editor_save).performClick();
        Bitmap saved = BitmapFactory.decodeFile(editor.savedPath);
        assertEquals(1600, saved.getWidth());
        assertEquals(1200, saved.getHeight());
    }

    @Test
    public void modeAndStyleFollowTheLaunchOptions() throws Exception {
        Uri a = makeImage("a.png", 10, 10);
        Uri b = makeImage("b.png", 10, 10);
        // Two pictures with no editor type give collage mode.
        assertEquals(EditorCallback.EditorMode.Collage, open(builder(a, b)).getEditorMode());
        // Each pair holds the type string passed to the builder and the name the resulting
        // EditorMode is expected to have.
        String[][] types = {{"free", "Free"}, {"poster", "Poster"}, {"splicing", "Splicing"}};
        for (String[] type : types) {
            PhotoEditorConfig.ConfigBuilder builder = builder(a, b);
            builder.setEditorType(type[0]);
            assertEquals(type[1], open(builder).getEditorMode().name());
        }
        PhotoEditorConfig.ConfigBuilder white = builder(a);
        white.setEditorStyle("white");
        assertEquals(EditorCallback.BackgroundType.WHITE, open(white).getTouchListener());
        // Following the system by day picks the white style whatever the given style.
        PhotoEditorConfig.ConfigBuilder system = builder(a);
        system.setEditorStyle("default");
        system.setFollowSystem(true);
        assertEquals(EditorCallback.BackgroundType.WHITE, open(system).getTouchListener());
    }

    @Test
    public void anUnreadablePictureClosesTheEditor() {
        PhotoEditorActivity editor = open(builder(Uri.fromFile(new File(tmp.getRoot(), "missing.png"))));
        // The Uri names a file that was never written, so the editor cannot read the picture, and
        // the test expects it to be finishing straight after setup.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void noPictureStartsNothing() {
        PhotoEditorConfig.ConfigBuilder builder = builder();
        builder.createEditorLauncher().startEditor();
        // An empty picture list must make startEditor start no activity at all, so the shadow has
        // nothing recorded.
        assertEquals(null, shadowOf(builder.context).getNextStartedActivity());
    }

    /**
     * Opens the editor on a red and a green picture in the given mode, waits until its editor
     * view draws both, and saves.
     */
    private PhotoEditorActivity openAndSave(String type) throws Exception {
        return openAndSave(type, Color.RED, Color.GREEN);
    }

    /** The same with one picture of each given colour. */
    private PhotoEditorActivity openAndSave(String type, int... colors) throws Exception {
        Uri[] uris = new Uri[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Each picture gets its own name, p0, p1 and so on, because TemporaryFolder.newFile
            // throws when the file already exists.
            uris[i] = makeImage("p" + i + ".png", 100, 100, colors[i]);
        }
        PhotoEditorConfig.ConfigBuilder builder = builder(uris);
        builder.setEditorType(type);
        builder.setSavePath(tmp.newFolder("out").getPath());
        // PNG is lossless, so the exact colour values survive the save; a lossy format could shift
        // them and make holds() fail on the saved file.
        PreferenceManager.getDefaultSharedPreferences(builder.context).edit().putString("save_image_format", "PNG").commit();
        PhotoEditorActivity editor = open(builder);
        Bitmap drawn = null;
        // Polls at most 300 times, 10 ms apart, so about 3 s in all. Sleeping lets work on other
        // threads advance, and idling then runs what that work posted to the main looper. The loop
        // stops as soon as one frame shows every colour.
        for (int i = 0; i < 300 && !(drawn != null && holdsAll(drawn, colors)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // Each try draws into a new bitmap, so only the current state of the view can satisfy
            // the check.
            drawn = Bitmap.createBitmap(editor.editorView.getWidth(), editor.editorView.getHeight(), Bitmap.Config.ARGB_8888);
            editor.editorView.draw(new Canvas(drawn));
        }
        // The loop always draws at least once, so drawn is never null here; if time ran out, this
        // assertion fails.
        assertTrue(holdsAll(drawn, colors));
        editor.findViewById(R.id.editor_save).performClick();
        Bitmap saved = BitmapFactory.decodeFile(editor.savedPath);
        assertTrue(holdsAll(saved, colors));
        return editor;
    }

    /**
     * Returns false at the first colour that is absent, and true for an empty colour list.
     */
    private static boolean holdsAll(Bitmap bitmap, int... colors) {
        for (int color : colors) {
            if (!holds(bitmap, color)) {
                return false;
            }
        }
        return true;
    }

    private static boolean holds(Bitmap bitmap, int color) {
        // Samples every fourth pixel in both directions. A 100×100 bitmap, for example, is checked
        // at 25×25 = 625 points, so a colour only needs an area at least 4 px wide to be found.
        // Blended edge pixels do not count, because the match is exact.
        for (int y = 0; y < bitmap.getHeight(); y += 4) {
            for (int x = 0; x < bitmap.getWidth(); x += 4) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Native graphics make Robolectric really rasterise drawing, and the pixel checks in
     * openAndSave depend on that.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void collageShowsAndSavesBothPicturesAndATapSelectsOneThatADragMoves() throws Exception {
        // A null editor type leaves the two pictures in collage mode.
        PhotoEditorActivity editor = openAndSave(null);
        CollageLayer collage = (CollageLayer) editor.masterEditor.getLayers().getLayer(0);
        long now = SystemClock.uptimeMillis();
        // The tap point, a quarter of the way across and halfway down, is expected to land in the
        // first picture's cell, so element 0 becomes selected.
        float x = editor.editorView.getWidth() / 4f;
        float y = editor.editorView.getHeight() / 2f;
        editor.editorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        editor.editorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(collage.elements.get(0), collage.selected);
        // A drag of 100 px to the right in 10 steps moves the cell's picture by 100 px.
        x = 10;
        editor.editorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move adds 10 px, so after 10 steps the finger is 100 px to the right of where
            // it went down, and the up event is sent there too.
            editor.editorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 400 + 10 * i, MotionEvent.ACTION_MOVE, x + 10 * i, y, 0));
        }
        editor.editorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 520, MotionEvent.ACTION_UP, x + 100, y, 0));
        // The picture's translation is expected to match the finger's 100 px, within 1 px.
        assertEquals(100f, collage.selected.translateX, 1f);
        // Two fingers spread from a 600 to a 780 px span in 10 steps, then back: the picture
        // grows by the spans' ratio, 1.3, then comes back to its size.
        float width = collage.selected.displayBounds.width();
        float scale = collage.selected.scaleX;
        x = editor.editorView.getWidth() / 4f;
        long t = now + 1000;
        // The first finger goes down at x - 300, which is exactly where twoFingers puts finger 0
        // for a span of 600 about x. As a result, the second finger's arrival does not move the
        // first.
        editor.editorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 300, y, 0));
        // ACTION_POINTER_DOWN with index 1 shifted into the action's pointer-index bits says the
        // second pointer, at index 1, has just gone down.
        editor.editorView.dispatchTouchEvent(twoFingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 600));
        for (int i = 1; i <= 10; i++) {
            // The span grows by 18 px a step, from 600 to 600 + 180 = 780 at step 10, and 780 /
            // 600 = 1.3.
            editor.editorView.dispatchTouchEvent(twoFingers(t, t + 10 + 10 * i, MotionEvent.ACTION_MOVE, x, y, 600 + 18 * i));
        }
        assertEquals(1.3f, collage.selected.displayBounds.width() / width, 0.01f);
        // Both the display bounds and scaleX must grow by the same 1.3 ratio, within 0.01.
        assertEquals(1.3f, collage.selected.scaleX / scale, 0.01f);
        for (int i = 1; i <= 10; i++) {
            // The span now shrinks by 18 px a step, from 780 back to 600 at step 10.
            editor.editorView.dispatchTouchEvent(twoFingers(t, t + 110 + 10 * i, MotionEvent.ACTION_MOVE, x, y, 780 - 18 * i));
        }
        editor.editorView.dispatchTouchEvent(twoFingers(t, t + 230, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, 600));
        // The second finger lifts first, then the first finger lifts at x - 300, where it went
        // down.
        editor.editorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x - 300, y, 0));
        assertEquals(1f, collage.selected.displayBounds.width() / width, 0.01f);
    }

    /** A two-finger event with the fingers on a level, span apart about x. */
    private static MotionEvent twoFingers(long down, long time, int action, float x, float y, float span) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            fingers[i].id = i;
            // Finger 0 is placed at x - span/2 and finger 1 at x + span/2. For a span of 600, that
            // is x - 300 and x + 300.
            at[i].x = x + (i - 0.5f) * span;
            at[i].y = y;
        }
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, device 0, edge flags 0, source 0 and flags 0.
        return MotionEvent.obtain(down, time, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The chooser lets any count through: three pictures get a three-cell layout. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void collageShowsAndSavesThreePictures() throws Exception {
        PhotoEditorActivity editor = openAndSave(null, Color.RED, Color.GREEN, Color.BLUE);
        // Three pictures are expected to give three collage elements, one for each picture.
        assertEquals(3, ((CollageLayer) editor.masterEditor.getLayers().getLayer(0)).elements.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void freeShowsAndSavesBothPictures() throws Exception {
        // Like the collage test, this checks only that both colours are drawn and saved, here in
        // the free layout.
        openAndSave("free");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void posterShowsAndSavesBothPictures() throws Exception {
        openAndSave("poster");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splicingShowsAndSavesBothPictures() throws Exception {
        openAndSave("splicing");
    }

    private PhotoEditorActivity open(PhotoEditorConfig.ConfigBuilder builder) {
        // setup() takes the activity through create, start and resume before it is returned.
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class, launch(builder)).setup().get();
        assertNotNull(editor);
        return editor;
    }
}
