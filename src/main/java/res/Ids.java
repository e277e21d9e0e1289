package res;

/** The detail screen's views and menu entries by the names its fragments use. */
public final class Ids {
    public static final int detailToolbar = R.id.detail_toolbar;
    public static final int detailBottomBar = R.id.detail_bottom_bar;
    public static final int bottomControlShare = R.id.bottom_control_share;
    public static final int detailMoreMenu = R.menu.detail_more_menu;
    public static final int menuSlideShow = R.id.menu_slide_show;
    public static final int menuRename = R.id.menu_rename;
    public static final int menuPrint = R.id.menu_print;
    public static final int goHome = R.id.menu_go_home;
}
