package res;

/** Layouts of the shop screens. */
public final class ShopLayouts {
    public static final int STICKER_SHOP = R.layout.shop_sticker_shop;
    public static final int STICKER_SHOW = R.layout.shop_sticker_show;
    public static final int item_shop_style_white = R.layout.shop_style_white;
    public static final int item_shop_style_black = R.layout.shop_style_black;
    public static final int layout_shop_update = R.layout.shop_update_dialog;
    public static final int downloadFragment = R.layout.shop_download_white;
    public static final int downloadFragmentSecondary = R.layout.shop_download_black;
    public static final int styleItem = R.layout.shop_style_item;

    private ShopLayouts() {
    }
}
