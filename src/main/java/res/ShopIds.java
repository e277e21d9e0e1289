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
    public static final int itemImage = R.id.item_image;
    public static final int itemState = R.id.item_state;
    public static final int shop_recycler_view = R.id.shop_recycler_view;
    public static final int shop_background_layout = R.id.shop_background_layout;
    public static final int backgroundContainer = R.id.background_container;
    public static final int freeBackButton = R.id.free_back_button;
    public static final int freeTitle = R.id.free_title;
    public static final int freeLayout = R.id.free_layout;
    public static final int shopLayout = R.id.shop_layout;
    public static final int detailContainer = R.id.detail_container;
    public static final int detailRootLayout = R.id.detail_root_layout;
    public static final int preview_image = R.id.preview_image;
    public static final int close_button = R.id.close_button;
    public static final int progress_view = R.id.progress_view;
    public static final int download_button = R.id.download_button;
    public static final int root_layout = R.id.root_layout;
    public static final int SPLICING_ROOT_LAYOUT = R.id.splicing_root_layout;
    public static final int SPLICING_CONTENT_LAYOUT = R.id.splicing_content_layout;
    public static final int SPLICING_TOOLBAR_LAYOUT = R.id.splicing_toolbar_layout;
    public static final int SPLICING_BACK_BUTTON = R.id.splicing_back_button;
    public static final int SPLICING_TITLE_VIEW = R.id.splicing_title_view;
    public static final int SPLICING_FRAGMENT_CONTAINER = R.id.splicing_fragment_container;
    public static final int shop_root_layout = R.id.shop_root_layout;
    public static final int posterContainer = R.id.poster_container;
    public static final int posterBack = R.id.poster_back;
    public static final int posterTopBar = R.id.poster_top_bar;
    public static final int posterTitle = R.id.poster_title;
    public static final int posterRecyclerView = R.id.poster_recycler_view;
    public static final int rootLayout = R.id.shop_fragment_root;
    public static final int posterList = R.id.shop_poster_list;
    public static final int splicingList = R.id.shop_splicing_list;
    public static final int tabLayout = R.id.shop_tab_layout;
    public static final int viewPager = R.id.shop_view_pager;
    public static final int bottomLayout = R.id.shop_bottom_layout;
    public static final int tabText = R.id.shop_tab_text;
    public static final int collageSize = R.id.collage_size;
    public static final int shopRoot = R.id.shop_main_root;
    public static final int shopFrame = R.id.shop_main_frame;
    public static final int shopPager = R.id.shop_main_pager;

    private ShopIds() {
    }
}
