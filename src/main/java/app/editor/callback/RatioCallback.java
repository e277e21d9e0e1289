package app.editor.callback;

import app.editor.AspectRatio;

/**
 * The layer that follows the collage's ratio, told the picked ratio and its position.
 */
public interface RatioCallback {
    void onLayerChanged(int position, AspectRatio ratio);
}
