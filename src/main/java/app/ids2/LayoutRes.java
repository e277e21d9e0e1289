package app.ids2;

import videoeditor.effect.videomaker.R;

/** The gallery home's layouts by the names its fragments and adapters use. */
public final class LayoutRes {
    public static final int ALBUM = R.layout.fragment_album;
    public static final int fragmentAlbum = R.layout.fragment_album;
    public static final int albumPickerFragment = R.layout.fragment_album_picker;
    public static final int createAlbumDialog = R.layout.dialog_create_album;
    public static final int dayLayout = R.layout.item_timeline_day;
    public static final int headerLayout = R.layout.item_timeline_header;
    public static final int fragmentTimeLocation = R.layout.fragment_time_list;
    public static final int fragment_time_location = R.layout.fragment_time_location;
    public static final int fragment_recycle_bin = R.layout.fragment_recycle_bin;
    public static final int fragment_timeline = R.layout.fragment_timeline;
    public static final int itemLocation = R.layout.item_location;
    public static final int itemTimeLocation = R.layout.item_time_location;
    public static final int searchFragment = R.layout.search_result_fragment;
    public static final int toolbarGiftItem = R.layout.toolbar_gift_item;
    public static final int actionItem = R.layout.gallery_item_new_album;
    public static final int albumItem = R.layout.gallery_item_album;
    public static final int otherAlbumItem = R.layout.gallery_item_album;
    public static final int emptyItem = R.layout.gallery_item_empty;
    public static final int dialog_add_label = R.layout.dialog_add_label;
}
