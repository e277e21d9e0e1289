/*
 * Robolectric tests drive the editor's crop panel by clicking its real views, then check the
 * history step it records and the bitmap the editor shows. Each test starts from open(), which
 * loads a 40x30 picture with one red pixel at (0,0) and taps main menu row 2 to show the crop
 * panel. cropToOneToOne picks the 1:1 ratio and confirms, and the second-session and undo/redo
 * tests build on its 30x30 result. The flip tests follow the red pixel from corner to corner to
 * see which way the picture was mirrored. The main looper is idled by hand wherever posted work
 * has to finish before views are laid out or read.
 */
package com.fenvaro.lib.photos.editor.view;

import com.fenvaro.lib.photos.editor.EditorStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import com.fenvaro.lib.photos.editor.R;

import app.crop.CropParameter;
import app.crop.MirrorMode;
import app.imagecache.EditHistory;
import app.imagecache.HistoryStep;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import util.ClickUtils;

import java.util.List;
import java.time.Duration;

/**
 * Native graphics mode makes Bitmap pixel reads and writes real, which the pixel and size
 * assertions depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropPanelTest {
    /**
     * A fresh folder per test holds both the input PNG and the file that save() writes.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Long.MIN_VALUE is the smallest long, so no tap time from an earlier test is left for the
     * guard to compare against.
     */
    @Before
    public void forgetEarlierTaps() {
        // The tap guard's clock is static, while each test's clock starts again.
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", Long.MIN_VALUE);
    }

    /** The editor on a 40x30 picture whose top left pixel is red. */
    private PhotoEditorActivity open() throws Exception {
        // The lone red pixel is a marker: a flip moves it to another corner, where the flip tests
        // look for it.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, 0xFFFF0000);
        // Only one picture is passed, and the save path is the temp root, so saved output stays
        // inside the folder.
        PhotoEditorConfig.ConfigBuilder builder = EditorStart.builder(List.of(EditorStart.png(tmp.newFile(), bitmap)));
        builder.setSavePath(tmp.getRoot().getPath());
        PhotoEditorActivity editor = EditorStart.start(builder);
        // The single picture's adjust row (fill, watermark, adjust...) opens the crop panel.
        RecyclerView menu = editor.mainMenu.categoryList;
        // A simulated second lets delayed work posted at start-up run before the menu is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Under test the list has no window to size it, so it is measured and laid out at an exact
        // 3000x200; findViewHolderForAdapterPosition only finds rows that have been laid out.
        menu.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 3000, 200);
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Fails at once if the tap opened some other tool.
        assertTrue(editor.currentTool instanceof CropFragment);
        return editor;
    }

    /**
     * Fails unless the latest history step is a crop, so it also shows that confirming the panel
     * added a step.
     */
    private static CropParameter cropStep(PhotoEditorActivity editor) {
        HistoryStep step = editor.getImageSource().getCurrentStep();
        assertEquals(EditHistory.StepType.CROP, step.getType());
        return step.getParameter();
    }

    @Test
    public void cropToOneToOneKeepsTheSquareAsAStepAndSavesIt() throws Exception {
        PhotoEditorActivity editor = open();
        cropToOneToOne(editor);
    }

    /**
     * Used as a test and as a setup step; on a 40x30 picture the largest 1:1 square is 30x30.
     */
    private void cropToOneToOne(PhotoEditorActivity editor) throws Exception {
        editor.findViewById(R.id.crop_ratio_list_button).performClick();
        RecyclerView ratios = editor.findViewById(R.id.crop_ratio_recycler);
        // The ratio list is filled by posted work, so it is idled before being laid out like the
        // main menu.
        shadowOf(Looper.getMainLooper()).idle();
        ratios.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        ratios.layout(0, 0, 3000, 200);
        // Row 2 is 1:1, after Free and Origin.
        ratios.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.crop_ratio_icon).performClick();
        // Confirming closes the panel, leaving currentTool null, and records the crop step.
        editor.findViewById(R.id.crop_crop_button).performClick();

        assertNull(editor.currentTool);
        CropParameter crop = cropStep(editor);
        // A delta of 0 requires exactly 30, min(40, 30), on both sides.
        assertEquals(30f, crop.getCrop().width(), 0f);
        assertEquals(30f, crop.getCrop().height(), 0f);
        // The saved picture is composed at the size the screen shows it, square.
        shadowOf(Looper.getMainLooper()).idle();
        // save() returns a file path; decoding it back checks the written file itself, not the
        // view.
        Bitmap saved = BitmapFactory.decodeFile(editor.save());
        assertEquals(saved.getWidth(), saved.getHeight());
    }

    /** A second session's straighten goes on from the first session's square crop. */
    @Test
    public void aSecondSessionKeepsTheEarlierCrop() throws Exception {
        PhotoEditorActivity editor = open();
        cropToOneToOne(editor);
        // Idling lets the first session's close finish before the same menu row is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.mainMenu.categoryList.findViewHolderForAdapterPosition(2).itemView.performClick();
        CropFragment panel = (CropFragment) editor.currentTool;
        // The rotate button shows the straighten slider; onProgressChanged is called directly with
        // 40 instead of sending a drag.
        editor.findViewById(R.id.crop_rotate_button).performClick();
        // The slider reports a drag to 40 degrees.
        panel.onProgressChanged(editor.findViewById(R.id.crop_rotate_seek_bar), 40);
        // The preview is read before confirming so its size can be compared with the committed
        // result.
        Bitmap preview = editor.editorView.getBitmap();
        editor.findViewById(R.id.crop_crop_button).performClick();
        assertNull(editor.currentTool);
        Bitmap result = editor.editorView.getBitmap();
        assertEquals(preview.getWidth(), result.getWidth());
        assertEquals(preview.getHeight(), result.getHeight());
    }

    /** Undo takes the crop back, from the decoded picture; redo brings it again. */
    @Test
    public void undoAndRedoTakeTheCropBackAndAgain() throws Exception {
        PhotoEditorActivity editor = open();
        cropToOneToOne(editor);
        // Undo goes back to position 0 and shows the decoded 40-wide picture again; redo must
        // bring back the 30x30 square.
        editor.findViewById(R.id.editor_undo).performClick();
        assertEquals(40, editor.editorView.getBitmap().getWidth());
        assertEquals(0, editor.getImageSource().getCurrentPosition());
        editor.findViewById(R.id.editor_redo).performClick();
        assertEquals(30, editor.editorView.getBitmap().getWidth());
        assertEquals(30, editor.editorView.getBitmap().getHeight());
    }

    @Test
    public void flipMirrorsThePicture() throws Exception {
        PhotoEditorActivity editor = open();
        // A horizontal flip on width 40 maps x to 39 - x, so the red marker moves from (0,0) to
        // (39,0).
        editor.findViewById(R.id.crop_flip_horizontal_button).performClick();
        editor.findViewById(R.id.crop_crop_button).performClick();

        assertNull(editor.currentTool);
        assertEquals(MirrorMode.HORIZONTAL, cropStep(editor).getMirror());
        Bitmap picture = editor.editorView.getBitmap();
        assertEquals(40, picture.getWidth());
        assertEquals(0xFFFF0000, picture.getPixel(39, 0));
    }

    @Test
    public void bothFlipsTurnThePictureOverAndClosingWithoutCropDropsThem() throws Exception {
        PhotoEditorActivity editor = open();
        // Both flips send (0,0) to (39,29), since the vertical flip maps y to 29 - y on height 30.
        editor.findViewById(R.id.crop_flip_horizontal_button).performClick();
        editor.findViewById(R.id.crop_flip_vertical_button).performClick();
        assertEquals(0xFFFF0000, editor.editorView.getBitmap().getPixel(39, 29));
        // A second horizontal flip leaves only the vertical one.
        editor.findViewById(R.id.crop_flip_horizontal_button).performClick();
        assertEquals(0xFFFF0000, editor.editorView.getBitmap().getPixel(0, 29));

        // The save button closes the panel without cropping: the marker is back at (0,0) and no
        // history step was added.
        editor.findViewById(R.id.crop_save_button).performClick();
        assertNull(editor.currentTool);
        assertEquals(0xFFFF0000, editor.editorView.getBitmap().getPixel(0, 0));
        assertEquals(0, editor.getImageSource().getStepCount());
    }
}
