package app.editor.callback;

import app.crop.LayerParameter;
import app.sticker.style.PhotoItem;
import model.Sticker;

/**
 * The screen's side of the double exposure panel: the picked picture, its opacity, blend mode
 * preset, the eraser's mode, size and blur, and the result when the panel applies it.
 */
public interface EditorActionCallback {
    /** The overlay's opacity, 0 to 255. */
    void setActionIndex(int opacity);

    void applyActionPreset(PhotoItem item);

    void setActionEnabled(boolean enabled);

    /** The picture picked to lay over the photo. */
    void onActionSelected(Sticker sticker);

    void setActionVisible(boolean visible);

    /** The size tab's first mode. */
    void setActionMode(int mode);

    /** The size tab's second mode. */
    void setActionAlpha(int mode);

    void commitAction();

    void onActionResult(LayerParameter parameter);

    /** The tab shown (0 opacity, 1 size) and the size tab's mode. */
    void setActionSize(int tab, int mode);

    /** The brush's blur radius, in pixels. */
    void setActionColor(int radius);
}
