/*
 * Robolectric tests for the dialog that switches the editor's layout. Each test opens an editor on
 * two blank 8x8 pictures with a given function type and then taps a layout in the dialog. Choosing
 * another layout must start the editor again in that layout with the same pictures and finish the
 * current editor. Choosing the current layout, or poster when nothing can start it, must only
 * close the dialog, leaving the editor running.
 */
package com.fenvaro.lib.photos.editor.view;

import com.fenvaro.lib.photos.editor.EditorStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenvaro.lib.photos.editor.PhotoEditorActivity;
import com.fenvaro.lib.photos.editor.PhotoEditorConfig;
import com.fenvaro.lib.photos.editor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.editor.callback.EditorCallback;

@RunWith(RobolectricTestRunner.class)
public class TypeSwitchDialogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes two blank named pictures. The function type decides the starting mode; "photoEditor"
     * opens a collage, as the first test checks.
     */
    private PhotoEditorActivity openCollage(String functionType) throws Exception {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            uris.add(EditorStart.png(tmp.newFile(name), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        }
        PhotoEditorConfig.ConfigBuilder builder = EditorStart.builder(uris);
        builder.setFunctionType(functionType);
        return EditorStart.start(builder);
    }

    @Test
    public void pickingAnotherLayoutRestartsTheEditorInIt() throws Exception {
        PhotoEditorActivity editor = openCollage("photoEditor");
        assertEquals(EditorCallback.EditorMode.Collage, editor.getEditorMode());
        // The mode button shows the switch dialog, which is fetched as the latest dialog shown.
        editor.findViewById(R.id.editor_mode).performClick();
        TypeSwitchDialog dialog = (TypeSwitchDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.type_switch_free_layout).performClick();

        // The next intent carries the editor type "free" and the same list of picture URIs. An
        // activity built from that intent opens in the free layout.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals("free", next.getStringExtra("key_editor_type"));
        assertEquals(editor.imageUris, next.getParcelableArrayListExtra("extra-image-uris"));
        assertTrue(editor.isFinishing());
        assertFalse(dialog.isShowing());
        assertEquals(EditorCallback.EditorMode.Free, Robolectric.buildActivity(PhotoEditorActivity.class, next).setup().get().getEditorMode());
    }

    @Test
    public void theCurrentLayoutOrAMissingCompanionAppOnlyClosesTheDialog() throws Exception {
        PhotoEditorActivity editor = openCollage("collageSplicing");
        TypeSwitchDialog dialog = editor.showTypeSwitch();
        // Collage is the current layout here, so tapping it only dismisses the dialog.
        dialog.findViewById(R.id.type_switch_collage_layout).performClick();
        assertFalse(dialog.isShowing());

        dialog = editor.showTypeSwitch();
        // Under the test runner, tapping poster starts no activity and leaves the editor
        // unfinished.
        dialog.findViewById(R.id.type_switch_poster_layout).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }
}
