package res;

/** Strings of the shop screens. */
public final class ShopStrings {
    public static final int shop_title = R.string.shop_title;
    public static final int noNetwork = R.string.shop_no_network;
    public static final int downloaded = R.string.shop_downloaded;
    public static final int stickerCount = R.string.shop_sticker_count;

    private ShopStrings() {
    }
}
