package sticker.listener;

import model.StickerGroup;

/** The screen that hosts a sticker-group list; told when a group is picked. */
public interface ShopActionListener {
    void onStickerGroupClicked(StickerGroup group);
}
