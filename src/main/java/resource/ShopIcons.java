package resource;

import videoeditor.effect.videomaker.R;

/** Icons of the user's own stickers page. */
public final class ShopIcons {
    /** The add entry, which opens the picker. */
    public static final int addSticker = R.drawable.part8_sticker_add;

    private ShopIcons() {
    }
}
