package com.fenvaro.lib.photos.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Starts the photo editor as its callers do: pictures in files, PhotoEditorConfig's builder, startEditor(). */
public final class EditorStart {
    private EditorStart() {
    }

    /** Writes the picture to the file as a PNG, and gives the file's Uri. */
    public static Uri png(File file, Bitmap picture) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** A caller's builder for these pictures. */
    public static PhotoEditorConfig.ConfigBuilder builder(List<Uri> pictures) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoEditorConfig.ConfigBuilder builder = new PhotoEditorConfig.ConfigBuilder(caller);
        builder.setImageUris(new ArrayList<>(pictures));
        return builder;
    }

    /** The editor that the builder's startEditor() starts, set up. */
    public static PhotoEditorActivity start(PhotoEditorConfig.ConfigBuilder builder) {
        builder.createEditorLauncher().startEditor();
        return Robolectric.buildActivity(PhotoEditorActivity.class, shadowOf(builder.context).getNextStartedActivity()).setup().get();
    }
}
