package app.sticker.text;

import com.fenvaro.video.sticker.editor.layers.LayerManager;

/**
 * The layer that holds the video texts, as a text sees it: the manager it tells of its changes.
 */
public interface StickerEditorView {
    /**
     * Null while no manager listens.
     */
    LayerManager getLayerManager();
}
