package com.fenvaro.photos.gallery.widget;

/** The media detail screen's bottom bar layout. */
public final class MediaLayoutIds {
    public static final int detailBottomControlBar = resources.R.layout.detail_bottom_control_bar;
}
