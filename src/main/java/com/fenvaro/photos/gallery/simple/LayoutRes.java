/*
 * Maps the names the gallery's adapters and widgets use to layout resource ids, so several names
 * can point at one layout.
 */
package com.fenvaro.photos.gallery.simple;

/** The gallery's layouts by the names its adapters and widgets use. */
public final class LayoutRes {
    public static final int actionItem = R.layout.gallery_item_action;
    public static final int videoItem = R.layout.gallery_item_video;
    /**
     * selectableVideoItem and videoItem hold the same id, so both inflate gallery_item_video.
     */
    public static final int selectableVideoItem = R.layout.gallery_item_video;
    public static final int imageMediaItem = R.layout.gallery_item_media;
    public static final int imageItem = R.layout.gallery_item_image;
    public static final int selectedItem = R.layout.gallery_item_selected;
    public static final int scrollBarTrack = R.layout.gallery_scroll_bar_track;
    public static final int dialog_check = R.layout.dialog_check;
    public static final int timelineVideoItem = R.layout.gallery_item_timeline_video;
    public static final int detailVideo = R.layout.part7b_camera_video_detail;
    public static final int detailCutout = R.layout.part7b_cutout_detail;
}
