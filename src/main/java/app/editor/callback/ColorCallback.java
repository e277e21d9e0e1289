package app.editor.callback;

import app.imagecache.HistoryItem;

/**
 * Hears a picture layer: a colour tool chosen, a rendered result applied.
 */
public interface ColorCallback {
    void onColorSelected(int tool);

    void onColorApplied(HistoryItem data, boolean firstLoad);
}
