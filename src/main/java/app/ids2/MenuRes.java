package app.ids2;

import videoeditor.effect.videomaker.R;

/** The select bar's "more" menus: for ordinary media, and for the private album's. */
public final class MenuRes {
    public static final int selectMore = R.menu.gallery_select_more;
    public static final int selectMorePrivate = R.menu.gallery_select_more_private;
}
