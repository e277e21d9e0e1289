package res;

/** View ids of the shop layouts. */
public final class ShopIds {
    public static final int SHOP_ROOT_LAYOUT = R.id.shop_root_layout;
    public static final int SHOP_CONTENT_LAYOUT = R.id.shop_content_layout;
    public static final int SHOP_FRAGMENT_CONTAINER = R.id.shop_fragment_container;
    public static final int SHOW_ROOT_LAYOUT = R.id.show_root_layout;
    public static final int SHOW_FRAGMENT_CONTAINER = R.id.show_fragment_container;
    public static final int content_layout = R.id.content_layout;
    public static final int toolbar = R.id.toolbar;
    public static final int recycler_view = R.id.recycler_view;
    public static final int empty_view = R.id.empty_view;
    public static final int img_main = R.id.img_main;
    public static final int tv_close = R.id.tv_close;
    public static final int tv_update = R.id.tv_update;
    public static final int backButton = R.id.back_button;
    public static final int groupNameText = R.id.group_name_text;
    public static final int stickerCountText = R.id.sticker_count_text;
    public static final int coverImage = R.id.cover_image;
    public static final int posterImage = R.id.poster_image;
    public static final int downloadButton = R.id.download_button;
    public static final int progressView = R.id.progress_view;
    public static final int completeButton = R.id.complete_button;
    public static final int styleImage = R.id.style_image;
    public static final int styleName = R.id.style_name;

    private ShopIds() {
    }
}
