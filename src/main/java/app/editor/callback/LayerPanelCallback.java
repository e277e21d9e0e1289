package app.editor.callback;

import app.editor.overlay.TextElement;

/**
 * What a text element tells the text panel: added, selected, edited, emptied, held, its size and
 * the colour picked from the picture.
 */
public interface LayerPanelCallback {
    void onLayerAdded(TextElement element);

    void onLayerSelected(TextElement element);

    void onTextEdit(TextElement element);

    /** Layers stay locked while the text is empty. */
    void setLayersLocked(boolean locked);

    void onLongPress();

    void onLayerReorder();

    void onTextSizeChanged(float size);

    void onColorPicked(int color);

    void onColorPickFinished();

    /** Whether the panel takes input again once no text is being edited. */
    void setEnabled(boolean enabled);
}
