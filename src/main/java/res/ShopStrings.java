/*
 * Names the shop's strings. Several names read the same resource: noNetwork, network_error,
 * no_network and networkUnavailable all read shop_no_network.
 */
package res;

/** Strings of the shop screens. */
public final class ShopStrings {
    public static final int shop_title = R.string.shop_title;
    public static final int noNetwork = R.string.shop_no_network;
    public static final int downloaded = R.string.shop_downloaded;
    public static final int stickerCount = R.string.shop_sticker_count;
    public static final int network_error = R.string.shop_no_network;
    /**
     * A downloaded item's button reads shop_use, not shop_downloaded.
     */
    public static final int downloaded_button_text = R.string.shop_use;
    public static final int shop_apply_success = R.string.shop_apply_success;
    public static final int no_network = R.string.shop_no_network;
    public static final int splicing_selected = R.string.shop_splicing_selected;
    /**
     * The same resource as shop_apply_success.
     */
    public static final int posterApplied = R.string.shop_apply_success;
    public static final int networkUnavailable = R.string.shop_no_network;
    public static final int posters = R.string.shop_posters;
    public static final int filmstrips = R.string.shop_filmstrips;
    public static final int backgrounds = R.string.shop_backgrounds;

    private ShopStrings() {
    }
}
