package com.fenvaro.video.sticker.editor.layers;

import sticker.layers.bean.TextBean;

/**
 * What a video text tells the screen: its placement or look changed, it was (de)selected, its
 * words changed.
 */
public interface LayerManager {
    void onBeanChanged(TextBean text);

    void selectElement(TextBean text, boolean selected);

    void onLayerUpdated(TextBean text);
}
