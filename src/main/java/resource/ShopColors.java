package resource;

import videoeditor.effect.videomaker.R;

/** Colours of the user's own stickers page. */
public final class ShopColors {
    /** The page's background in a style other than the default. */
    public static final int customBackground = R.color.part8_sticker_custom_background;

    private ShopColors() {
    }
}
