package com.fenvaro.lib.photos.editor.view;

import com.fenvaro.lib.photos.editor.EditorStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import com.fenvaro.lib.photos.editor.R;

import app.imagecache.EditHistory;
import app.sticker.ShopTestSupport;
import app.sticker.dao.DownloadDatabaseHelper;
import model.Mosaic;
import app.layer.SingleImageLayer;
import app.imagecache.HistoryStep;
import filter.ImageProcess;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import util.ClickUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyMosaicBrushPanelsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void forgetEarlierTaps() {
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", Long.MIN_VALUE);
    }

    private PhotoEditorActivity open(int images, String type, boolean beauty, boolean multiple) throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < images; i++) {
            uris.add(EditorStart.png(tmp.newFile(), Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        }
        PhotoEditorConfig.ConfigBuilder builder = EditorStart.builder(uris);
        builder.setEditorType(type);
        builder.setGoBeauty(beauty);
        builder.newMultiple = multiple;
        return EditorStart.start(builder);
    }

    private static View row(RecyclerView list, int position) {
        // Taps closer than 200 ms to the last one are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 3000, 200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theBeautyToggleOpensSkinSmoothingWhoseIntensityIsKeptAsASmoothStep() throws Exception {
        PhotoEditorActivity editor = open(1, null, true, false);
        editor.findViewById(R.id.main_menu_toggle).performClick();
        SkinSmoothFragment panel = (SkinSmoothFragment) editor.currentTool;
        assertEquals(40, panel.imageWidth);

        panel.seekBar.setProgress(50);
        assertEquals("50", panel.valueText.getText().toString());
        editor.findViewById(R.id.skin_confirm).performClick();

        assertNull(editor.currentTool);
        HistoryStep step = editor.getImageSource().getCurrentStep();
        assertEquals(EditHistory.StepType.SMOOTH, step.getType());
        assertEquals(0.5f, step.getSmooth().getSmoothIntensity(), 0f);
        assertEquals(0.5f, ClickUtils.findFilter(ImageProcess.FilterType.SKIN_SMOOTH, step.getProcessList()).getIntensity(), 0f);
    }

    /** Skin smoothing's auto preview is rendered by the GPU stage over the picture as shown (here turned), and its output is what the layer draws and saves. */
    @Test
    public void skinSmoothingsPreviewIsRenderedOverThePictureAsShown() throws Exception {
        PhotoEditorActivity editor = open(1, null, true, false);
        turnRight(editor);
        Bitmap shown = editor.editorView.getBitmap();
        editor.findViewById(R.id.main_menu_toggle).performClick();
        ((SkinSmoothFragment) editor.currentTool).seekBar.setProgress(50);
        // The layer takes the stage's result, made for the preview's request.
        waitFor(() -> editor.singleLayer.layerData.getOwner() != null);
        // The stand-in hands the processor's picture back as it was given.
        assertSame(shown, editor.gpuStage.processView.source);
        assertSame(shown, editor.singleLayer.bitmap);
        Bitmap saved = BitmapFactory.decodeFile(editor.save());
        assertEquals(30, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }

    @Test
    public void theBeautyRowOpensRosyAndWhitenWhoseValuesAreKeptAsABeautyStepOnConfirmOnly() throws Exception {
        PhotoEditorActivity editor = open(1, null, false, true);
        // The multiple menu lists cutout mask, beauty, smart fill and mosaic.
        row(editor.mainMenu.categoryList, 1).performClick();
        RosyWhitenFragment panel = (RosyWhitenFragment) editor.currentTool;
        panel.whitenSeekBar.setProgress(10);
        editor.findViewById(R.id.rosy_cancel).performClick();
        assertNull(editor.currentTool);
        assertEquals(0, editor.getImageSource().getStepCount());

        row(editor.mainMenu.categoryList, 1).performClick();
        panel = (RosyWhitenFragment) editor.currentTool;
        // The whiten bar runs in quarters: progress 10 shows 40 and is a whiten of 0.4.
        panel.whitenSeekBar.setProgress(10);
        assertEquals("40 ", panel.valueText.getText().toString());
        panel.rosyIndicatorSeekBar.setProgress(30);
        editor.findViewById(R.id.confirm_button).performClick();

        assertNull(editor.currentTool);
        HistoryStep step = editor.getImageSource().getCurrentStep();
        assertEquals(EditHistory.StepType.BEAUTY, step.getType());
        assertEquals(-0.3f, step.getBeautyHistoryItem().getScaleX(), 1e-6f);
        assertEquals(0.4f, step.getBeautyHistoryItem().getScaleY(), 1e-6f);
        assertEquals(0.4f, ClickUtils.findFilter(ImageProcess.FilterType.SKIN_WHITEN, step.getProcessList()).getIntensity(), 1e-6f);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void touch(SingleImageLayer layer, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        layer.handleTouch(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void theMosaicRowOpensTheMosaicPanelWhoseStrokesAreKeptAsAMosaicStepOnOk() throws Exception {
        PhotoEditorActivity editor = open(1, null, false, false);
        SingleImageLayer layer = (SingleImageLayer) editor.getAdjustPanel();

        // The single picture's rows: fill, watermark, adjust, mosaic...
        row(editor.mainMenu.categoryList, 3).performClick();
        MosaicFragment panel = (MosaicFragment) editor.currentTool;
        RecyclerView presets = editor.findViewById(R.id.editor_mosaic_recycler);
        // The three presets that come with the app, then the stored mosaics, once these are read.
        waitFor(() -> presets.getAdapter().getItemCount() >= 3 && layer.editMode == 6);
        // OK with nothing drawn keeps no step and closes the panel.
        editor.findViewById(R.id.editor_mosaic_ok).performClick();
        assertNull(editor.currentTool);
        assertEquals(0, editor.getImageSource().getStepCount());

        row(editor.mainMenu.categoryList, 3).performClick();
        waitFor(() -> layer.editMode == 6);
        touch(layer, MotionEvent.ACTION_DOWN, 5, 5);
        touch(layer, MotionEvent.ACTION_MOVE, 30, 20);
        touch(layer, MotionEvent.ACTION_UP, 30, 20);
        assertEquals(1, layer.getVisibleStrokes().size());
        editor.findViewById(R.id.editor_mosaic_ok).performClick();

        assertNull(editor.currentTool);
        HistoryStep step = editor.getImageSource().getCurrentStep();
        assertEquals(EditHistory.StepType.MOSAIC, step.getType());
        assertEquals(ImageProcess.FilterType.MOSAIC, step.getGpuParameter().getFilterId());
        assertEquals(1, step.getSmooth().getPoints().size());
        // The first preset, picked from the start, pixelates.
        assertEquals(0, step.getSmooth().getMode());
        assertEquals(40f, step.getSmooth().getFeather(), 0f);
    }

    /** A mosaic stored while the panel is open reaches the panel's list and its rows in one step, never the list first. */
    @Test
    public void aMosaicStoredWhileThePanelIsOpenReachesTheListAndTheRowsTogether() throws Exception {
        PhotoEditorActivity editor = open(1, null, false, false);
        row(editor.mainMenu.categoryList, 3).performClick();
        RecyclerView presets = editor.findViewById(R.id.editor_mosaic_recycler);
        waitFor(() -> presets.getAdapter().getItemCount() >= 3);
        List<?> listed = ReflectionHelpers.getField(editor.currentTool, "displayedMosaics");
        int before = presets.getAdapter().getItemCount();
        ShopTestSupport.db(() -> {
            DownloadDatabaseHelper.getInstance(editor).getDao().upsert(Collections.singletonList(new Mosaic(900, "mosaic", "m900")));
            return null;
        });
        // One main-thread task at a time, with time between for the work off it.
        for (int i = 0; i < 300 && presets.getAdapter().getItemCount() == before; i++) {
            Thread.sleep(20);
            assertEquals(presets.getAdapter().getItemCount(), listed.size());
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(before + 1, listed.size());
    }

    /** Mosaic's OK pixelates the picture under the stroke, on screen and saved; undo takes it off, redo puts it back. */
    @Test
    public void mosaicsOkPixelatesTheStrokeOnThePictureAndUndoRedo() throws Exception {
        PhotoEditorActivity editor = openGradient(false);
        mosaic(editor);
        assertChangedUntilUndoneAndAgainOnRedo(editor);
    }

    /** Skin smoothing's hand confirm smooths the picture along the stroke, on screen and saved; undo takes it off, redo puts it back. */
    @Test
    public void skinSmoothingsHandConfirmSmoothsTheStrokeOnThePictureAndUndoRedo() throws Exception {
        PhotoEditorActivity editor = openGradient(true);
        SingleImageLayer layer = (SingleImageLayer) editor.getAdjustPanel();
        editor.findViewById(R.id.main_menu_toggle).performClick();
        editor.findViewById(R.id.skin_hand).performClick();
        ((SkinSmoothFragment) editor.currentTool).seekBar.setProgress(60);
        touch(layer, MotionEvent.ACTION_DOWN, 20, 20);
        touch(layer, MotionEvent.ACTION_MOVE, 180, 130);
        touch(layer, MotionEvent.ACTION_UP, 180, 130);
        editor.findViewById(R.id.skin_confirm).performClick();
        // The GPU stand-in hands the filtered copy back as it was, so the smoother's blurred stroke
        // mask marks only the pixels along the stroke, each by one level.
        assertChangedUntilUndoneAndAgainOnRedo(editor);
    }

    /** A mosaic drawn before a crop stays when the crop is undone and redone. */
    @Test
    public void aMosaicBeforeACropStaysThroughItsUndoAndRedo() throws Exception {
        PhotoEditorActivity editor = openGradient(false);
        mosaic(editor);
        cropToOneToOne(editor);
        Bitmap cropped = BitmapFactory.decodeFile(editor.save());

        editor.findViewById(R.id.editor_undo).performClick();
        assertTrue(changed(editor) > 1000);
        editor.findViewById(R.id.editor_redo).performClick();
        assertTrue(BitmapFactory.decodeFile(editor.save()).sameAs(cropped));
    }

    /** A crop session after a mosaic over a crop goes on from the earlier crop on the picture under it, cutting once. */
    @Test
    public void aCropAfterAMosaicOverACropCutsThePictureUnderTheCrop() throws Exception {
        PhotoEditorActivity editor = openGradient(false);
        cropToOneToOne(editor);
        mosaic(editor);
        row(editor.mainMenu.categoryList, 2).performClick();
        CropFragment panel = (CropFragment) editor.currentTool;
        editor.findViewById(R.id.crop_rotate_button).performClick();
        panel.onProgressChanged(editor.findViewById(R.id.crop_rotate_seek_bar), 40);
        Bitmap preview = editor.editorView.getBitmap();
        editor.findViewById(R.id.crop_crop_button).performClick();
        assertEquals(preview.getWidth(), editor.editorView.getBitmap().getWidth());
        assertEquals(preview.getHeight(), editor.editorView.getBitmap().getHeight());
    }

    /** Mosaic's OK draws on the picture as shown, here turned. */
    @Test
    public void mosaicsOkDrawsOnThePictureAsShown() throws Exception {
        PhotoEditorActivity editor = openGradient(false);
        turnRight(editor);
        mosaic(editor);
        Bitmap saved = BitmapFactory.decodeFile(editor.save());
        assertEquals(150, saved.getWidth());
        assertEquals(200, saved.getHeight());
    }

    /** A turn stays through the undo and redo of a later crop: undone, the turned picture; redone, the crop it gave. */
    @Test
    public void theUndoAndRedoOfACropAfterATurnKeepTheTurn() throws Exception {
        PhotoEditorActivity editor = openGradient(false);
        turnRight(editor);
        Bitmap turned = BitmapFactory.decodeFile(editor.save());
        cropToOneToOne(editor);
        assertUndoAndRedoSave(editor, turned, BitmapFactory.decodeFile(editor.save()));
    }

    /** A cutout stays through the undo and redo of a later mosaic. */
    @Test
    public void theUndoAndRedoOfAMosaicAfterACutoutKeepTheCutout() throws Exception {
        PhotoEditorActivity editor = openGradient(false);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CutoutFragment cutout = CutoutPanelTest.openCutout(editor);
        CutoutPanelTest.stroke(cutout.cutoutView, 150);
        cutout.getView().findViewById(R.id.cutout_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap cut = BitmapFactory.decodeFile(editor.save());
        mosaic(editor);
        assertUndoAndRedoSave(editor, cut, BitmapFactory.decodeFile(editor.save()));
    }

    /** A mosaic over a 1:1 crop stays where it was drawn through a second crop, to 2:1, and its undo and redo. */
    @Test
    public void aSecondCropKeepsTheMosaicDrawnOverTheFirst() throws Exception {
        PhotoEditorActivity editor = openGradient(false);
        cropToOneToOne(editor);
        mosaic(editor);
        Bitmap drawn = BitmapFactory.decodeFile(editor.save());
        crop(editor, 4);
        // The 1:1 crop was x 25 to 175 of the 200 x 150 picture; the 2:1 one is y 25 to 125.
        Bitmap cropped = BitmapFactory.decodeFile(editor.save());
        assertEquals(100, cropped.getHeight());
        assertSamePixels(drawn, 0, 25, cropped, 25, 0, 150, 100);
        assertUndoAndRedoSave(editor, drawn, cropped);
    }

    /** After a 1:2 crop and a turn, a crop session starts on the turned picture: Crop as it opens keeps it and adds no step; a mosaic, then 4:3 cuts them. */
    @Test
    public void aCropSessionAfterATurnStartsOnTheTurnedPicture() throws Exception {
        PhotoEditorActivity editor = openGradient(false);
        crop(editor, 3);
        turnRight(editor);
        Bitmap turned = BitmapFactory.decodeFile(editor.save());
        int steps = editor.history.getStepCount();
        row(editor.mainMenu.categoryList, 2).performClick();
        editor.findViewById(R.id.crop_crop_button).performClick();
        assertNull(editor.currentTool);
        assertEquals(steps, editor.history.getStepCount());
        assertTrue(BitmapFactory.decodeFile(editor.save()).sameAs(turned));
        mosaic(editor);
        Bitmap drawn = BitmapFactory.decodeFile(editor.save());
        crop(editor, 8);
        Bitmap cropped = BitmapFactory.decodeFile(editor.save());
        assertEquals(100, cropped.getWidth());
        assertSamePixels(drawn, 25, 0, cropped, 0, 0, 100, 75);
        assertUndoAndRedoSave(editor, drawn, cropped);
    }

    /** Back from Fill keeps a turn as Done does: undone, the gradient; redone, the turn; a mosaic after it undoes to the turn. */
    @Test
    public void backFromFillKeepsTheTurnInTheHistory() throws Exception {
        PhotoEditorActivity editor = openGradient(false);
        row(editor.mainMenu.categoryList, 0).performClick();
        row(((CategoryOperateFragment) editor.currentTool).recyclerView, 3).performClick();
        editor.onBackPressed();
        Bitmap turned = BitmapFactory.decodeFile(editor.save());
        assertEquals(150, turned.getWidth());
        assertUndoAndRedoSave(editor, gradient, turned);
        mosaic(editor);
        assertUndoAndRedoSave(editor, turned, BitmapFactory.decodeFile(editor.save()));
    }

    /** The w x h pixels of a from (ax, ay) are those of b from (bx, by). */
    private static void assertSamePixels(Bitmap a, int ax, int ay, Bitmap b, int bx, int by, int w, int h) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                assertEquals(a.getPixel(ax + x, ay + y), b.getPixel(bx + x, by + y));
            }
        }
    }

    /** Undo saves the picture undone, then redo the picture redone. */
    private static void assertUndoAndRedoSave(PhotoEditorActivity editor, Bitmap undone, Bitmap redone) {
        editor.findViewById(R.id.editor_undo).performClick();
        assertTrue(BitmapFactory.decodeFile(editor.save()).sameAs(undone));
        editor.findViewById(R.id.editor_redo).performClick();
        assertTrue(BitmapFactory.decodeFile(editor.save()).sameAs(redone));
    }

    /** Fill's operations: turn right, then confirm. */
    private static void turnRight(PhotoEditorActivity editor) {
        row(editor.mainMenu.categoryList, 0).performClick();
        RecyclerView operations = ((CategoryOperateFragment) editor.currentTool).recyclerView;
        row(operations, 3).performClick();
        row(operations, 1).performClick();
    }

    /** A mosaic stroke across the single picture, confirmed. */
    private static void mosaic(PhotoEditorActivity editor) throws InterruptedException {
        SingleImageLayer layer = (SingleImageLayer) editor.getAdjustPanel();
        row(editor.mainMenu.categoryList, 3).performClick();
        waitFor(() -> layer.editMode == 6);
        touch(layer, MotionEvent.ACTION_DOWN, 20, 20);
        touch(layer, MotionEvent.ACTION_MOVE, 180, 130);
        touch(layer, MotionEvent.ACTION_UP, 180, 130);
        editor.findViewById(R.id.editor_mosaic_ok).performClick();
    }

    /** The adjust row's crop, to 1:1 (the ratios' row 2, after Free and Origin). */
    private static void cropToOneToOne(PhotoEditorActivity editor) {
        crop(editor, 2);
    }

    /** The adjust row's crop to the ratio in the ratios' row given. */
    private static void crop(PhotoEditorActivity editor, int ratio) {
        row(editor.mainMenu.categoryList, 2).performClick();
        editor.findViewById(R.id.crop_ratio_list_button).performClick();
        row(editor.findViewById(R.id.crop_ratio_recycler), ratio).findViewById(R.id.crop_ratio_icon).performClick();
        editor.findViewById(R.id.crop_crop_button).performClick();
    }

    private Bitmap gradient;

    /** The single-picture editor on a 200 x 150 gradient, saving PNGs. */
    private PhotoEditorActivity openGradient(boolean beauty) throws Exception {
        gradient = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 200; x++) {
                gradient.setPixel(x, y, Color.rgb(x, y, 255 - x));
            }
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(EditorStart.png(tmp.newFile(), gradient));
        PhotoEditorConfig.ConfigBuilder builder = EditorStart.builder(uris);
        builder.setGoBeauty(beauty);
        PhotoEditorActivity editor = EditorStart.start(builder);
        PreferenceManager.getDefaultSharedPreferences(editor).edit().putString("save_image_format", "PNG").commit();
        return editor;
    }

    /** The saved picture differs from the gradient; undone it is the gradient, redone the same again. */
    private void assertChangedUntilUndoneAndAgainOnRedo(PhotoEditorActivity editor) {
        int changed = changed(editor);
        assertTrue(changed > 1000);
        editor.findViewById(R.id.editor_undo).performClick();
        assertEquals(0, changed(editor));
        editor.findViewById(R.id.editor_redo).performClick();
        assertEquals(changed, changed(editor));
    }

    /** How many pixels of the saved picture differ from the gradient. */
    private int changed(PhotoEditorActivity editor) {
        editor.findViewById(R.id.editor_save).performClick();
        Bitmap saved = BitmapFactory.decodeFile(editor.savedPath);
        int changed = 0;
        for (int y = 0; y < gradient.getHeight(); y++) {
            for (int x = 0; x < gradient.getWidth(); x++) {
                changed += saved.getPixel(x, y) != gradient.getPixel(x, y) ? 1 : 0;
            }
        }
        return changed;
    }

    /** The eraser row opens the brush on its eraser, background the background page, cutout mask the cutout panel. */
    @Test
    public void theEraserBackgroundAndCutoutMaskRowsOpenTheirPanels() throws Exception {
        PhotoEditorActivity editor = open(1, null, false, false);
        RecyclerView menu = editor.mainMenu.categoryList;
        // The single picture's rows end in background, particle, eraser.
        int count = menu.getAdapter().getItemCount();
        row(menu, count - 1).performClick();
        assertTrue(((CategoryBrushFragment) editor.currentTool).eraserTab.isSelected());
        editor.findViewById(R.id.brush_confirm).performClick();
        assertNull(editor.currentTool);
        row(menu, count - 3).performClick();
        assertTrue(editor.currentTool instanceof CutoutBackgroundFragment);

        PhotoEditorActivity multiple = open(1, null, false, true);
        row(multiple.mainMenu.categoryList, 0).performClick();
        assertTrue(multiple.currentTool instanceof CutoutFragment);
    }

    @Test
    public void theBrushRowOpensTheBrushPanelWhoseStrokesStayOnThePictureAndUndoRedo() throws Exception {
        PhotoEditorActivity editor = open(2, "free", false, false);

        // The free collage's rows: colour curve, shadow, then the brush.
        row(editor.mainMenu.categoryList, 2).performClick();
        assertTrue(editor.currentTool instanceof CategoryBrushFragment);
        View picture = editor.editorView;
        picture.layout(0, 0, 400, 300);
        stroke(picture);
        assertEquals(1, editor.brushPanel.view.brushes.size());
        // After the stroke only undo can be tapped; undone, only redo.
        View undo = editor.findViewById(R.id.brush_undo);
        View redo = editor.findViewById(R.id.brush_redo);
        assertTrue(undo.isEnabled() && !redo.isEnabled());
        undo.performClick();
        assertEquals(0, editor.brushPanel.view.brushes.size());
        assertTrue(!undo.isEnabled() && redo.isEnabled());
        redo.performClick();
        assertEquals(1, editor.brushPanel.view.brushes.size());

        editor.findViewById(R.id.brush_confirm).performClick();
        assertNull(editor.currentTool);
        assertEquals(1, editor.brushPanel.view.brushes.size());
    }

    /** A stroke across the picture from (50, 50) to (200, 150). */
    private static void stroke(View picture) {
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        for (int x = 60; x <= 200; x += 20) {
            picture.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, 50 + x / 2f, 0));
        }
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 200, 150, 0));
    }

    /** Whether the picture, drawn now, shows the colour. */
    private static boolean shown(View picture, int color) {
        Bitmap drawn = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(drawn));
        return holds(drawn, color);
    }

    private static boolean holds(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drawn straight away, with no colour picked, the first stroke has the panel's colour and size, on screen and saved. */
    @Test
    public void theWatermarkBrushsFirstStrokeHasThePanelsColourAndSize() throws Exception {
        PhotoEditorActivity editor = open(1, null, false, false);
        PreferenceManager.getDefaultSharedPreferences(editor).edit().putString("save_image_format", "PNG").commit();
        // The single picture's rows: fill, watermark...
        row(editor.mainMenu.categoryList, 1).performClick();
        CategoryBrushFragment panel = (CategoryBrushFragment) editor.currentTool;
        View picture = editor.editorView;
        stroke(picture);
        assertEquals(panel.brushSize, editor.brushPanel.view.brushes.get(0).getSize(), 0f);
        assertTrue(shown(picture, panel.brushColor));
        // a new brush draws with them too
        editor.findViewById(R.id.brush_expand).performClick();
        stroke(picture);
        assertEquals(panel.brushSize, editor.brushPanel.view.brushes.get(0).getSize(), 0f);

        editor.findViewById(R.id.brush_confirm).performClick();
        editor.findViewById(R.id.editor_save).performClick();
        assertTrue(holds(BitmapFactory.decodeFile(editor.savedPath), panel.brushColor));
    }

    /** Opened again, from Watermark or the Eraser row, the brush goes on with its earlier strokes: each stroke is drawn once, in the panel's colour, or erases. */
    @Test
    public void theBrushOpenedAgainDrawsEachStrokeOnceAndErasesItsEarlierStrokes() throws Exception {
        PhotoEditorActivity editor = open(1, null, false, false);
        RecyclerView menu = editor.mainMenu.categoryList;
        View picture = editor.editorView;
        row(menu, 1).performClick();
        int red = ((CategoryBrushFragment) editor.currentTool).brushColor;
        stroke(picture);
        assertTrue(shown(picture, red));
        editor.findViewById(R.id.brush_confirm).performClick();
        // the Eraser row wipes the red stroke out
        row(menu, menu.getAdapter().getItemCount() - 1).performClick();
        stroke(picture);
        assertTrue(!shown(picture, red));
        editor.findViewById(R.id.brush_confirm).performClick();
        // Watermark again, yellow: the stroke is yellow alone, and undone leaves nothing
        row(menu, 1).performClick();
        row(((CategoryBrushFragment) editor.currentTool).colorList, 4).performClick();
        stroke(picture);
        assertTrue(shown(picture, 0xFFFFCC00) && !shown(picture, red));
        editor.findViewById(R.id.brush_undo).performClick();
        assertTrue(!shown(picture, 0xFFFFCC00) && !shown(picture, red));
    }

    /** Back from the brush opened again takes back only that opening's strokes; the confirmed ones stay, on screen and saved. */
    @Test
    public void backFromTheBrushOpenedAgainKeepsTheStrokesConfirmedBefore() throws Exception {
        PhotoEditorActivity editor = open(1, null, false, false);
        PreferenceManager.getDefaultSharedPreferences(editor).edit().putString("save_image_format", "PNG").commit();
        RecyclerView menu = editor.mainMenu.categoryList;
        View picture = editor.editorView;
        row(menu, 1).performClick();
        int red = ((CategoryBrushFragment) editor.currentTool).brushColor;
        stroke(picture);
        editor.findViewById(R.id.brush_confirm).performClick();
        row(menu, 1).performClick();
        row(((CategoryBrushFragment) editor.currentTool).colorList, 4).performClick();
        stroke(picture);
        editor.onBackPressed();
        assertTrue(shown(picture, red) && !shown(picture, 0xFFFFCC00));
        editor.findViewById(R.id.editor_save).performClick();
        assertTrue(holds(BitmapFactory.decodeFile(editor.savedPath), red));
    }
}
