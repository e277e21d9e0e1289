/*
 * Checks the editor's settings screen and its folder picker, driven by clicks under Robolectric.
 * An editor is opened through EditorStart on a small PNG, and the activities it starts for a
 * result are built from their recorded intents. Results are then handed back by hand with
 * receiveResult, since Robolectric does not pass them between separately built activities. The
 * tests check that the chosen format and folder decide the saved file's extension and MediaStore
 * path, that a transparent background offers only PNG, and how back presses move through the
 * folder picker.
 */
package com.fenvaro.lib.photos.editor.activity;

import com.fenvaro.lib.photos.editor.EditorStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import com.fenvaro.lib.photos.editor.R;
import com.fenvaro.photos.gallery.testing.FakeMediaStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditorSettingActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private PhotoEditorActivity openEditor() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A solid blue picture, 40×30, is enough here, since only the format and folder of the
        // save are checked.
        bitmap.eraseColor(Color.BLUE);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoEditorConfig.ConfigBuilder builder = new PhotoEditorConfig.ConfigBuilder(caller);
        builder.setImageUri(EditorStart.png(tmp.newFile("in.png"), bitmap));
        // With a transparent background only PNG is offered.
        builder.setTransparentBackground(false);
        return EditorStart.start(builder);
    }

    /**
     * Runs pending main-looper work and lays the list out at an exact 1000×2000, so the row at the
     * given position has a view holder; otherwise the lookup returns null.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theChosenFolderAndFormatAreUsedWhenTheEditorSaves() throws Exception {
        PhotoEditorActivity editor = openEditor();
        editor.findViewById(R.id.editor_setting).performClick();
        Intent settingsIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        EditorSettingActivity settings = Robolectric.buildActivity(EditorSettingActivity.class, settingsIntent).setup().get();
        // WEBP is the third format.
        row(settings.findViewById(R.id.editor_menu_format_recyclerview), 2).performClick();

        // The folder picker starts at the storage root and returns the checked folder.
        File chosen = new File(Environment.getExternalStorageDirectory(), "Edited");
        // mkdirs() returns true only if it created the folder, so this also asserts the folder did
        // not exist before.
        assertTrue(chosen.mkdirs());
        settings.findViewById(R.id.editor_menu_path_arrow).performClick();
        Intent storageIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class, storageIntent).setup().get();
        RecyclerView folders = storage.findViewById(R.id.storage_folder_list);
        int row = -1;
        // Looks for the row whose checkbox is tagged with the folder's name and checks it; row
        // stays -1 if no folder matches.
        for (int i = 0; i < folders.getAdapter().getItemCount(); i++) {
            CheckBox box = row(folders, i).findViewById(R.id.file_check_box);
            if ("Edited".equals(box.getTag())) {
                row = i;
                box.performClick();
                break;
            }
        }
        assertTrue(row >= 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog is what finishes the picker, as the next assertion checks.
        dialog.findViewById(R.id.confirm_ok).performClick();
        assertTrue(storage.isFinishing());
        // The picker's result code and intent are passed to the settings screen by hand.
        shadowOf(settings).receiveResult(storageIntent, shadowOf(storage).getResultCode(), shadowOf(storage).getResultIntent());

        // The settings' result is read straight after onBackPressed, so the test relies on the
        // back press to set it.
        settings.onBackPressed();
        shadowOf(editor).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        FakeMediaStore.Companion.serve(new ArrayList<>(), new ArrayList<>());
        // Serving empty lists first means the first image row is expected to be the one this save
        // adds. Its relative path must be DCIM followed by the picked folder's name.
        String saved = editor.save();
        assertTrue(saved.endsWith(".webp"));
        assertEquals("DCIM/" + chosen.getName(), FakeMediaStore.Companion.getImages().get(0).get(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    /** By default the background is transparent: PNG, the one format offered, is the one chosen and saved. */
    @Test
    public void aTransparentBackgroundIsOfferedAndSavedAsPng() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoEditorConfig.ConfigBuilder builder = new PhotoEditorConfig.ConfigBuilder(caller);
        // A new ARGB_8888 bitmap starts fully transparent, and the builder's transparent
        // background is left at its default here.
        builder.setImageUri(EditorStart.png(tmp.newFile("in.png"), Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        builder.setSavePath(tmp.getRoot().getPath());
        PhotoEditorActivity editor = EditorStart.start(builder);
        editor.findViewById(R.id.editor_setting).performClick();
        Intent settingsIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        EditorSettingActivity settings = Robolectric.buildActivity(EditorSettingActivity.class, settingsIntent).setup().get();
        // Exactly one format item is offered, PNG, and it is already selected.
        assertEquals(1, settings.formatItems.size());
        assertEquals("PNG", settings.formatItems.get(0).getName());
        assertTrue(settings.formatItems.get(0).isSelected());
        assertTrue(editor.save().endsWith(".png"));
        // Confirming the style dialog applies the chosen style.
        row(settings.findViewById(R.id.editor_menu_style_recyclerview), 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        // The static editor type is read and then reset to default before the assertion, so other
        // tests start from default even if the assertion fails.
        String style = PhotoEditorConfig.getEditorType();
        PhotoEditorConfig.setEditorType("default");
        assertEquals("white", style);
    }

    @Test
    public void goingBackInTheFolderPickerClimbsToTheStartBeforeAsking() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        assertTrue(new File(root, "A/B").mkdirs());
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class).setup().get();
        RecyclerView folders = storage.findViewById(R.id.storage_folder_list);
        // Clicking the first row, folder A, opens it, and the first row then lists its subfolder
        // B.
        row(folders, 0).performClick();
        assertEquals("B", ((TextView) row(folders, 0).findViewById(R.id.file_name)).getText().toString());
        storage.onBackPressed();
        // The first back press climbs from A to the start folder without showing a dialog.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        storage.onBackPressed();
        // A back press at the start folder shows the dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
