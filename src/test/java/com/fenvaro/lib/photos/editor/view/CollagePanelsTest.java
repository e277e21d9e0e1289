/*
 * Tests the collage-side editor panels under Robolectric with native graphics: each test starts
 * the editor on solid-colour pictures of a chosen editor type, opens a panel by matching a
 * main-menu row's title to a string resource, taps rows in that panel's list, and checks layer
 * state, view layout or drawn pixels. The open, tapMenu and tapPicture helpers drive the editor,
 * while drawsAll and filled poll the main looper so background loads can land before anything is
 * asserted. The cover tests write to the download database with storeDownloadedCover before the
 * editor starts, so the cover panel finds that entry when it loads. Before each test, the static
 * tap-guard time is cleared, and tapMenu idles a second before each tap so that taps are never
 * dropped as too close together.
 */
package com.fenvaro.lib.photos.editor.view;

import com.fenvaro.lib.photos.editor.EditorStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import com.fenvaro.lib.photos.editor.R;

import app.crop.MirrorMode;
import app.editor.overlay.Element;
import app.editor.overlay.PosterCell;
import app.layer.CollageLayer;
import app.layer.PosterLayer;
import util.ClickUtils;

/**
 * The background, collage, poster and splicing panels, each opened from its mode's menu row in an
 * editor started as the collage chooser starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollagePanelsTest {
    /**
     * Holds the generated input PNGs and cover files for one test; JUnit deletes the folder after
     * the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void forgetEarlierTaps() {
        // The tap guard's clock is static, while each test's clock starts again.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", Long.MIN_VALUE);
    }

    /**
     * Builds one 100 x 100 picture per colour, filled with that colour, and passes the pictures to
     * the builder in argument order; type goes straight to setEditorType, so null leaves the
     * editor type unset.
     */
    private PhotoEditorActivity open(String type, int... colors) throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            // The p-prefixed names keep these files apart from the cover files, which are named by
            // cover id such as 1.png; TemporaryFolder.newFile throws if a name is taken.
            uris.add(EditorStart.png(tmp.newFile("p" + i + ".png"), bitmap));
        }
        PhotoEditorConfig.ConfigBuilder builder = EditorStart.builder(uris);
        builder.setEditorType(type);
        return EditorStart.start(builder);
    }

    /** Draws the editor's view until it holds every colour, or gives up after about 3 s. */
    private static boolean drawsAll(PhotoEditorActivity editor, int... colors) throws Exception {
        // 300 rounds of a 10 ms sleep plus a main-looper idle make the roughly 3 s budget; the
        // looper idle lets posted image loads and layout passes run before each redraw.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // A fresh bitmap the size of the view is drawn every round, so a colour shown earlier
            // but since covered no longer counts.
            Bitmap drawn = Bitmap.createBitmap(editor.editorView.getWidth(), editor.editorView.getHeight(), Bitmap.Config.ARGB_8888);
            editor.editorView.draw(new Canvas(drawn));
            if (holdsAll(drawn, colors)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every colour must match a sampled pixel exactly, alpha included; no colours at all returns
     * true.
     */
    private static boolean holdsAll(Bitmap bitmap, int... colors) {
        for (int color : colors) {
            boolean found = false;
            // Only every fourth pixel in each direction is sampled, so a colour area narrower than
            // 4 pixels can slip between samples; each colour's search stops at its first match.
            for (int y = 0; y < bitmap.getHeight() && !found; y += 4) {
                for (int x = 0; x < bitmap.getWidth() && !found; x += 4) {
                    found = bitmap.getPixel(x, y) == color;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void splicingShowsAllItsPictures() throws Exception {
        PhotoEditorActivity editor = open("splicing", Color.RED, Color.GREEN, Color.BLUE);
        // The view grows to the long image's height, so the third picture shows too.
        assertTrue(drawsAll(editor, Color.RED, Color.GREEN, Color.BLUE));
    }

    /** Taps the main menu's row named by the string name. */
    private static void tapMenu(PhotoEditorActivity editor, int name) {
        RecyclerView list = editor.mainMenu.categoryList;
        String text = editor.getString(name);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows are looked up through EditorPanelsTest.row; the title text is compared against
            // the resource string in the editor's current locale.
            View row = EditorPanelsTest.row(list, i);
            if (text.equals(((TextView) row.findViewById(R.id.main_menu_item_title)).getText().toString())) {
                // Taps closer than 200 ms to the last one are dropped.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                row.performClick();
                return;
            }
        }
        // Failing loudly here gives a clear cause instead of a cast error later on
        // editor.currentTool.
        throw new AssertionError("no menu row " + text);
    }

    /** Waits for the panel's list to fill from its loader thread. */
    private static RecyclerView filled(RecyclerView list, int count) throws Exception {
        // Stops as soon as the adapter reaches count, or after about 3 s; the list comes back
        // either way, so the caller's count assertion reports what actually loaded.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void collageLayoutPanelChangesTheLayoutTheBorderAndOpensTheBorderPage() throws Exception {
        PhotoEditorActivity editor = open(null, Color.RED, Color.GREEN);
        CollageLayer collage = editor.collageLayer;
        // In the default collage mode the fill-titled row opens the layout panel.
        tapMenu(editor, app.StringResources.menu_fill);
        CollageLayoutFragment panel = (CollageLayoutFragment) editor.currentTool;
        RecyclerView list = filled(panel.getView().findViewById(R.id.collage_layout_recycler), 5);
        // Border, ratio and edit, then the two layouts for two pictures.
        assertEquals(5, list.getAdapter().getItemCount());
        EditorPanelsTest.row(list, 4).performClick();
        // Row 4 is the second of the two-picture layouts, whose shape id is 2.
        assertEquals(2, collage.shape.getId());
        EditorPanelsTest.row(list, 0).performClick();
        // Tapping the border row sets the outer border to 40, which the border page later shows as
        // "40".
        assertEquals(40, collage.getOuterBorder());
        // The ratio control steps from 1:1 to 3:4, and the picture's view takes that shape.
        EditorPanelsTest.row(list, 1).performClick();
        android.view.ViewGroup.LayoutParams params = editor.editorView.getLayoutParams();
        assertTrue(params.height > 0);
        // Checks the 3:4 shape as width x 4 against height x 3 with a tolerance of 4: a 300 x 400
        // view gives 1200 and 1200, and 301 x 400 gives 1204 against 1200, so a one-pixel rounding
        // still passes.
        assertEquals(params.width * 4, params.height * 3, 4);

        EditorPanelsTest.row(list, 2).performClick();
        BorderPageFragment page = (BorderPageFragment) editor.currentTool;
        assertEquals("40", page.outerValueText.getText().toString());
        // Calls the listener directly with fromUser true, so the inner border follows the progress
        // value 10 without moving the bar itself.
        page.onProgressChanged(page.innerSeekBar, 10, true);
        assertEquals(10, collage.getInnerBorder());
        // Back from the border page closes every tool and shows the first panel again, rather than
        // returning to the layout panel.
        editor.onBackPressed();
        assertEquals(null, editor.currentTool);
        assertEquals(View.VISIBLE, editor.firstPanel.getVisibility());
    }

    /** Taps the picture's view at x, y. */
    private static void tapPicture(PhotoEditorActivity editor, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart, sent through dispatchTouchEvent, so the
        // view's own touch handling makes the selection.
        editor.editorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        editor.editorView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void posterPanelTurnsAndFlipsTheSelectedPicture() throws Exception {
        PhotoEditorActivity editor = open("poster", Color.RED, Color.GREEN);
        assertTrue(drawsAll(editor, Color.RED, Color.GREEN));
        PosterLayer poster = editor.posterLayer;
        // Half the width and a quarter of the height lands in the upper half of the view, where
        // the first picture is expected to be selected.
        tapPicture(editor, editor.editorView.getWidth() / 2f, editor.editorView.getHeight() / 4f);
        PosterCell selected = poster.selectedElement;
        assertTrue(selected != null);
        tapMenu(editor, app.StringResources.menu_snap);
        PosterOperateFragment panel = (PosterOperateFragment) editor.currentTool;
        RecyclerView list = panel.getView().findViewById(R.id.operate_recycler_view);
        // Apply, commit, flip left to right, flip top to bottom, reset, turn, zoom in, zoom out.
        EditorPanelsTest.row(list, 2).performClick();
        // Flip modes combine: left-to-right gives HORIZONTAL, and adding top-to-bottom gives BOTH;
        // reset then returns to NONE.
        assertEquals(MirrorMode.HORIZONTAL, selected.getFlipMode());
        EditorPanelsTest.row(list, 3).performClick();
        assertEquals(MirrorMode.BOTH, selected.getFlipMode());
        EditorPanelsTest.row(list, 5).performClick();
        assertEquals(90f, selected.getRotation(), 0f);
        EditorPanelsTest.row(list, 4).performClick();
        assertEquals(MirrorMode.NONE, selected.getFlipMode());
        // Row 1 commits and closes the panel, leaving no current tool.
        EditorPanelsTest.row(list, 1).performClick();
        assertEquals(null, editor.currentTool);
    }

    @Test
    public void freePanelTurnsAndZoomsTheSelectedPictureAndResetUndoesIt() throws Exception {
        PhotoEditorActivity editor = open("free", Color.RED, Color.GREEN);
        assertTrue(drawsAll(editor, Color.RED, Color.GREEN));
        // The element is read before the panel opens, so the assertions follow the same object
        // that the panel's rows change.
        Element selected = editor.freeLayer.getSelectedElement();
        tapMenu(editor, app.StringResources.menu_effect);
        FreeOperateFragment panel = (FreeOperateFragment) editor.currentTool;
        RecyclerView list = panel.getView().findViewById(R.id.operate_recycler_view);
        // Apply, commit, reset, turn left, turn right, zoom in, zoom out.
        EditorPanelsTest.row(list, 4).performClick();
        assertEquals(90f, selected.getRotation(), 0f);
        EditorPanelsTest.row(list, 5).performClick();
        // One zoom-in step brings the panel's value to 1.1; the tolerance absorbs float error.
        assertEquals(1.1f, panel.currentValue, 1e-4f);
        EditorPanelsTest.row(list, 2).performClick();
        // Reset takes the 90-degree turn back to 0.
        assertEquals(0f, selected.getRotation(), 0f);
        EditorPanelsTest.row(list, 1).performClick();
        assertEquals(null, editor.currentTool);
    }

    @Test
    public void layoutStripPutsThePicturesInThePickedLayout() throws Exception {
        PhotoEditorActivity editor = open(null, Color.RED, Color.GREEN);
        assertTrue(drawsAll(editor, Color.RED, Color.GREEN));
        tapMenu(editor, app.StringResources.menu_watermark);
        LayoutSelectFragment2 panel = (LayoutSelectFragment2) editor.currentTool;
        RecyclerView list = panel.getView().findViewById(R.id.layout_select_recycler);
        // Two layouts are listed for two pictures, with no border or ratio rows in front of them
        // as in the layout panel.
        assertEquals(2, list.getAdapter().getItemCount());
        EditorPanelsTest.row(list, 1).performClick();
        assertEquals(2, editor.collageLayer.shape.getId());
        assertTrue(drawsAll(editor, Color.RED, Color.GREEN));
        // The tapped row marks its image as selected after the list rebinds it.
        assertTrue(EditorPanelsTest.row(list, 1).findViewById(R.id.layout_select_image).isSelected());
    }

    /**
     * Stores the cover of the content server's config for two pictures as downloaded, its file a
     * picture made here.
     */
    private void storeDownloadedCover(model.ShopItem cover, String group) throws Exception {
        // The file is named by cover id, so the tests can check that the applied path ends with
        // 1.png or 2.png.
        File file = tmp.newFile(cover.getId() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        cover.setGroupName(group);
        // Marks the cover as already downloaded, with a local file, so the panel can show it
        // without fetching anything.
        cover.setDownloaded(true);
        cover.setLocalPath(file.getPath());
        cover.setDownloadState(2);
        cover.setVersionCode("1");
        // The upsert goes through ShopTestSupport.db using the context that ShopTestSupport.start
        // returns, so the entry is stored before the editor opens and loads its covers.
        android.content.Context context = app.sticker.ShopTestSupport.start();
        app.sticker.ShopTestSupport.db(() -> {
            app.sticker.dao.DownloadDatabaseHelper.getInstance(context).getDao().upsert(java.util.Arrays.asList(cover));
            return null;
        });
    }

    @Test
    public void posterCoverListPutsTheDownloadedCoverUnderThePictures() throws Exception {
        storeDownloadedCover(new model.PosterSticker(1, "poster_cover", "poster/poster1.png"), "posterCollage2");
        PhotoEditorActivity editor = open("poster", Color.RED, Color.GREEN);
        tapMenu(editor, app.StringResources.menu_fill);
        PosterCoverFragment panel = (PosterCoverFragment) editor.currentTool;
        RecyclerView list = filled(panel.getView().findViewById(R.id.cover_recycler), 1);
        assertEquals(1, list.getAdapter().getItemCount());
        // With no cover picked yet, the list picks its first one.
        String path = panel.posterItems.get(0).getLocalPath();
        assertTrue(path.endsWith("1.png"));
        assertEquals(path, editor.posterCoverLayer.imageUri);
        // Applying the cover also sets the poster layout, whose id is 1 here.
        assertEquals(1, editor.posterLayer.layout.getId());
    }

    @Test
    public void splicingCoverListPutsTheDownloadedCoverOnTheLongImage() throws Exception {
        storeDownloadedCover(new model.SplicingSticker(2, "splicing_cover", "splicing/splicing1.png"), "splicingCollage2");
        PhotoEditorActivity editor = open("splicing", Color.RED, Color.GREEN);
        tapMenu(editor, app.StringResources.menu_fill);
        SplicingCoverFragment panel = (SplicingCoverFragment) editor.currentTool;
        filled(panel.getView().findViewById(R.id.cover_recycler), 1);
        // The first cover goes on after the panel slides away, 200 ms a picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(editor.splicingCoverLayer.uri.endsWith("2.png"));
        // The splicing layer's shape id becomes 1 once the cover is applied.
        assertEquals(1, editor.splicingLayer.shape.getId());
    }
    @Test
    public void freeBackgroundPanelColoursTheBackgroundAndCancelPutsItBack() throws Exception {
        PhotoEditorActivity editor = open("free", Color.RED, Color.GREEN);
        assertTrue(drawsAll(editor, Color.RED, Color.GREEN));
        tapMenu(editor, app.StringResources.menu_blur);
        FreeBackgroundFragment panel = (FreeBackgroundFragment) editor.currentTool;
        // The palette's third swatch is 0xFFFF3B30.
        EditorPanelsTest.row(panel.getView().findViewById(R.id.free_background_color_recycler), 2).performClick();
        // The open panel sits at the bottom, and the picture stays in view above it with the colour.
        View root = editor.findViewById(R.id.editor_root), shown = panel.getView().findViewById(R.id.free_background_panel);
        int[] rootAt = new int[2], shownAt = new int[2];
        root.getLocationInWindow(rootAt);
        shown.getLocationInWindow(shownAt);
        // Equal bottom edges, each y position plus height, show that the panel sits flush with the
        // root's bottom.
        assertEquals(rootAt[1] + root.getHeight(), shownAt[1] + shown.getHeight());
        assertTrue(drawsAll(editor, 0xFFFF3B30, Color.RED, Color.GREEN));
        panel.getView().findViewById(R.id.free_background_ok).performClick();
        assertEquals(null, editor.currentTool);
        // OK keeps the new colour after the panel closes.
        assertTrue(drawsAll(editor, 0xFFFF3B30, Color.RED, Color.GREEN));

        // Opened again, the panel puts back the colour it found when cancelled.
        tapMenu(editor, app.StringResources.menu_blur);
        panel = (FreeBackgroundFragment) editor.currentTool;
        EditorPanelsTest.row(panel.getView().findViewById(R.id.free_background_color_recycler), 3).performClick();
        // The fourth swatch writes its colour to the background layer at once, before OK or
        // cancel.
        assertEquals(0xFFFF9500, editor.backgroundPanel.layer.selectColor);
        panel.getView().findViewById(R.id.free_background_cancel).performClick();
        // Cancel restores the colour the panel found when it opened, which is the one confirmed
        // earlier, not the layer's starting colour.
        assertEquals(0xFFFF3B30, editor.backgroundPanel.layer.selectColor);
    }

    @Test
    public void collageEditPanelsRatioTabShapesThePicture() throws Exception {
        PhotoEditorActivity editor = open(null, Color.RED, Color.GREEN);
        tapMenu(editor, app.StringResources.menu_blur);
        CollageEditFragment panel = (CollageEditFragment) editor.currentTool;
        // Border, background and ratio tabs; the ratios start 1:1, 2:3, 3:2.
        EditorPanelsTest.row(panel.getView().findViewById(R.id.editor_collage_edit_recycler), 2).findViewById(R.id.titleView).performClick();
        EditorPanelsTest.row(panel.getView().findViewById(R.id.editor_collage_edit_radio_recycler), 2).findViewById(R.id.crop_ratio_icon).performClick();
        android.view.ViewGroup.LayoutParams params = editor.editorView.getLayoutParams();
        assertTrue(params.height > 0);
        // The third ratio is 3:2, checked as width x 2 against height x 3 within 3: a 300 x 200
        // view gives 600 on both sides.
        assertEquals(params.width * 2, params.height * 3, 3);
        panel.getView().findViewById(R.id.editor_collage_edit_ok).performClick();
        assertEquals(null, editor.currentTool);
    }
}
