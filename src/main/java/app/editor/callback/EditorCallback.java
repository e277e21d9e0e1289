package app.editor.callback;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.imagecache.UndoHistory;
import app.pipeline.PipelineRequest;

/**
 * The photo editor screen as its editor, layers and panels see it.
 */
public interface EditorCallback {

    EditorMode getEditorMode();

    /** The colour style of the panels (named so by its callers). */
    BackgroundType getTouchListener();

    /** Runs a layer's request in the editor's pipeline. */
    void applyFilter(PipelineRequest request);

    /** Draws the document again. */
    void invalidate();

    /** The undo history kept for the image at uri. */
    UndoHistory loadBitmap(Uri uri);

    boolean isBorderHidden();

    void attachFragment(Fragment fragment);

    void setTouchEnabled(boolean enabled);

    void setLoading(boolean loading);

    void setBusy(boolean busy);

    boolean isEditing();

    void resetEditor();

    enum EditorMode {
        Single,
        Collage,
        Free,
        Poster,
        Splicing
    }

    enum BackgroundType {
        DEFAULT,
        WHITE
    }
}
