/*
 * Robolectric tests that drive the photo editor activity through its menu rows and tool panels,
 * with native graphics so that real pixels can be read back. Each test starts an editor from
 * freshly written PNG files, either through open or through its own builder. It finds a menu row
 * by its title with rows and taps it with tap, which advances the main looper by a second first so
 * that the tap guard accepts the click. Panels are then driven by clicking their views or by
 * calling their handlers directly. Results are checked in the editor view's bitmap, in the image
 * source's history steps or in the saved file. Work that finishes off the main thread is awaited
 * with polling loops that sleep briefly and idle the looper, up to a fixed number of rounds.
 */
package com.fenvaro.lib.photos.editor.view;

import com.fenvaro.lib.photos.editor.EditorStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import com.fenvaro.lib.photos.editor.R;
import com.fenvaro.lib.photos.editor.widget.EditorCurvesView;

import app.filter.preset.IFilterPreset;
import app.imagecache.EditHistory;
import app.imagecache.HistoryStep;
import filter.ImageProcess;
import image.filter.curves.CurveFilter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import util.ClickUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPanelsTest {
    /**
     * Gives each test its own folder for the source pictures and save output, removed after the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void forgetEarlierTaps() {
        // The tap guard's clock is static, while each test's clock starts again.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", Long.MIN_VALUE);
    }

    /**
     * Writes the given number of 40x30 pictures, each transparent except for one red pixel at the
     * top left, so the rotate test can see which way the picture turned. It then builds a config
     * from their URIs with the given editor type, which most tests leave null, and starts the
     * editor.
     */
    private PhotoEditorActivity open(int images, String type) throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < images; i++) {
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.setPixel(0, 0, 0xFFFF0000);
            uris.add(EditorStart.png(tmp.newFile(), bitmap));
        }
        PhotoEditorConfig.ConfigBuilder builder = EditorStart.builder(uris);
        builder.setEditorType(type);
        return EditorStart.start(builder);
    }

    /**
     * Idles the main looper so that pending adapter changes are applied. It then measures and lays
     * the list out in a 3000x200 box so a horizontal list binds its rows.
     * findViewHolderForAdapterPosition returns null for a position that has no laid-out row, so
     * such a position throws here.
     */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects the row titles in adapter order, so a test can find a row with indexOf on its
     * title. A title that is not in the menu gives -1, for which row finds no view.
     */
    private static List<String> rows(PhotoEditorActivity editor) {
        RecyclerView list = editor.mainMenu.categoryList;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.main_menu_item_title)).getText().toString());
        }
        return names;
    }

    /**
     * Advancing the looper clock by a full second puts each tap well past the guard window and
     * runs any work posted by the previous tap.
     */
    private static void tap(RecyclerView list, int position) {
        // Taps closer than 200 ms to the last one are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(list, position).performClick();
    }

    @Test
    public void stickerPanelPutsThePickedStickerOnThePictureAndConfirmClosesIt() throws Exception {
        PhotoEditorActivity editor = open(2, null);
        // The sticker row is found through its string resource, so the lookup follows whatever
        // title that resource holds.
        tap(editor.mainMenu.categoryList, rows(editor).indexOf(editor.getString(app.StringResources.menu_sticker)));
        sticker.ui.StickerPickerFragment picker = (sticker.ui.StickerPickerFragment) editor.currentTool;
        // A bundled sticker, as the sticker config stores it.
        model.Sticker star = new model.Sticker(1, "sticker", "star");
        star.setLocalPath("file:///android_asset/editor_stickers/star.png");
        // Picking a sticker adds it to the sticker layer as element 0 while the picker stays the
        // current tool.
        editor.onStickerSelected(star, 0);
        app.editor.overlay.StickerElement element = (app.editor.overlay.StickerElement) editor.stickerLayer.getElements().get(0);
        assertEquals(star.getLocalPath(), element.getSticker().getLocalPath());
        // Back goes to the panel, which stays open.
        editor.onBackPressed();
        assertSame(picker, editor.currentTool);
        // Confirming closes the picker, clears currentTool and shows the first panel again.
        editor.findViewById(R.id.picker_confirm_button).performClick();
        assertNull(editor.currentTool);
        assertEquals(View.VISIBLE, editor.firstPanel.getVisibility());

        // Its drawable loads off the main thread; then the saved picture shows the sticker.
        for (int i = 0; i < 300 && (element.drawable == null || editor.masterEditor.getFrameWidth() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reads the star asset's own colour at (8, 8) to compare with the centre of the saved
        // picture, where the sticker is placed.
        int color = android.graphics.BitmapFactory.decodeStream(editor.getAssets().open("editor_stickers/star.png")).getPixel(8, 8);
        editor.findViewById(R.id.editor_save).performClick();
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(editor.savedPath);
        // savedPath is only read after the save click, which writes the file.
        assertEquals(color, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    /** A small sticker keeps its own size, centred on the collage. */
    @Test
    public void aSmallStickerIsPutInItsOwnSize() throws Exception {
        PhotoEditorActivity editor = open(2, null);
        tap(editor.mainMenu.categoryList, rows(editor).indexOf(editor.getString(app.StringResources.menu_sticker)));
        Bitmap small = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        small.eraseColor(0xFF00FF00);
        model.Sticker sticker = new model.Sticker(2, "sticker", "small");
        sticker.setLevel(1);
        // The 16x16 green sticker is written to its own file, and that file's path becomes the
        // sticker's local path.
        sticker.setLocalPath(EditorStart.png(tmp.newFile("small.png"), small).getPath());
        editor.onStickerSelected(sticker, 0);
        app.editor.overlay.StickerElement element = (app.editor.overlay.StickerElement) editor.stickerLayer.getElements().get(0);
        for (int i = 0; i < 300 && element.drawable == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The mapped bounds are in view coordinates. A width of 16 within half a pixel shows the
        // sticker was not scaled, and a centreX at half the view's width shows it was centred.
        android.graphics.RectF bounds = element.getMappedBounds();
        assertEquals(16f, bounds.width(), 0.5f);
        assertEquals(editor.editorView.getWidth() / 2f, bounds.centerX(), 0.5f);
    }

    @Test
    public void theRotatePanelTurnsFlipsAndZoomsThePicture() throws Exception {
        PhotoEditorActivity editor = open(1, null);
        // The single picture's fill row opens the rotate panel.
        tap(editor.mainMenu.categoryList, rows(editor).indexOf("Fill"));
        // Opening the rotate panel swaps the first panel for the second.
        CategoryOperateFragment panel = (CategoryOperateFragment) editor.currentTool;
        assertEquals(View.VISIBLE, editor.secondPanel.getVisibility());
        assertEquals(View.GONE, editor.firstPanel.getVisibility());

        RecyclerView ops = panel.recyclerView;
        // Position 3 turns the picture right, so the 40x30 picture becomes 30x40.
        tap(ops, 3);
        Bitmap turned = editor.editorView.getBitmap();
        assertEquals(30, turned.getWidth());
        assertEquals(40, turned.getHeight());
        // Turned right, the top left red pixel is now top right; mirrored it comes back left.
        assertEquals(0xFFFF0000, turned.getPixel(29, 0));
        // Position 5 mirrors the turned picture, moving the red pixel from (29, 0) back to (0, 0).
        tap(ops, 5);
        assertEquals(0xFFFF0000, editor.editorView.getBitmap().getPixel(0, 0));

        // Zooming in stops at 3 and says so; reset brings back the picture the panel opened on.
        for (int i = 0; i < 5; i++) {
            // Five zoom taps would pass the limit. The scale stops at 3, and the latest toast is
            // the zoom maximum message.
            tap(ops, 6);
        }
        assertEquals(3f, editor.editorView.getScaleX(), 0f);
        assertEquals(editor.getString(R.string.operate_zoom_max), ShadowToast.getTextOfLatestToast());
        // Position 4 resets to the unturned picture, so the width is back to 40.
        tap(ops, 4);
        assertEquals(40, editor.editorView.getBitmap().getWidth());

        // Position 2 and then position 1 close the panel, leaving the kept picture 30 wide.
        tap(ops, 2);
        tap(ops, 1);
        assertNull(editor.currentTool);
        assertEquals(View.VISIBLE, editor.firstPanel.getVisibility());
        assertEquals(30, editor.editorView.getBitmap().getWidth());
    }

    /** Drags a finger across the middle of the picture. */
    static void drag(View view) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        for (int x = 10; x <= view.getWidth(); x += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + view.getWidth() + 10, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The single picture is drawn by its layer, which takes the mosaic's strokes; the brush's strokes reach the save. */
    @Test
    public void theSinglePictureTakesMosaicAndBrushStrokesAndSavesTheBrush() throws Exception {
        PhotoEditorActivity editor = open(1, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The picture's view takes the picture's shape (40x30).
        assertEquals(editor.editorView.getWidth() * 3, editor.editorView.getHeight() * 4, editor.editorView.getWidth());
        tap(editor.mainMenu.categoryList, rows(editor).indexOf("Mosaic"));
        // The panel sets the picture's brush mode once its mosaic list has loaded.
        for (int i = 0; i < 300 && editor.singleLayer.editMode != 6; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        drag(editor.editorView);
        // One drag makes exactly one visible stroke.
        assertEquals(1, editor.singleLayer.getVisibleStrokes().size());
        // Back closes the mosaic panel before the next row is tapped.
        editor.onBackPressed();

        tap(editor.mainMenu.categoryList, rows(editor).indexOf("Watermark"));
        // Sets an opaque blue brush before the drag, so the stroke drawn across the middle is
        // blue.
        editor.brushPanel.setBrush(0xFF0000FF, 0, 40);
        drag(editor.editorView);
        assertEquals(1, editor.brushPanel.view.brushes.size());
        // Confirming keeps the brush strokes, and the save writes them. The centre pixel lies on
        // the stroke, and the loose bounds on blue and red allow for colour shifts in the saved
        // file.
        editor.findViewById(R.id.brush_confirm).performClick();
        editor.findViewById(R.id.editor_save).performClick();
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(editor.savedPath);
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        assertTrue(android.graphics.Color.blue(pixel) > 200 && android.graphics.Color.red(pixel) < 50);
    }

    /** Whether the picture holds a pixel of about this colour (JPEG shifts colours a little). */
    private static boolean holds(Bitmap picture, int color) {
        // Checks every second pixel in each direction, so a 100x100 picture costs 2,500 reads. A
        // pixel matches when each channel differs from the target by less than 30; for example,
        // (10, 240, 20) matches 0xFF00FF00.
        for (int y = 0; y < picture.getHeight(); y += 2) {
            for (int x = 0; x < picture.getWidth(); x += 2) {
                int p = picture.getPixel(x, y);
                if (Math.abs(android.graphics.Color.red(p) - android.graphics.Color.red(color)) < 30
                        && Math.abs(android.graphics.Color.green(p) - android.graphics.Color.green(color)) < 30
                        && Math.abs(android.graphics.Color.blue(p) - android.graphics.Color.blue(color)) < 30) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The collage's Filter row opens the filter panel; sticker, effect and filter panels closed in turn leave the pictures (on a phone's screen, laid out). */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theCollageFilterRowOpensTheFilterPanelAndThePanelsKeepThePictures() throws Exception {
        // Three 100x100 pictures, each filled with one solid colour, so that each picture can be
        // found in the saved collage by colour.
        int[] colors = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
        ArrayList<Uri> uris = new ArrayList<>();
        for (int color : colors) {
            Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            uris.add(EditorStart.png(tmp.newFile(), bitmap));
        }
        PhotoEditorConfig.ConfigBuilder builder = EditorStart.builder(uris);
        // Saves into a fresh temporary folder, so this test's output stays separate.
        builder.setSavePath(tmp.newFolder().getPath());
        PhotoEditorActivity editor = EditorStart.start(builder);
        // The colours are first checked before any panel is opened, so the final check compares
        // against a known good start.
        waitForColours(editor, colors);
        RecyclerView menu = editor.mainMenu.categoryList;
        tap(menu, rows(editor).indexOf("Sticker"));
        // One more second of looper time lets the phone-sized layout settle before the editor
        // view's height is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(editor.editorView.getHeight() > 0);
        // Confirming with no sticker picked closes the picker.
        editor.findViewById(R.id.picker_confirm_button).performClick();
        tap(menu, rows(editor).indexOf("Effect"));
        // The effect panel is applied unchanged.
        editor.findViewById(R.id.tune_apply).performClick();
        tap(menu, rows(editor).indexOf("Filter"));
        assertTrue(editor.currentTool instanceof FilterEditFragment);
        editor.findViewById(R.id.filter_ok).performClick();
        assertNull(editor.currentTool);
        // After three panels have closed, a new save must still show all three pictures.
        waitForColours(editor, colors);
    }

    /** Waits until the saved picture holds each colour. */
    private static void waitForColours(PhotoEditorActivity editor, int... colors) throws Exception {
        Bitmap saved = null;
        for (int i = 0; i < 300 && !(saved != null && holds(saved, colors[0]) && holds(saved, colors[1]) && holds(saved, colors[2])); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            saved = android.graphics.BitmapFactory.decodeFile(editor.save());
        }
        for (int color : colors) {
            assertTrue(holds(saved, color));
        }
    }

    /** Each row a mode offers opens its own panel, but the rows the README names as having none. */
    @Test
    public void theMenuRowsFollowTheModeAndOpenTheirPanels() throws Exception {
        // With two pictures and no type, the menu has these eight rows in this order.
        assertEquals(List.of("Filter", "Text", "Effect", "Fill", "Watermark", "Sticker", "Cutout", "Blur"),
                rows(open(2, null)));
        assertEquals(List.of("Border", "Fill", "Watermark"), rows(open(2, "splicing")));
        assertEquals("Snap", rows(open(2, "poster")).get(0));
        List<String> none = List.of("Template", "Portrait", "Motion", "Diffuse", "Tattoo", "Sticker wall", "Particle", "Border");
        // The first mode uses one picture, so the menu is the single picture's. The rest use two
        // pictures, with no type or with the named type.
        String[] types = {null, null, "poster", "free", "splicing"};
        for (int m = 0; m < types.length; m++) {
            PhotoEditorActivity editor = open(m == 0 ? 1 : 2, types[m]);
            List<String> names = rows(editor);
            Class<?> last = null;
            for (int i = 0; i < names.size(); i++) {
                if (none.contains(names.get(i))) {
                    continue;
                }
                // The tap goes to position i of the full list, so the skipped rows keep positions
                // aligned with names.
                tap(editor.mainMenu.categoryList, i);
                String row = names.get(i) + " in " + editor.editorMode;
                // Not the panel of the row before, which a row doing nothing opened again.
                assertTrue(row, editor.currentTool != null && editor.currentTool.getClass() != last);
                last = editor.currentTool.getClass();
                // The sticker picker closes through its back button. Other panels close when the
                // open panel is attached again, which the next assertion requires to clear
                // currentTool.
                if (editor.currentTool instanceof sticker.ui.StickerPickerFragment) {
                    editor.findViewById(R.id.back_button).performClick();
                } else {
                    editor.attachFragment(editor.currentTool);
                }
                assertNull(row, editor.currentTool);
            }
        }
    }

    @Test
    public void aToggleRowStaysSelectedUntilTappedAgain() throws Exception {
        PhotoEditorActivity editor = open(2, null);
        RecyclerView list = editor.mainMenu.categoryList;
        // The first tap selects row 0, and tapping the same row again clears the selection to -1.
        tap(list, 0);
        assertEquals(0, editor.mainMenu.selectedIndex);
        tap(list, 0);
        assertEquals(-1, editor.mainMenu.selectedIndex);
        // Another toggle row then takes the selection.
        tap(list, 0);
        tap(list, 1);
        assertEquals(1, editor.mainMenu.selectedIndex);
        // With a toggle row selected, getLayerPanel returns the editor's menu panel.
        assertSame(editor.menuPanel, editor.getLayerPanel());
    }

    @Test
    public void effectOpensTheTunePanelWhoseSliderValueIsKeptAsAStepOnApply() throws Exception {
        PhotoEditorActivity editor = open(2, null);
        tap(editor.mainMenu.categoryList, rows(editor).indexOf("Effect"));
        CategoryTuneFragment panel = (CategoryTuneFragment) editor.currentTool;
        // The items are built off the main thread.
        for (int i = 0; i < 500 && panel.adapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(12, panel.adapter.getItemCount());
        // Row 3 of the twelve is the brightness item, confirmed here by its label.
        View brightness = row(panel.tuneList, 3);
        assertEquals("Brightness", ((TextView) brightness.findViewById(R.id.progress_item_text)).getText().toString());
        tap(panel.tuneList, 3);

        // Brightness runs from -100 to 100 in steps of 4: progress 30 is +20.
        SeekBar slider = panel.intensitySeekBar;
        // A maximum of 50 gives 51 positions, and the value is progress × 4 − 100. Progress 30
        // gives 120 − 100 = 20, which is kept as intensity 20 / 100 = 0.2.
        assertEquals(50, slider.getMax());
        slider.setProgress(30);
        // Calling the stop-tracking handler directly stands in for the finger lifting, and it
        // updates the value label.
        panel.onStopTrackingTouch(slider);
        assertEquals("20", panel.valueText.getText().toString());
        editor.findViewById(R.id.tune_apply).performClick();

        assertNull(editor.currentTool);
        HistoryStep step = editor.getImageSource().getCurrentStep();
        assertEquals(EditHistory.StepType.TUNE, step.getType());
        // findFilter picks the brightness entry out of the step's process list.
        CurveFilter tune = ClickUtils.findFilter(ImageProcess.FilterType.BRIGHTNESS, step.getProcessList());
        assertEquals(0.2f, tune.getIntensity(), 1e-6f);
    }

    /**
     * Lays the view out at 400x400 without measuring it, touches down at its centre (200, 200),
     * moves to (x, y) in one step and lifts there, all with the same event time.
     */
    private static void dragCurve(EditorCurvesView curves, float x, float y) {
        curves.layout(0, 0, 400, 400);
        long now = SystemClock.uptimeMillis();
        curves.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        curves.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        curves.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void colourCurveOpensTheCurvesPanelWhoseDraggedCurveIsKeptAsAStepOnConfirmOnly() throws Exception {
        PhotoEditorActivity editor = open(2, "free");
        // In the free layout, row 0 opens the curves panel.
        tap(editor.mainMenu.categoryList, 0);
        assertTrue(editor.currentTool instanceof CurvesFragment);
        EditorCurvesView curves = editor.curvesView;
        assertEquals(View.VISIBLE, curves.getVisibility());

        // Cancelled, a drag is kept nowhere.
        dragCurve(curves, 100, 300);
        editor.findViewById(R.id.curves_cancel).performClick();
        assertNull(editor.currentTool);
        // A step count of zero shows that the cancelled drag added no history step.
        assertEquals(0, editor.getImageSource().getStepCount());

        tap(editor.mainMenu.categoryList, 0);
        // Drags the middle of the curve up, then confirms.
        dragCurve(curves, 200, 120);
        editor.findViewById(R.id.curves_confirm).performClick();

        assertNull(editor.currentTool);
        // Confirming hides the curves view as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, curves.getVisibility());
        HistoryStep step = editor.getImageSource().getCurrentStep();
        assertEquals(EditHistory.StepType.CURVES, step.getType());
        // The first curve is no longer the identity, so the upward drag was kept.
        assertFalse(step.getCurvesHistoryItem().getCurves()[0].isIdentity());
    }

    @Test
    public void theVignettePanelKeepsAStepOnConfirmOnlyWhenItsValuesChangedAndOpensOnTheKeptOnes() throws Exception {
        PhotoEditorActivity editor = open(1, null);
        CategoryVignetteFragment panel = new CategoryVignetteFragment();
        editor.openPanel(panel);
        // Confirming an unchanged panel leaves the current step with no type, so no vignette step
        // was added.
        panel.onClick(panel.confirmButton);
        assertNull(editor.getImageSource().getCurrentStep().getType());

        panel = new CategoryVignetteFragment();
        editor.openPanel(panel);
        // Strength moves in steps of 2 and the radius in steps of 4, both out of 100.
        panel.onProgressChanged(panel.strengthSeekBar, 25, true);
        panel.onProgressChanged(panel.radiusSeekBar, 10, true);
        assertEquals("40", panel.radiusText.getText().toString());
        panel.onClick(panel.confirmButton);

        assertNull(editor.currentTool);
        HistoryStep step = editor.getImageSource().getCurrentStep();
        assertEquals(EditHistory.StepType.VIGNETTE, step.getType());
        assertEquals(0.5f, step.getGpuParameter().getIntensity(), 1e-6f);
        assertEquals(0.4f, step.getGpuParameter().getRadius(), 1e-6f);

        // Opened again, the panel shows the kept values; a new radius keeps the strength.
        panel = new CategoryVignetteFragment();
        editor.openPanel(panel);
        assertEquals("40", panel.radiusText.getText().toString());
        assertEquals(25, panel.strengthSeekBar.getProgress());
        // Radius 5 × 4 = 20 is kept as 0.2, while the reopened strength of 25 still gives 0.5.
        panel.onProgressChanged(panel.radiusSeekBar, 5, true);
        panel.onClick(panel.confirmButton);
        step = editor.getImageSource().getCurrentStep();
        assertEquals(0.5f, step.getGpuParameter().getIntensity(), 1e-6f);
        assertEquals(0.2f, step.getGpuParameter().getRadius(), 1e-6f);
    }

    private static FilterEditFragment openFilters(PhotoEditorActivity editor) {
        // The menu's filter row is the collage's; the single picture's panel is opened directly.
        FilterEditFragment panel = new FilterEditFragment();
        editor.openPanel(panel);
        return panel;
    }

    @Test
    public void filterKeepsThePickedLookUpTableAsAStepOnConfirmAndOpensOnItAgain() throws Exception {
        PhotoEditorActivity editor = open(1, null);
        FilterEditFragment panel = openFilters(editor);
        // The categories are listed in categoryRecycler, the picked category's items in filterRecycler.
        tap(panel.categoryRecycler, 1);
        assertEquals(View.VISIBLE, panel.filterPanel.getVisibility());
        assertEquals("Portrait", panel.titleText.getText().toString());
        // Item 0 is the original picture, so item 2 is the second portrait filter.
        tap(panel.filterRecycler, 2);
        editor.findViewById(R.id.filter_ok).performClick();

        assertNull(editor.currentTool);
        HistoryStep step = editor.getImageSource().getCurrentStep();
        assertEquals(EditHistory.StepType.FILTERS, step.getType());
        assertEquals(ImageProcess.FilterType.LUT, step.getGpuParameter().getFilterId());
        assertEquals(IFilterPreset.PORTRAIT_2_SELECTED, step.getGpuParameter().getLut());
        // The look-up-table filter is kept at full intensity 1.
        assertEquals(1f, ClickUtils.findFilter(ImageProcess.FilterType.LUT, step.getProcessList()).getIntensity(), 0f);

        panel = openFilters(editor);
        // Reopened, the panel selects the kept category 1 and item 2 with the same table.
        assertEquals(1, panel.committedCategory);
        assertEquals(2, panel.selectedItemIndex);
        assertEquals(IFilterPreset.PORTRAIT_2_SELECTED, panel.currentItem.getLutId());
    }

    @Test
    public void filterKeepsNoStepWhenCancelledOrConfirmedUnchanged() throws Exception {
        PhotoEditorActivity editor = open(1, null);
        FilterEditFragment panel = openFilters(editor);
        tap(panel.categoryRecycler, 1);
        // Item 3 is picked and then cancelled. The reopened panel is confirmed unchanged, and a
        // step count of zero covers both cases.
        tap(panel.filterRecycler, 3);
        editor.findViewById(R.id.filter_cancel).performClick();
        assertNull(editor.currentTool);

        openFilters(editor);
        editor.findViewById(R.id.filter_ok).performClick();
        assertNull(editor.currentTool);
        assertEquals(0, editor.getImageSource().getStepCount());
    }

    @Test
    public void theArtFiltersOfTheSinglePictureDrawASketchAtHalfStrength() throws Exception {
        PhotoEditorActivity editor = open(1, null);
        FilterEditFragment panel = openFilters(editor);
        // Category 3 is titled Art, and its item 1 is the coloured sketch at intensity 0.5.
        tap(panel.categoryRecycler, 3);
        assertEquals("Art", panel.titleText.getText().toString());
        tap(panel.filterRecycler, 1);
        assertEquals(ImageProcess.FilterType.SKETCH, panel.curveFilter.getFilterId());
        assertTrue(panel.curveFilter.getColorSketch());
        assertEquals(0.5f, panel.curveFilter.getIntensity(), 0f);
        // The second art filter is the uncoloured sketch.
        tap(panel.filterRecycler, 2);
        assertFalse(panel.curveFilter.getColorSketch());
    }
}
