/*
 * Names each shop layout resource the way its screens refer to it; every name here points at a
 * different layout. Several screens come as style pairs, white and black or white and default, so
 * the caller chooses one of a pair by the current style.
 */
package res;

/** Layouts of the shop screens. */
public final class ShopLayouts {
    public static final int STICKER_SHOP = R.layout.shop_sticker_shop;
    public static final int STICKER_SHOW = R.layout.shop_sticker_show;
    /**
     * Style pair for the shop item: white and black.
     */
    public static final int item_shop_style_white = R.layout.shop_style_white;
    public static final int item_shop_style_black = R.layout.shop_style_black;
    public static final int layout_shop_update = R.layout.shop_update_dialog;
    /**
     * The download screen in white; the secondary entry below is its black variant.
     */
    public static final int downloadFragment = R.layout.shop_download_white;
    public static final int downloadFragmentSecondary = R.layout.shop_download_black;
    public static final int styleItem = R.layout.shop_style_item;
    public static final int shopItem = R.layout.shop_item;
    /**
     * The free shop in white and default styles; the fragment_free_shop pair further down is a
     * separate pair of layouts.
     */
    public static final int free_shop_white = R.layout.shop_free_white;
    public static final int free_shop_default = R.layout.shop_free_default;
    public static final int freeBackground = R.layout.shop_free_background;
    public static final int shopDetail = R.layout.shop_detail;
    public static final int fragment_shop_detail = R.layout.shop_detail_fragment;
    public static final int SPLICING_SHOP = R.layout.shop_splicing;
    public static final int fragment_free_shop_white = R.layout.shop_free2_white;
    public static final int fragment_free_shop_default = R.layout.shop_free2_default;
    /**
     * The poster shop, with its own white and default variants after it.
     */
    public static final int posterShop = R.layout.shop_poster;
    public static final int posterShopWhite = R.layout.shop_poster_white;
    public static final int posterShopDefault = R.layout.shop_poster_default;
    public static final int fragmentShop = R.layout.shop_fragment;
    public static final int tabItemWhite = R.layout.shop_tab_white;
    public static final int tabItemDefault = R.layout.shop_tab_default;
    public static final int collageItem = R.layout.shop_collage_item;
    public static final int shop = R.layout.shop_main;
    /**
     * The sticker picker: its screen, a group's thumbnail row, a group's page and a single sticker
     * cell.
     */
    public static final int stickerPicker = R.layout.shop_picker;
    public static final int groupThumbItem = R.layout.shop_picker_thumb;
    public static final int stickerGroupPage = R.layout.shop_picker_page;
    public static final int pickerSticker = R.layout.shop_picker_sticker;
    /**
     * Unlike the others, this points at a part8_ layout rather than a shop_ one.
     */
    public static final int customShowFragment = R.layout.part8_sticker_custom;

    private ShopLayouts() {
    }
}
