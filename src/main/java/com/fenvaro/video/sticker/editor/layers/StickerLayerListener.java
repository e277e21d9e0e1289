package com.fenvaro.video.sticker.editor.layers;

import sticker.layers.bean.StickerBean;

/**
 * What the sticker layer tells the screen about its stickers.
 */
public interface StickerLayerListener {
    /** The sticker was moved, scaled or turned: its bean holds the new placement. */
    void onStickerChanged(StickerBean sticker);

    void onStickerRemoved(StickerBean sticker);

    void onStickerSelected(StickerBean sticker);
}
